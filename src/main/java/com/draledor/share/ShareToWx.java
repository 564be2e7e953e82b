/*
 * Builds WeChat open SDK messages (text, web page, image, music, video) from ShareData and sends
 * them through one static IWXAPI. regToWx creates and registers the API. isInstallWX creates an
 * unregistered one if it runs first. Each share method wraps a media object in a WXMediaMessage
 * and, where a bitmap is used, attaches a thumbnail scaled to THUMB_SIZE square. It then picks the
 * chat or moments scene from the platform type and sends with a timestamped transaction id.
 */
package com.draledor.share;

import android.content.Context;
import android.graphics.Bitmap;

import com.draledor.xike.share.bean.ShareData;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMusicObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * @describe 微信分享类
 */
public class ShareToWx {
    private static final String TAG = "ShareToWx";
    /**
     * Thumbnail edge in pixels; both dimensions are forced to this value, so a 300×150 bitmap
     * becomes 150×150 and the aspect ratio is not kept.
     */
    private static final int THUMB_SIZE = 150;
    /**
     * Shared by every send method; null until regToWx or isInstallWX runs, so sending before
     * either throws NullPointerException.
     */
    private static IWXAPI api;

    public static void regToWx(Context context) {
        // The third argument asks the SDK to check the app signature; registerApp must follow, or
        // WeChat does not accept requests from this id.
        api = WXAPIFactory.createWXAPI(context, ShareConfig.WX_APP_ID, true);
        api.registerApp(ShareConfig.WX_APP_ID);
    }


    public static boolean isInstallWX(Context context) {
        // Creating the API here lets the install check run before initSdk, but this path never
        // calls registerApp.
        if (api == null) {
            api = WXAPIFactory.createWXAPI(context, ShareConfig.WX_APP_ID, true);
        }
        if (api.isWXAppInstalled()) {
            return true;
        } else {
            return false;
        }


    }

    /**
     * 分享文字到微信
     *
     * @param data
     */
    public static void shareText(ShareData data) {
        // 初始化一个WXTextObject对象，将文本赋给该对象的text
        WXTextObject textObj = new WXTextObject();
        // The title becomes the message text, and the description goes into msg.description.
        textObj.text = data.getTitle();

        // 用WXTextObject对象初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObj;

        // 将文本赋给msg.description（WXMediaMessage的消息内容字段）
        msg.description = data.getDescrible();

        // 构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("text");
        req.message = msg;
        // Platform type 0 sends to a chat; any other value, for example 1, sends to the moments
        // timeline.
        req.scene = data.getSharePlatofrmType() == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(req);
    }

    /**
     * 分享链接到微信
     *
     * @param data
     */
    public static void shareWebPage(ShareData data) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = data.getShareUrl();
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = data.getTitle();
        msg.description = data.getDescrible();
        Bitmap thumb = data.getBitmap();
        // Here the thumbnail is optional; without a bitmap the link is sent with no image.
        if (thumb != null) {
            Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, THUMB_SIZE, THUMB_SIZE, true);
            // Recycling must come after scaling, since the scaled copy is taken from this bitmap;
            // afterwards the bitmap held by ShareData can no longer be drawn.
            thumb.recycle();
            msg.setThumbImage(thumbBmp);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = data.getSharePlatofrmType() == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(req);
    }

    /**
     * 分享图片到微信
     *
     * @param data
     */
    public static void shareImg(ShareData data) {
        Bitmap bitmap = data.getBitmap();
        //初始化 WXImageObject 和 WXMediaMessage 对象
        WXImageObject imgObj = new WXImageObject(bitmap);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;

        //设置缩略图
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
        // Frees the caller's bitmap; only the scaled thumbnail stays usable.
        bitmap.recycle();
        msg.setThumbImage(thumbBmp);

        //构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("img");
        req.message = msg;
        req.scene = data.getSharePlatofrmType() == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;

        //调用api接口发送数据到微信
        api.sendReq(req);
    }

    /**
     * 分享音乐到微信
     *
     * @param data
     */
    public static void shareMusic(ShareData data) {
        //初始化一个WXMusicObject对象
        WXMusicObject music = new WXMusicObject();
        // Only the low-bandwidth URL is set.
        music.musicLowBandUrl = data.getMusicLowBandUrl();
        //用WXMusicObject对象初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = music;

        msg.title = data.getTitle();
        msg.description = data.getDescrible();
        Bitmap bmp = data.getBitmap();
        // Expects a non-null bitmap.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
        bmp.recycle();
        msg.setThumbImage(thumbBmp);

        //构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("music");
        req.message = msg;
        req.scene = data.getSharePlatofrmType() == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;

        //调用api接口发送数据到微信
        api.sendReq(req);
    }

    /**
     * 分享视频到微信
     *
     * @param data
     */
    public static void shareVideo(ShareData data) {
        //初始化一个WXVideoObject，填写url
        WXVideoObject video = new WXVideoObject();
        // The URL, title and description of the video message are fixed literals; only the scene
        // comes from ShareData.
        video.videoLowBandUrl = "http://www.qq.com";

        //用 WXVideoObject 对象初始化一个 WXMediaMessage 对象
        WXMediaMessage msg = new WXMediaMessage(video);
        msg.title = "Video Title";
        msg.description = "Video Description";

        //构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("video");
        req.message = msg;
        req.scene = data.getSharePlatofrmType() == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;

        //调用api接口，发送数据到微信
        api.sendReq(req);
    }

    /**
     * Makes the transaction id from the type plus the current milliseconds, for example "img" at
     * 1234 ms gives "img1234". A null type gives just the digits, and two calls with the same type
     * in the same millisecond produce the same id.
     */
    private static String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

}
