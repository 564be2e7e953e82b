/*
 * Static image-loading shortcuts that forward to ImageLoader.load. Each takes (context, source,
 * target) and calls load(context, target, source), so the argument order changes at this boundary.
 * Sources can be a URL, a resource ID, a File, a Bitmap or a byte array. Options such as error and
 * placeholder images, GIF mode, a scale type, or a circle or rounded transform are chained onto
 * the object load returns.
 */
package com.draledor.xike.core.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.draledor.xike.newcore.utils.ImageLoader;

import java.io.File;

public class GlideUtil {

    /**
     * No error or placeholder image is set, so ImageLoader's defaults apply.
     */
    public static void loadImage(Context context, String url, ImageView target) {
        ImageLoader.load(context, target, url);
    }

    public static void loadImage(Context context, String url, int error, int placeholder, ImageView target) {
        ImageLoader.load(context, target, url).error(error).placeholder(placeholder);
    }

    public static void loadGifImage(Context context, String url, ImageView target) {
        ImageLoader.load(context, target, url).asGif();
    }

    public static void loadGifImage(Context context, int gifResource, ImageView target) {
        ImageLoader.load(context, target, gifResource).asGif();
    }

    public static void loadImagefitCenter(Context context, String url, ImageView target) {

        // Passes a raw scale-type code to ImageLoader instead of an ImageView.ScaleType.
        ImageLoader.load(context, target, url).scaleType(2);
    }

    public static void loadCircleImage(Context context, String url, ImageView target) {
        ImageLoader.load(context, target, url).circleTransform();
    }

    public static void loadCircleImage(Context context, int imageRes, ImageView target) {
        ImageLoader.load(context, target, imageRes).circleTransform();
    }

    public static void loadCircleImage(Context context, String url, int placeHolder, int errorImageRes, ImageView target) {
        // The argument order here is placeholder then error, which is the reverse of the plain
        // loadImage overload's (error, placeholder).
        ImageLoader.load(context, target, url).circleTransform()
                .error(errorImageRes).placeholder(placeHolder);
    }

    public static void loadRoundCornerImage(Context context, String url, ImageView target) {
        ImageLoader.load(context, target, url).roundTransform();
    }

    public static void loadImage(Context context, File imageFile, ImageView target) {
        ImageLoader.load(context, target, imageFile);
    }

    public static void loadCircleBitmap(Context context, Bitmap bitmap, ImageView target) {

        ImageLoader.load(context, target, bitmap).circleTransform();
    }

    public static void loadBitmap(Context context, byte[] bytes,int placeholder, ImageView target) {

        // Despite its name, the placeholder argument is applied only as the error image; no
        // placeholder is set.
        ImageLoader.load(context, target, bytes).error(placeholder);
    }

    public static void loadImage(Context context, int imageRes, ImageView target) {

        ImageLoader.load(context, target, imageRes);
    }
}
