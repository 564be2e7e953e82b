// Stand-in for RxGalleryFinal (cn.finalteam.rxgalleryfinal): the picker's builder chain keeps
// its settings, but openGallery opens no picker here (the host app has none), so the subscriber
// receives no result.
package cn.finalteam.rxgalleryfinal;

import android.content.Context;

import cn.finalteam.rxgalleryfinal.imageloader.ImageLoaderType;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.utils.Logger;

public class RxGalleryFinal {

    private final Context context;
    private boolean image;
    private boolean multiple;
    private int maxSize = 1;
    private ImageLoaderType imageLoaderType;
    private RxBusResultDisposable<?> subscriber;

    private RxGalleryFinal(Context context) {
        this.context = context;
    }

    public static RxGalleryFinal with(Context context) {
        return new RxGalleryFinal(context);
    }

    public RxGalleryFinal image() {
        image = true;
        return this;
    }

    public RxGalleryFinal multiple() {
        multiple = true;
        return this;
    }

    public RxGalleryFinal maxSize(int maxSize) {
        this.maxSize = maxSize;
        return this;
    }

    public RxGalleryFinal imageLoader(ImageLoaderType imageLoaderType) {
        this.imageLoaderType = imageLoaderType;
        return this;
    }

    public RxGalleryFinal subscribe(RxBusResultDisposable<?> subscriber) {
        this.subscriber = subscriber;
        return this;
    }

    /**
     * The library starts its picker activity here and sends the picked media to the subscriber;
     * this stub only checks the context and image loader and writes one log line.
     */
    public void openGallery() {
        if (context == null || imageLoaderType == null) {
            throw new NullPointerException("context and imageLoader must be set");
        }
        Logger.i("no gallery picker in this build: " + (image ? "image" : "media") + (multiple ? " multiple, max " + maxSize : " single")
                + (subscriber == null ? ", no subscriber" : ", nothing is delivered"));
    }
}
