package com.draledor.xike.core.utils;

import android.content.Context;

import com.draledor.xike.newcore.app.coreinit.CoreApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Text files of the card modules: private files of the app (readFiles/writeFiles with a
 * Context), files at a path, appended logs. Failures are printed, not thrown: a read gives "",
 * a write or delete gives false.
 */
public class FileUtils {

    /**
     * The private app file name (Context.openFileInput).
     */
    public static String readFiles(Context context, String name) {
        try (InputStream in = context.openFileInput(name)) {
            return readText(in);
        } catch (IOException e) {
            return "";
        }
    }

    public static String readFiles(String path) {
        try (InputStream in = new FileInputStream(path)) {
            return readText(in);
        } catch (IOException e) {
            return "";
        }
    }

    /**
     * Replaces the private app file name with content.
     */
    public static boolean writeFiles(Context context, String name, String content) {
        try {
            return write(context.openFileOutput(name, Context.MODE_PRIVATE), content);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Replaces the file at path with content, making its folders.
     */
    public static boolean saveToFile(String path, String content) {
        return writeToPath(path, content, false);
    }

    /**
     * Appends content and a line break to the file at path (a log), making its folders.
     */
    public static boolean writeFileSdcardFile(String path, String content) {
        return writeToPath(path, content + "\n", true);
    }

    /**
     * Writes a record file name into the "log" folder of the app's files directory.
     */
    public static boolean writeFile(String name, String content) {
        File dir = com.draledor.xike.newcore.utils.FileUtils.getAvailableFilesDir(CoreApplication.context);
        return writeToPath(new File(new File(dir, "log"), name).getPath(), content, false);
    }

    public static boolean exist(String path) {
        return path != null && new File(path).exists();
    }

    public static boolean renameFile(String from, String to) {
        return new File(from).renameTo(new File(to));
    }

    /**
     * Deletes a file, or a folder with everything in it; true when nothing is left at path.
     */
    public static boolean deleteFile(String path) {
        return path != null && deleteFile(new File(path));
    }

    public static boolean deleteFile(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        return file.delete() || !file.exists();
    }

    private static String readText(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        copy(in, out);
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
    }

    private static boolean writeToPath(String path, String content, boolean append) {
        File parent = new File(path).getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try {
            return write(new FileOutputStream(path, append), content);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    private static boolean write(OutputStream stream, String content) throws IOException {
        try (OutputStream out = stream) {
            out.write((content == null ? "" : content).getBytes(StandardCharsets.UTF_8));
            return true;
        }
    }
}
