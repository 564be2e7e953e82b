package com.draledor.xike.network.util.disklurcache;

import android.content.Context;

import com.draledor.xike.network.client.HttpClient;
import com.draledor.xike.network.util.HttpActivityTaskMgr;
import com.draledor.xike.network.util.HttpLog;

import java.io.File;
import java.nio.charset.StandardCharsets;

import okhttp3.internal.cache.DiskLruCache;
import okhttp3.internal.io.FileSystem;
import okio.BufferedSink;
import okio.ByteString;
import okio.Okio;

/**
 * Disk LRU cache of request results (folder HttpClient.HTTP_CACHE in the cache dir, okhttp's
 * DiskLruCache, keys stored as their MD5): bytes or strings by key, each valid for a number of
 * seconds (CacheValidManager). Set DEFAULT_APP_VERSION and MAX_COUNT (bytes) before first use: a
 * cache written under another version is emptied when opened. It opens once the app context is
 * known; until then reads give null and writes are dropped. I/O errors read as a missing entry.
 */
public class HttpDiskLruCache {

    public static int DEFAULT_APP_VERSION = 1;
    public static long MAX_COUNT = 30 * 1024 * 1024;

    private static final String TAG = "HttpDiskLruCache";
    private static final HttpDiskLruCache instance = new HttpDiskLruCache();
    private DiskLruCache cache;

    public static HttpDiskLruCache getInstance() {
        return instance;
    }

    /**
     * Whether the cache can be used (the app context is known).
     */
    public boolean isValid() {
        return cache() != null;
    }

    private synchronized DiskLruCache cache() {
        if (cache == null) {
            Context context = HttpClient.appContext != null ? HttpClient.appContext
                    : HttpActivityTaskMgr.getInstance().getApplication();
            if (context != null) {
                cache = DiskLruCache.create(FileSystem.SYSTEM, new File(context.getCacheDir(), HttpClient.HTTP_CACHE),
                        DEFAULT_APP_VERSION, 1, MAX_COUNT);
            }
        }
        return cache;
    }

    /**
     * cacheTime in seconds; 0 or less keeps the entry until it is replaced, removed or evicted.
     */
    public void put(String key, byte[] value, int cacheTime) {
        DiskLruCache cache = cache();
        if (cache == null || value == null) {
            return;
        }
        try {
            DiskLruCache.Editor editor = cache.edit(hash(key));
            if (editor == null) {
                return;
            }
            try {
                BufferedSink sink = Okio.buffer(editor.newSink(0));
                sink.write(CacheValidManager.BytesWithTimeInfo(cacheTime, value));
                sink.close();
                editor.commit();
            } finally {
                editor.abortUnlessCommitted();
            }
        } catch (Exception e) {
            HttpLog.w(TAG, "put " + key + ": " + e);
        }
    }

    public void put(String key, String value, int cacheTime) {
        if (value != null) {
            put(key, value.getBytes(StandardCharsets.UTF_8), cacheTime);
        }
    }

    /**
     * The stored bytes, or null when missing or expired (an expired entry is removed).
     */
    public byte[] getAsBytes(String key) {
        DiskLruCache cache = cache();
        if (cache == null) {
            return null;
        }
        try {
            DiskLruCache.Snapshot snapshot = cache.get(hash(key));
            if (snapshot == null) {
                return null;
            }
            byte[] stored;
            try {
                stored = Okio.buffer(snapshot.getSource(0)).readByteArray();
            } finally {
                snapshot.close();
            }
            byte[] value = CacheValidManager.isDue(stored);
            if (value == null) {
                cache.remove(hash(key));
            }
            return value;
        } catch (Exception e) {
            HttpLog.w(TAG, "get " + key + ": " + e);
            return null;
        }
    }

    public String getAsString(String key) {
        byte[] value = getAsBytes(key);
        return value == null ? null : new String(value, StandardCharsets.UTF_8);
    }

    public void remove(String key) {
        DiskLruCache cache = cache();
        if (cache == null) {
            return;
        }
        try {
            cache.remove(hash(key));
        } catch (Exception e) {
            HttpLog.w(TAG, "remove " + key + ": " + e);
        }
    }

    private static String hash(String key) {
        return ByteString.encodeUtf8(key).md5().hex();
    }
}
