package com.draledor.xike.core.utils;

import android.content.Context;
import android.widget.ImageView;

import com.youth.banner.loader.ImageLoader;

/**
 * Loads a banner page's image (url, resource id, ...) with the app's ImageLoader; a failed load
 * leaves the page as it is.
 */
public class BannerGlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        com.draledor.xike.newcore.utils.ImageLoader.load(imageView, path).ignoreError();
    }
}
