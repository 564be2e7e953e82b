package com.draledor.xike.network.util;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.draledor.xike.network.callback.FileResponseCallback;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Where downloads go and how their bytes are written, reporting progress and failure to the
 * FileResponseCallback on the main thread.
 */
public class FileDownloadUtil {

    private static final String APK_MIME = "application/vnd.android.package-archive";
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * A new entry in the public Downloads collection (Android 10+), else a file of that name in the
     * app's external (or internal) download folder, replacing an older one.
     */
    public static Uri getApkDownloadUri(Context context, String fileName) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Downloads.DISPLAY_NAME, fileName);
            values.put(MediaStore.Downloads.MIME_TYPE, APK_MIME);
            try {
                Uri uri = context.getContentResolver().insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values);
                if (uri != null) {
                    return uri;
                }
            } catch (Exception e) {
                HttpLog.w("download", "" + e);
            }
        }
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_DOWNLOADS);
        }
        dir.mkdirs();
        File file = new File(dir, fileName);
        if (file.exists()) {
            file.delete();
        }
        return Uri.fromFile(file);
    }

    /**
     * Copies the body into the output and closes both. Returns true when all was written; a missing
     * body or an I/O error is reported to callback.onFailure and gives false.
     */
    public static boolean writeFile2Stream(InputStream input, final long fileSize, OutputStream output,
                                           final FileResponseCallback callback) {
        try {
            if (input == null) {
                throw new IOException("download has no body");
            }
            byte[] buffer = new byte[8 * 1024];
            long downloaded = 0;
            long lastPercent = -1;
            int read;
            while ((read = input.read(buffer)) != -1) {
                output.write(buffer, 0, read);
                downloaded += read;
                // Reported when the whole percent changes, or for every chunk when the size is unknown.
                long percent = fileSize > 0 ? downloaded * 100 / fileSize : -1;
                if (fileSize > 0 && percent == lastPercent) {
                    continue;
                }
                lastPercent = percent;
                final long progress = downloaded;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onProgress(progress, fileSize);
                    }
                });
            }
            output.flush();
            return true;
        } catch (final IOException e) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onFailure(e);
                }
            });
            return false;
        } finally {
            close(input);
            close(output);
        }
    }

    private static void close(java.io.Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException ignored) {
        }
    }
}
