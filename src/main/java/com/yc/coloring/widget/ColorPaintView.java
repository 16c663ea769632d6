/*
 * Colouring canvas built on VectorImageView. loadAsset reads an svg on a worker thread and turns
 * each filled path into a RegionInfo with a hit-test Region. It groups the regions by colour into
 * numbered ColorInfo entries and restores saved fills from RegionDao. Taps arrive in image
 * coordinates at onImageClick, which picks the topmost region and, depending on type and state,
 * fills, erases or samples it. keep updates the in-memory fill map and the database row together.
 * drawImage paints fills, outlines and, in number mode, region numbers.
 */
package com.yc.coloring.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.util.Xml;

import androidx.core.graphics.PathParser;

import com.yc.basis.http.OkhttpManager;
import com.yc.basis.utils.File10Util;
import com.yc.basis.utils.Toaster;
import com.yc.coloring.db.AppDatabase;
import com.yc.coloring.db.dao.RegionDao;
import com.yc.coloring.entity.ColorInfo;
import com.yc.coloring.entity.RegionInfo;
import com.yc.coloring.utils.Md5Util;

import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 涂色画布：svg 的每个 path 是一个区域。type 1 自由涂色（填充、覆盖、橡皮、吸管），type 2 数字涂色（只能填当前颜色的区域）。
 * 每次涂色都经 RegionDao 保存，下次加载同一张图时恢复。
 */
public class ColorPaintView extends VectorImageView implements VectorImageView.OnImageCallbackListener {
    public interface SvgLoadListener {
        void onLoadStart();

        void onLoadEnd();
    }

    public interface RegionFillListener {
        void onRegionFilled(RegionInfo regionInfo);

        void onSuckColor(int color);
    }

