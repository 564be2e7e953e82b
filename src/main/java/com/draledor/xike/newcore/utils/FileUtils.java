package com.draledor.xike.newcore.utils;

import android.content.Context;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * App directories (the external app-specific one when storage is mounted, else the internal one)
 * and asset reading.
 */
public class FileUtils {

    private static boolean externalMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** The app's external files dir, or null when external storage is not available. */
    public static File getExternalFilesDir(Context context) {
        return externalMounted() ? context.getExternalFilesDir(null) : null;
    }

    public static File getAvailableFilesDir(Context context) {
        File dir = getExternalFilesDir(context);
        return dir != null ? dir : context.getFilesDir();
    }

    public static File getAvailableCacheDir(Context context) {
        File dir = externalMounted() ? context.getExternalCacheDir() : null;
        return dir != null ? dir : context.getCacheDir();
    }

    /** The asset's text (UTF-8), or "" when it cannot be read. */
    public static String getAssets(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName);
             ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            DebugLog.w("FileUtils", "asset " + fileName + ": " + e);
            return "";
        }
    }

    /** Names of the files in an assets folder; empty when it cannot be listed. */
    public static String[] getAssetsFiles(Context context, String path) {
        try {
            String[] files = context.getAssets().list(path);
            return files != null ? files : new String[0];
        } catch (IOException e) {
            DebugLog.w("FileUtils", "assets " + path + ": " + e);
            return new String[0];
        }
    }
}
