package com.draledor.xike.core.utils;

import android.content.Context;

import java.io.File;

/**
 * Small string cache kept as one file per key in the app's cache directory ("ACache"), so values
 * survive restarts until the system clears the cache.
 */
public class ACache {
    private static ACache instance;
    private final File dir;

    private ACache(File dir) {
        this.dir = dir;
    }

    public static synchronized ACache get(Context context) {
        if (instance == null) {
            instance = new ACache(new File(context.getCacheDir(), "ACache"));
        }
        return instance;
    }

    public synchronized void put(String key, String value) {
        FileUtils.saveToFile(file(key), value);
    }

    /** The cached value, or null when none was stored. */
    public synchronized String getAsString(String key) {
        String path = file(key);
        return FileUtils.exist(path) ? FileUtils.readFiles(path) : null;
    }

    private String file(String key) {
        return new File(dir, String.valueOf(key.hashCode())).getPath();
    }
}