    private int type = 1;
    /**
     * Only used when type is 1. 4 samples a colour, 3 erases, 1 fills only empty regions, and any
     * other value paints over what is there.
     */
    private int state = 1;
    private int fillColor = Color.WHITE;
    /**
     * These fields are volatile because parse runs on a worker thread and assigns fresh
     * collections, which the UI thread then reads.
     */
    private volatile List<RegionInfo> regions = new ArrayList<>();
    private volatile List<ColorInfo> colorInfoList = new ArrayList<>();
    private volatile Map<RegionInfo, Region> hitRegions = new HashMap<>();
    /** regionId -> 已涂的颜色 */
    private volatile Map<String, Integer> fills = new HashMap<>();
    /** regionId -> 数据库里的记录 */
    private volatile Map<String, RegionInfo> saved = new HashMap<>();
    private volatile Set<RegionInfo> preFill = new HashSet<>();
    /**
     * md5 of OkhttpManager.getNameFromUrl(path); every saved row of this image is stored under
     * this key.
     */
    private volatile String imageId;
    private SvgLoadListener loadListener;
    private RegionFillListener regionFillListener;
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ColorPaintView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(Color.DKGRAY);
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
    }

    public void setLoadListener(SvgLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    public void setRegionFillListener(RegionFillListener regionFillListener) {
        this.regionFillListener = regionFillListener;
    }

    public List<ColorInfo> getColorInfoList() {
        return colorInfoList;
    }

    /**
     * Looked up through AppDatabase on each call rather than cached, so it always uses the
     * instance AppDatabase currently holds.
     */
    private RegionDao dao() {
        return AppDatabase.getInstance(getContext()).regionDao();
    }

    /**
     * 在后台加载 svg：asset 路径、本地文件或 http(s) 地址（只下载一次，存到 svg 目录），并恢复保存的进度。
     */
    public void loadAsset(String path) {
        if (loadListener != null) {
            loadListener.onLoadStart();
        }
        // Any download and all parsing run off the UI thread. On failure a toast is posted and
        // onLoadEnd is never called.
        new Thread(() -> {
            try (InputStream in = open(path)) {
                parse(in, Md5Util.md5(OkhttpManager.getNameFromUrl(path)));
            } catch (Exception e) {
                e.printStackTrace();
                post(() -> Toaster.toast("图片加载失败"));
                return;
            }
            // onLoadEnd is called on this worker thread, not the UI thread.
            postInvalidate();
            if (loadListener != null) {
                loadListener.onLoadEnd();
            }
        }).start();
    }

    private InputStream open(String path) throws IOException {
        // The source is chosen in this order: an http(s) URL, then an existing file path, then an
        // asset path. A URL is downloaded only while no file of that name exists in the svg
        // directory.
        if (path.startsWith("http://") || path.startsWith("https://")) {
            File file = new File(File10Util.getBasePath("svg"), OkhttpManager.getNameFromUrl(path));
            if (!file.exists()) {
                // The body goes to a .part file that is renamed only after a successful, complete
                // write. A failed download therefore never leaves a file under the final name, and
                // the next load tries again.
                File part = new File(file.getPath() + ".part");
                try (Response response = new OkHttpClient().newCall(new Request.Builder().url(path).build()).execute();
                     OutputStream out = new FileOutputStream(part)) {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    out.write(response.body().bytes());
                }
                part.renameTo(file);
            }
            return new FileInputStream(file);
        }
        if (new File(path).isFile()) {
            return new FileInputStream(path);
        }
        return getContext().getAssets().open(path);
    }

    /**
     * Everything is built in local collections and published only at the end. Malformed input,
     * such as missing size attributes or an unparsable colour or path, throws, and loadAsset
     * reports that as a failed load.
     */
    private void parse(InputStream in, String id) throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(in, null);
        List<RegionInfo> list = new ArrayList<>();
        Map<String, ColorInfo> colors = new LinkedHashMap<>();
        float width = 0, height = 0;
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event != XmlPullParser.START_TAG) {
                continue;
            }
            if ("svg".equals(parser.getName())) {
                String viewBox = parser.getAttributeValue(null, "viewBox");
                if (viewBox != null) {
                    // viewBox holds min-x, min-y, width and height, separated by spaces or commas.
                    // "0 0 300 300" gives width 300 and height 300.
                    String[] box = viewBox.trim().split("[\\s,]+");
                    width = Float.parseFloat(box[2]);
                    height = Float.parseFloat(box[3]);
                } else {
                    // Without a viewBox, units are stripped, so "300px" becomes 300.
                    width = Float.parseFloat(parser.getAttributeValue(null, "width").replaceAll("[^0-9.]", ""));
                    height = Float.parseFloat(parser.getAttributeValue(null, "height").replaceAll("[^0-9.]", ""));
                }
            } else if ("path".equals(parser.getName())) {
                String fill = parser.getAttributeValue(null, "fill");
                // Unfilled paths are never turned into regions, so they get no number and cannot
                // be tapped.
                if ("none".equals(fill)) {
                    continue;
                }
                RegionInfo region = new RegionInfo();
                region.imageId = id;
                // The id is the path's index among the kept paths, so saved rows line up with
                // regions only while the svg is unchanged.
                region.regionId = String.valueOf(list.size());
                // A missing fill counts as black. Alpha is masked off and hex is upper-cased, so
                // "#e43c78" and "#E43C78" share the key "#E43C78".
                region.color = String.format("#%06X", 0xFFFFFF & Color.parseColor(fill == null ? "#000000" : fill));
                region.path = PathParser.createPathFromPathData(parser.getAttributeValue(null, "d"));
                ColorInfo info = colors.get(region.color);
                if (info == null) {
                    info = new ColorInfo();
                    info.color = region.color;
                    // Numbers follow first appearance. Fills A, B, A give the numbers 1, 2, 1, and
                    // A gets a totalCount of 2.
                    info.number = colors.size() + 1;
                    info.regions = new ArrayList<>();
                    colors.put(info.color, info);
                }
                region.number = info.number;
                info.regions.add(region);
                info.totalCount++;
                list.add(region);
            }
        }
        Map<String, Integer> keptFills = new HashMap<>();
        Map<String, RegionInfo> keptRows = new HashMap<>();
        // Saved rows hold ARGB strings written by keep. They seed the fill map and the finished
        // counts.
        for (RegionInfo row : dao().queryByImageId(id)) {
            keptRows.put(row.regionId, row);
            keptFills.put(row.regionId, Color.parseColor(row.color));
        }
        Map<RegionInfo, Region> hits = new HashMap<>();
        RectF bounds = new RectF();
        for (RegionInfo region : list) {
            region.path.computeBounds(bounds, true);
            Region hit = new Region();
            // Region.setPath needs a clip. The path's bounds rounded outward keep the whole shape
            // inside it.
            hit.setPath(region.path, new Region((int) Math.floor(bounds.left), (int) Math.floor(bounds.top),
                    (int) Math.ceil(bounds.right), (int) Math.ceil(bounds.bottom)));
            hits.put(region, hit);
            if (keptFills.containsKey(region.regionId)) {
                colors.get(region.color).finishedCount++;
            }
        }
        // 新建的集合整体替换旧的，UI 线程不会读到一半的数据
        hitRegions = hits;
        fills = keptFills;
        saved = keptRows;
        preFill = new HashSet<>();
        colorInfoList = new ArrayList<>(colors.values());
        regions = list;
        imageId = id;
        // imageWidth is assigned last. VectorImageView neither draws nor takes touches while it is
        // 0, so a first load shows nothing until every field above is set.
        imageHeight = height;
        imageWidth = width;
    }

    /**
     * 数字涂色：标出这些区域中还没填的，直到下次选择。
     */
    public void displayPreFillRegions(List<RegionInfo> list) {
        preFill.clear();
        for (RegionInfo region : list) {
            // Regions that are already filled are skipped, so only the remaining ones turn grey.
            if (!fills.containsKey(region.regionId)) {
                preFill.add(region);
            }
        }
        invalidate();
    }

    @Override
    public void onImageClick(float x, float y) {
        RegionInfo region = null;
        for (RegionInfo r : regions) {
            if (hitRegions.get(r).contains((int) x, (int) y)) {
                region = r;
            }
        }
        if (region == null) {
            return;
        }
        Integer current = fills.get(region.regionId);
        if (type == 2) {
            // Number mode accepts only an empty region whose colour equals the current colour,
            // ignoring case. Without a commands listener, nothing can be filled.
            if (current != null || commandsListener == null || !region.color.equalsIgnoreCase(commandsListener.getCurrentColor())) {
                return;
            }
            preFill.remove(region);
            keep(region, Color.parseColor(region.color));
        } else if (state == 4) {
            // Sampling reports the region's colour and changes nothing. An empty region reports
            // nothing.
            if (current != null && regionFillListener != null) {
                regionFillListener.onSuckColor(current);
            }
            return;
        } else if (state == 3) {
            // Erasing an empty region does nothing, and erasing never reaches onRegionFilled.
            if (current != null) {
                keep(region, null);
            }
            return;
        } else if (state == 1 && current != null) {
            return;
        } else {
            // Reached for state 1 on an empty region, and for any other tool state whether or not
            // the region is already painted.
            keep(region, fillColor);
        }
        if (regionFillListener != null) {
            regionFillListener.onRegionFilled(region);
        }
    }

    /**
     * 给区域涂上 color（null 为擦除），并保存到数据库。
     */
    private void keep(RegionInfo region, Integer color) {
        // Keeps fills and saved in step with the database. An erase deletes the row, repainting a
        // saved region updates its row, and a first fill inserts a new row.
        RegionInfo row = saved.get(region.regionId);
        invalidate();
        if (color == null) {
            fills.remove(region.regionId);
            saved.remove(region.regionId);
            dao().delete(row);
            return;
        }
        fills.put(region.regionId, color);
        if (row != null) {
            // Stored as #AARRGGBB, for example opaque red as "#FFFF0000", which parse reads back
            // with Color.parseColor.
            row.color = String.format("#%08X", color);
            dao().update(row);
            return;
        }
        row = new RegionInfo();
        row.imageId = imageId;
        row.regionId = region.regionId;
        row.color = String.format("#%08X", color);
        row.number = region.number;
        dao().insert(row);
        // insert 不回写 id，重新读出记录以便之后更新或删除
        for (RegionInfo kept : dao().queryByImageId(imageId)) {
            saved.put(kept.regionId, kept);
        }
    }

    /**
     * 清除：删掉这张图保存的进度，全部区域恢复未涂。
     */
    public void reset() {
        // Deletes every row the database holds for this image, not just those in saved, and then
        // zeroes the in-memory progress.
        dao().delete(dao().queryByImageId(imageId).toArray(new RegionInfo[0]));
        fills.clear();
        saved.clear();
        for (ColorInfo info : colorInfoList) {
            info.finishedCount = 0;
        }
        invalidate();
    }

    public void cleanup() {
        // With the listeners dropped, a load that finishes later calls no one.
        loadListener = null;
        regionFillListener = null;
    }

    @Override
    protected void drawImage(Canvas canvas) {
        // Drawing happens in image units. The white base covers the whole image. A 300-wide image
        // gets 1-unit outlines and 15-unit numbers.
        fillPaint.setColor(Color.WHITE);
        canvas.drawRect(0, 0, imageWidth, imageHeight, fillPaint);
        linePaint.setStrokeWidth(imageWidth / 300);
        textPaint.setTextSize(imageWidth / 20);
        for (RegionInfo region : regions) {
            Integer color = fills.get(region.regionId);
            // Each region is drawn as fill, then outline, then number, so a later region can cover
            // an earlier one's outline.
            if (color != null || preFill.contains(region)) {
                fillPaint.setColor(color != null ? color : Color.LTGRAY);
                canvas.drawPath(region.path, fillPaint);
            }
            canvas.drawPath(region.path, linePaint);
            if (color == null && type == 2) {
                // the hit region's bounds, computed once at load
                Rect bounds = hitRegions.get(region).getBounds();
                // Adding a third of the text size pushes the baseline down so the digits sit near
                // the bounds' centre.
                canvas.drawText(String.valueOf(region.number), bounds.exactCenterX(), bounds.exactCenterY() + textPaint.getTextSize() / 3, textPaint);
            }
        }
    }
}
