// Stand-in for banner 1.4.x (com.youth.banner): how a Banner makes the view of a page and loads
// an image path (url, resource id, ...) into it.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    /** The view of one page; the default is a plain ImageView. */
    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
