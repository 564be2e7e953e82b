/*
 * A static load call records the loader as the newest request for its view and posts start to the
 * main thread. start shows the placeholder and hands decoding to a three-thread pool. In decode,
 * the source kind decides where the bytes come from, which decoder runs and whether a corner
 * transform applies. The result is posted back, and show checks again that the loader is still the
 * newest before changing the view or telling the listener. All loaders share the view map, the
 * byte cache and one lazily made OkHttpClient.
 */
package com.draledor.xike.newcore.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageDecoder;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Loads an image into an ImageView off the main thread. The source may be a URL or file path
 * (String), a resource id (Integer), a File, a Uri, a Bitmap or encoded bytes. Options are chained
 * after load(...): the load itself starts on the next main-loop turn, so
 * {@code ImageLoader.load(view, url).circleTransform().error(R.drawable.x)} applies all of them.
 * Downloaded bytes are kept in a small memory cache; when a view is loaded again, only the latest
 * request for it sets its image.
 */
public class ImageLoader {
    /**
     * Three worker threads, so at most three reads or downloads run at once and later ones wait in
     * the queue.
     */
    private static final ExecutorService POOL = Executors.newFixedThreadPool(3);
    /**
     * Both start and show run through this handler, so every change to a view happens on the main
     * thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * The map is only read or written inside synchronized (CURRENT). Its keys are weak, so an
     * entry does not keep a discarded view alive.
     */
    private static final Map<ImageView, WeakReference<ImageLoader>> CURRENT = new WeakHashMap<>();
    /**
     * sizeOf counts encoded bytes, so the cache holds at most 8,388,608 bytes of downloaded images
     * in total.
     */
    private static final LruCache<String, byte[]> CACHE = new LruCache<String, byte[]>(8 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, byte[] value) {
            return value.length;
        }
    };
    private static OkHttpClient client;

    private final Context context;
    private final ImageView target;
    private final Object source;
    private boolean gif;
    private boolean circle;
    private boolean round;
    private boolean ignoreError;
    private int errorRes;
    private int placeholderRes;
    private ImageView.ScaleType scaleType;
    private ImageLoadListener<Drawable> listener;

    private ImageLoader(Context context, ImageView target, Object source) {
        // The application context is kept when there is one, so queued work does not hold on to an
        // Activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.target = target;
        this.source = source;
    }

    public static ImageLoader load(ImageView target, Object source) {
        return load(target.getContext(), target, source);
    }

    public static ImageLoader load(Context context, ImageView target, Object source) {
        ImageLoader loader = new ImageLoader(context, target, source);
        synchronized (CURRENT) {
            // Registering replaces any earlier loader for this view. If load is called twice for
            // one view in the same main-loop turn, the first loader's start finds it is no longer
            // current and does nothing.
            CURRENT.put(target, new WeakReference<>(loader));
        }
        MAIN.post(loader::start);
        return loader;
    }

    /** Decode as an animated image (GIF, animated WebP) where the platform can (API 28+). */
    public ImageLoader asGif() {
        gif = true;
        return this;
    }

    /** Decode as a still image (the default; undoes asGif). */
    public ImageLoader asBitmap() {
        gif = false;
        return this;
    }

    public ImageLoader circleTransform() {
        circle = true;
        return this;
    }

    /** Rounded corners of 8dp. */
    public ImageLoader roundTransform() {
        round = true;
        return this;
    }

    /** On failure leave the view as it is instead of clearing it. */
    public ImageLoader ignoreError() {
        ignoreError = true;
        return this;
    }

    /** Resource shown when loading fails. */
    public ImageLoader error(int resId) {
        errorRes = resId;
        return this;
    }

    /** Same as error(resId). */
    public ImageLoader errorHolder(int resId) {
        return error(resId);
    }

    /** Told on the main thread whether the image was shown or failed. */
    public ImageLoader listener(ImageLoadListener<Drawable> listener) {
        this.listener = listener;
        return this;
    }

    /** Resource shown while loading; 0 for none. */
    public ImageLoader placeholder(int resId) {
        placeholderRes = resId;
        return this;
    }

    /** 1 = centerCrop, 2 = fitCenter. */
    public ImageLoader scaleType(int type) {
        // Any other value, such as 0, gives null, and show then leaves the view's scale type
        // unchanged.
        scaleType = type == 1 ? ImageView.ScaleType.CENTER_CROP
                : type == 2 ? ImageView.ScaleType.FIT_CENTER : null;
        return this;
    }

    private boolean isCurrent() {
        synchronized (CURRENT) {
            WeakReference<ImageLoader> ref = CURRENT.get(target);
            // The comparison is by identity, so a replaced loader, a collected loader or a view
            // with no entry yields false.
            return ref != null && ref.get() == this;
        }
    }

    private void start() {
        if (!isCurrent()) {
            return;
        }
        if (placeholderRes != 0) {
            target.setImageResource(placeholderRes);
        }
        POOL.execute(() -> {
            Drawable drawable = null;
            Throwable error = null;
            try {
                // Every Throwable is caught, so the worker posts a result to the main thread on
                // every path.
                drawable = decode();
            } catch (Throwable t) {
                DebugLog.w("ImageLoader", "load " + source + " failed: " + t);
                error = t;
            }
            Drawable result = drawable;
            // The chosen failure is the thrown error if there was one, null when a drawable
            // exists, and otherwise a new "no image in …" exception. For example, an empty string
            // source gives decode null with no error, so the listener receives that exception.
            Throwable failure = error != null || result != null ? error : new IllegalStateException("no image in " + source);
            MAIN.post(() -> show(result, failure));
        });
    }

    private void show(Drawable drawable, Throwable failure) {
        if (!isCurrent()) {
            return;
        }
        // On failure errorRes takes precedence; without it the view is cleared unless ignoreError
        // was set. The listener is told in both cases.
        if (drawable == null) {
            if (errorRes != 0) {
                target.setImageResource(errorRes);
            } else if (!ignoreError) {
                target.setImageDrawable(null);
            }
            if (listener != null) {
                listener.onLoadFailed(failure, source, true);
            }
            return;
        }
        if (scaleType != null) {
            target.setScaleType(scaleType);
        }
        target.setImageDrawable(drawable);
        // Animated drawables from ImageDecoder do not play until start is called after they are
        // attached.
        if (drawable instanceof Animatable) {
            ((Animatable) drawable).start();
        }
        if (listener != null) {
            listener.onResourceReady(drawable, source, true);
        }
    }

    private Drawable decode() throws Exception {
        if (source instanceof Bitmap) {
            // A Bitmap source needs no reading and never takes the animated path.
            return transform(new BitmapDrawable(context.getResources(), (Bitmap) source));
        }
        boolean isRes = source instanceof Integer;
        byte[] bytes = isRes ? null : readBytes();
        // With no bytes decode returns null, which show treats as a failure.
        if (!isRes && (bytes == null || bytes.length == 0)) {
            return null;
        }
        // The animated result is returned without transform, so circle and round shapes apply only
        // to still images. If the animated decode throws, the code falls through to a still decode
        // of the same source.
        if (gif && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                return ImageDecoder.decodeDrawable(isRes
                        ? ImageDecoder.createSource(context.getResources(), (Integer) source)
                        : ImageDecoder.createSource(ByteBuffer.wrap(bytes)));
            } catch (Exception e) {
                DebugLog.w("ImageLoader", "animated decode of " + source + " failed, showing a still: " + e);
            }
        }
        if (isRes) {
            // A resource drawable that is not bitmap-backed, such as a vector, passes through
            // transform unchanged.
            return transform(ContextCompat.getDrawable(context, (Integer) source));
        }
        // decodeByteArray returns null for bytes it cannot decode, and that null becomes a
        // failure.
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        return bitmap == null ? null : transform(new BitmapDrawable(context.getResources(), bitmap));
    }

    private byte[] readBytes() throws Exception {
        if (source instanceof byte[]) {
            return (byte[]) source;
        }
        if (source instanceof File) {
            return read(new FileInputStream((File) source));
        }
        if (source instanceof Uri) {
            return read(context.getContentResolver().openInputStream((Uri) source));
        }
        // Any other source type, or an empty string, gives null, which decode turns into "no
        // image".
        if (!(source instanceof String) || ((String) source).isEmpty()) {
            return null;
        }
        String path = (String) source;
        // Only http and https URLs use the cache, keyed by the full URL string. download throws on
        // a failed request, so failures are never cached.
        if (path.startsWith("http://") || path.startsWith("https://")) {
            byte[] cached = CACHE.get(path);
            if (cached == null) {
                cached = download(path);
                CACHE.put(path, cached);
            }
            return cached;
        }
        if (path.contains("://")) {
            return read(context.getContentResolver().openInputStream(Uri.parse(path)));
        }
        return read(new FileInputStream(path));
    }

    private static byte[] download(String url) throws Exception {
        // Creation is locked so that concurrent workers build and then share a single client.
        synchronized (ImageLoader.class) {
            if (client == null) {
                client = new OkHttpClient();
            }
        }
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            // A non-2xx status, for example 404, becomes an exception with the text "HTTP 404",
            // which reaches the listener as the failure.
            if (!response.isSuccessful() || response.body() == null) {
                throw new IllegalStateException("HTTP " + response.code());
            }
            return response.body().bytes();
        }
    }

    private static byte[] read(InputStream in) throws Exception {
        // The incoming stream is declared as a resource, so read closes it; callers hand over
        // ownership of the stream.
        try (InputStream input = in; ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    /** Applies circleTransform / roundTransform; other drawables pass through unchanged. */
    private Drawable transform(Drawable drawable) {
        if ((!circle && !round) || !(drawable instanceof BitmapDrawable)) {
            return drawable;
        }
        RoundedBitmapDrawable rounded = RoundedBitmapDrawableFactory.create(context.getResources(),
                ((BitmapDrawable) drawable).getBitmap());
        if (circle) {
            rounded.setCircular(true);
        } else {
            // 8dp is converted with the system density; at density 3.0, (int) (8 * 3 + 0.5) gives
            // 24 px.
            rounded.setCornerRadius(DensityUtil.dip2px(8));
        }
        return rounded;
    }
}
