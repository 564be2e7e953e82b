/*
 * Lets the banner library load its images through GlideUtil with rounded corners. The path is
 * converted with toString first, whatever its type.
 */
package com.dalsanex.gztong.utils

import android.content.Context
import android.widget.ImageView

import com.draledor.xike.core.image.GlideUtil
import com.youth.banner.loader.ImageLoader

class ImageLoaderWithRoundCorner : ImageLoader() {
    override fun displayImage(context: Context, path: Any?, imageView: ImageView) {
        GlideUtil.loadRoundCornerImage(context, path.toString(), imageView)
    }
}
