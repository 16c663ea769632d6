// Stand-in for the maker's base library (com.yc.basis), not served: the app's folders, PNG files and the gallery.
package com.yc.basis.utils;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.yc.basis.base.BasisApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class File10Util {
    /** The app's folder of that name, made when missing. */
    public static String getBasePath(String name) {
        File dir = new File(BasisApplication.context.getExternalFilesDir(null), name);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /** Writes the bitmap as a PNG into the folder dir; its path, or "" when that fails. */
    public static String saveBitmap(String dir, String name, Bitmap bitmap) {
        File file = new File(getBasePath(dir), name);
        try (OutputStream out = new FileOutputStream(file)) {
            if (bitmap != null && bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                return file.getAbsolutePath();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }

    /** Copies the picture into the gallery (Pictures); false when that fails. */
    public static boolean savePhotoAlbum(String path) {
        File file = new File(path == null ? "" : path);
        if (!file.isFile()) {
            return false;
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        Uri uri = BasisApplication.context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            return false;
        }
        try (InputStream in = new FileInputStream(file);
             OutputStream out = BasisApplication.context.getContentResolver().openOutputStream(uri)) {
            byte[] buffer = new byte[8192];
            for (int len; (len = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, len);
            }
            return true;
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            return false;
        }
    }
}
