package com.zalsatro.cectracksdk.cectracer.disklurcache;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.internal.cache.DiskLruCache;
import okhttp3.internal.io.FileSystem;
import okio.BufferedSink;
import okio.Okio;

/**
 * The tracker's disk store: one okhttp DiskLruCache per path root, in the folder "cectrack/<root>"
 * of the app's files. Keys are stored as they are, so each entry is the file "<key>.0" that the
 * tracker lists and reads back by name; keys must match [a-z0-9_-]{1,120}. Entries keep no expiry
 * (CacheValidManager with no valid time). Call init first; a cache written under another app
 * version is emptied when opened. Failed reads give null.
 */
public class TrackDiskLruCache {
    private static final long MAX_SIZE = 50 * 1024 * 1024;
    private static final Map<String, TrackDiskLruCache> caches = new ConcurrentHashMap<>();
    private static File root;
    private static int appVersion;
    private final DiskLruCache cache;

    private TrackDiskLruCache(String pathRoot) {
        cache = DiskLruCache.create(FileSystem.SYSTEM, new File(root, pathRoot), appVersion, 1, MAX_SIZE);
    }

    /**
     * Caches are opened from here on under this context's files.
     *
     * @param version the app's version; the caches of another version are emptied
     */
    public static synchronized void init(Context context, int version) {
        root = new File(context.getFilesDir(), "cectrack");
        appVersion = version;
        caches.clear();
    }

    public static synchronized TrackDiskLruCache builder(String pathRoot) {
        TrackDiskLruCache cache = caches.get(pathRoot);
        if (cache == null) {
            cache = new TrackDiskLruCache(pathRoot);
            caches.put(pathRoot, cache);
        }
        return cache;
    }

    public File getDirectory() {
        return cache.getDirectory();
    }

    /**
     * True once the entry is stored; false when it is being edited or the write fails.
     */
    public boolean put(String key, byte[] value) {
        try {
            DiskLruCache.Editor editor = cache.edit(key);
            if (editor == null) {
                return false;
            }
            try {
                BufferedSink sink = Okio.buffer(editor.newSink(0));
                sink.write(CacheValidManager.BytesWithTimeInfo(0, value));
                sink.close();
                editor.commit();
                return true;
            } finally {
                editor.abortUnlessCommitted();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean put(String key, String value) {
        return put(key, value.getBytes(StandardCharsets.UTF_8));
    }

    public void put(String key, Serializable value) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(value);
            out.close();
            put(key, bytes.toByteArray());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The stored bytes, or null when the key is missing.
     */
    public byte[] getAsBytes(String key) {
        try {
            DiskLruCache.Snapshot snapshot = cache.get(key);
            if (snapshot == null) {
                return null;
            }
            try {
                return CacheValidManager.isDue(Okio.buffer(snapshot.getSource(0)).readByteArray());
            } finally {
                snapshot.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public String getAsString(String key) {
        byte[] value = getAsBytes(key);
        return value == null ? null : new String(value, StandardCharsets.UTF_8);
    }

    public Object getAsSerializable(String key) {
        byte[] value = getAsBytes(key);
        if (value == null) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(value))) {
            return in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
