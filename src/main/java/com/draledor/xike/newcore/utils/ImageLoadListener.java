package com.draledor.xike.newcore.utils;

/**
 * Result of an ImageLoader request (set with ImageLoader.listener): the loaded resource, or the
 * failure. model is the source that was loaded.
 */
public interface ImageLoadListener<R> {

    void onResourceReady(R resource, Object model, boolean isFirstResource);

    void onLoadFailed(Throwable e, Object model, boolean isFirstResource);
}
