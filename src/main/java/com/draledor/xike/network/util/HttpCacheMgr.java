package com.draledor.xike.network.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcelable;
import android.text.TextUtils;

import com.draledor.xike.network.client.HttpClient;
import com.draledor.xike.network.parser.base.NullData;
import com.draledor.xike.network.util.disklurcache.HttpDiskLruCache;
import com.draledor.xike.network.util.disklurcache.ParcelableUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Cache of request results by tag. Cache type 1 keeps the raw response string in
 * SharedPreferences; other types use the disk cache: the raw response string, or the marshalled
 * result when it is Parcelable, each valid for the request's valid time in seconds (0 = no limit).
 */
public class HttpCacheMgr {

    private static final String SP_NAME = "HttpCacheSp";
    private static final HttpCacheMgr instance = new HttpCacheMgr();

    public static HttpCacheMgr getInstance() {
        return instance;
    }

    /**
     * Whether caching can be used at all (the disk cache has a context to open in).
     */
    public static boolean isCacheValid() {
        return HttpDiskLruCache.getInstance().isValid();
    }

    public void saveCache(String key, String data, long validTime) {
        HttpDiskLruCache.getInstance().put(key, data, (int) validTime);
    }

    public void saveCache(String key, byte[] data, long validTime) {
        HttpDiskLruCache.getInstance().put(key, data, (int) validTime);
    }

    public void setCacheSp(String key, String value) {
        SharedPreferences sp = sp();
        if (sp != null) {
            sp.edit().putString(key, value).apply();
        }
    }

    public void remove(String key) {
        HttpDiskLruCache.getInstance().remove(key);
        SharedPreferences sp = sp();
        if (sp != null) {
            sp.edit().remove(key).apply();
        }
    }

    /**
     * Reads the entry on an io thread and delivers it on the main thread: the cached object, or
     * the cached response string to parse. No entry (or an empty one) ends in onError.
     *
     * Raw, so that it takes the caller's typed onCacheResponseWrapper.
     *
     * @param type an instance of the result class; when Parcelable, the marshalled result is read
     */
    public Observable getCacheDataAsyc(final String key, final Object type, final int cacheType) {
        return Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) {
                Object data = null;
                try {
                    data = cacheType == 1 ? spString(key) : readDisk(key, type);
                } catch (Exception e) {
                    HttpLog.w("HttpCacheMgr", "read " + key + ": " + e);
                }
                if (data == null || (data instanceof String && TextUtils.isEmpty((String) data))) {
                    emitter.onError(new NullData());
                } else {
                    emitter.onNext(data);
                    emitter.onComplete();
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    private Object readDisk(String key, Object type) throws Exception {
        if (type instanceof Parcelable) {
            byte[] bytes = HttpDiskLruCache.getInstance().getAsBytes(key);
            if (bytes == null) {
                return null;
            }
            Parcelable.Creator<?> creator = (Parcelable.Creator<?>) type.getClass().getField("CREATOR").get(null);
            return ParcelableUtil.unmarshall(bytes, creator);
        }
        return HttpDiskLruCache.getInstance().getAsString(key);
    }

    private String spString(String key) {
        SharedPreferences sp = sp();
        return sp == null ? null : sp.getString(key, null);
    }

    private SharedPreferences sp() {
        Context context = HttpClient.appContext != null ? HttpClient.appContext
                : HttpActivityTaskMgr.getInstance().getApplication();
        return context == null ? null : context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Receives one cache read: onCache with the entry, or onFail when there is none.
     */
    public static abstract class onCacheResponseWrapper<T> implements Observer<T> {

        @Override
        public void onSubscribe(Disposable d) {
        }

        @Override
        public void onNext(T t) {
            onCache(t);
        }

        @Override
        public void onError(Throwable e) {
            onFail();
        }

        @Override
        public void onComplete() {
        }

        public abstract void onCache(T data);

        public abstract void onFail();
    }
}
