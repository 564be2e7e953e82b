/*
 * Mutable bean describing one share request, handed to IShareApi.shareData and
 * completionHandlerAction: platform code, title and description, image as a Bitmap or URL, link
 * and media URLs, a content-type tag and a handler object.
 */
package com.draledor.xike.share.bean;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * Being Serializable, it goes into a Bundle through RouterLink.put's putSerializable branch, since
 * it matches none of the earlier type checks there.
 */
public class ShareData implements Serializable{

    /**
     * Stored as given, with no check against any set of platform codes.
     */
    private int sharePlatofrmType;
    private String title;
    private String describle;
    private Bitmap bitmap;
    private String bitmapUrl;
    private String shareUrl;
    private String musicLowBandUrl;
    private String videoLowBandUrl;
    /**
     * Free-form text; nothing validates it against a list of content types.
     */
    private String type;
    /**
     * Typed as Object, so callers must cast what getHandler returns.
     */
    private Object mHandler;

    public Object getHandler() {
        return mHandler;
    }

    public void setHandler(Object handler) {
        mHandler = handler;
    }

    public int getSharePlatofrmType() {
        return sharePlatofrmType;
    }

    public void setSharePlatofrmType(int sharePlatofrmType) {
        this.sharePlatofrmType = sharePlatofrmType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescrible() {
        return describle;
    }

    public void setDescrible(String describle) {
        this.describle = describle;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public String getBitmapUrl() {
        return bitmapUrl;
    }

    public void setBitmapUrl(String bitmapUrl) {
        this.bitmapUrl = bitmapUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getMusicLowBandUrl() {
        return musicLowBandUrl;
    }

    public void setMusicLowBandUrl(String musicLowBandUrl) {
        this.musicLowBandUrl = musicLowBandUrl;
    }

    public String getVideoLowBandUrl() {
        return videoLowBandUrl;
    }

    public void setVideoLowBandUrl(String videoLowBandUrl) {
        this.videoLowBandUrl = videoLowBandUrl;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
