// Stand-in for RxGalleryFinal (cn.finalteam.rxgalleryfinal): the image loader the picker would
// draw thumbnails with.
package cn.finalteam.rxgalleryfinal.imageloader;

public enum ImageLoaderType {
    PICASSO, GLIDE, UNIVERSAL, FRESCO
}
