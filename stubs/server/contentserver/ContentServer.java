// Stand-in for the app's content server (Url.tuseClass, Url.tuseList), which can't be had here.
// Serves, on 127.0.0.1, the categories and pictures of a folder: each sub-folder "<id>_<name>" is a
// category, each "<name>.svg" in it a picture with its "<name>.png" thumbnail.
//   POST /api/v1/tuse-class                          {"code":200,"info":[{"id","name"}]}
//   POST /api/v1/tuse-list  class_id, page, limit    {"code":200,"info":{"total","data":[{"png","zip_file"}]}}
//   GET  /files/<category>/<file>                    the file itself
// Start: java contentserver.ContentServer [port] [folder]; the app finds it through the system
// property basis.server (see OkhttpManager).
package contentserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class ContentServer {
    private final HttpServer server;
    private final File folder;

    public ContentServer(int port, File folder) throws IOException {
        this.folder = folder;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/v1/tuse-class", exchange -> send(exchange, 200, "application/json", classes().getBytes(StandardCharsets.UTF_8)));
        server.createContext("/api/v1/tuse-list", exchange -> {
            Map<String, String> form = form(new String(readAll(exchange), StandardCharsets.UTF_8));
            send(exchange, 200, "application/json", list(form).getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/files/", exchange -> {
            String path = URLDecoder.decode(exchange.getRequestURI().getRawPath().substring(7), "UTF-8");
            File file = new File(folder, path);
            if (path.contains("..") || !file.isFile()) {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 200, path.endsWith(".svg") ? "image/svg+xml" : "image/png", Files.readAllBytes(file.toPath()));
            }
        });
        server.start();
    }

    /** The address to put in basis.server, such as http://127.0.0.1:8077 */
    public String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private File[] categories() {
        File[] dirs = folder.listFiles(f -> f.isDirectory() && f.getName().contains("_"));
        if (dirs == null) {
            return new File[0];
        }
        Arrays.sort(dirs);
        return dirs;
    }

    private String classes() {
        StringBuilder info = new StringBuilder();
        for (File dir : categories()) {
            String[] idName = dir.getName().split("_", 2);
            info.append(info.length() == 0 ? "" : ",").append("{\"id\":\"").append(idName[0])
                    .append("\",\"name\":\"").append(idName[1]).append("\"}");
        }
        return "{\"code\":200,\"msg\":\"ok\",\"info\":[" + info + "]}";
    }

    private String list(Map<String, String> form) throws IOException {
        File category = null;
        for (File dir : categories()) {
            if (dir.getName().split("_", 2)[0].equals(form.get("class_id"))) {
                category = dir;
            }
        }
        if (category == null) {
            return "{\"code\":400,\"msg\":\"分类不存在\"}";
        }
        int page = Math.max(1, number(form.get("page"), 1));
        int limit = Math.max(1, number(form.get("limit"), 20));
        File[] svgs = category.listFiles(f -> f.getName().endsWith(".svg"));
        Arrays.sort(svgs);
        StringBuilder data = new StringBuilder();
        for (int i = (page - 1) * limit; i < Math.min(svgs.length, page * limit); i++) {
            String name = svgs[i].getName().replace(".svg", "");
            String url = base() + "/files/" + URLEncoder.encode(category.getName(), "UTF-8") + "/" + name;
            data.append(data.length() == 0 ? "" : ",").append("{\"png\":\"").append(url).append(".png\",\"zip_file\":\"")
                    .append(url).append(".svg\"}");
        }
        return "{\"code\":200,\"msg\":\"ok\",\"info\":{\"total\":" + svgs.length + ",\"data\":[" + data + "]}}";
    }

    private static int number(String text, int fallback) {
        try {
            return Integer.parseInt(text);
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private static Map<String, String> form(String body) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                form.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
            }
        }
        return form;
    }

    private static byte[] readAll(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int len; (len = exchange.getRequestBody().read(buffer)) != -1; ) {
            out.write(buffer, 0, len);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8077;
        File folder = new File(args.length > 1 ? args[1] : "stubs/server/content");
        System.out.println("content server on " + new ContentServer(port, folder).base());
    }
}
