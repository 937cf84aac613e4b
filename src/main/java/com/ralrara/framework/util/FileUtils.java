package com.ralrara.framework.util;

import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Environment;

import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.callback.DownloadCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Folders for downloads and saved pictures.
 */
public class FileUtils {

    /**
     * Deletes a file, or a folder with everything in it.
     */
    public static boolean delete(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }

    /**
     * The app's own folder of that name on external storage (downloads such as the update apk).
     */
    public static String getDirPath(String dirName) {
        File dir = new File(NyApplication.getInstance().getExternalFilesDir(null), dirName);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * The folder under the shared Pictures folder where saved images go, ending with "/".
     */
    public static String getSaveDir(String folder) {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/" + folder + "/";
    }

    /**
     * Tells the media scanner about a saved image so that the gallery shows it.
     */
    public static void onImageSaved(String path) {
        MediaScannerConnection.scanFile(NyApplication.getInstance(), new String[]{path}, null, null);
    }

    /**
     * Writes the bitmap as JPEG into getSaveDir(folder) under name, and reports the outcome.
     */
    public static void saveBitmapToGallery(Bitmap bitmap, String folder, String name, DownloadCallback callback) {
        OutputStream out = null;
        try {
            File dir = new File(getSaveDir(folder));
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File file = new File(dir, name + ".jpg");
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            onImageSaved(file.getPath());
            callback.onSuccess();
        } catch (Exception e) {
            e.printStackTrace();
            callback.onFailure();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
