package com.zalsatro.cectracksdk.cectracer.util;

import java.io.File;
import java.util.Locale;

/**
 * File helpers of the tracker: folder sizes, names without suffix, deleting.
 */
public class FileUtil {

    /**
     * Bytes of all files under the folder; 0 for null or a missing folder.
     */
    public static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /**
     * The name without its last suffix: "abc_12.0" gives "abc_12"; a name without "." is kept.
     */
    public static String exceptSuffix(String name) {
        int dot = name.lastIndexOf('.');
        return dot < 0 ? name : name.substring(0, dot);
    }

    /**
     * Deletes the file, or the folder with all it holds.
     */
    public static void deleteFile(String path) {
        delete(new File(path));
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    /**
     * The size in B, KB or MB, e.g. 1536 gives "1.50KB".
     */
    public static String getFriendlyFileSize(long size) {
        if (size < 1024) {
            return size + "B";
        }
        if (size < 1024 * 1024) {
            return String.format(Locale.CHINA, "%.2fKB", size / 1024f);
        }
        return String.format(Locale.CHINA, "%.2fMB", size / 1024f / 1024f);
    }
}
