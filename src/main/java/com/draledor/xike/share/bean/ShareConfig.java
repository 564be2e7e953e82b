/*
 * Share constants: consecutive int platform codes from 0 to 3, and string content-type tags whose
 * values are the capitalised type names.
 */
package com.draledor.xike.share.bean;

public class ShareConfig {

    public static final int WX_CHAT = 0;//微信好友
    public static final int WX_CIRCLE_FRIENDS = 1;//微信朋友圈
    public static final int QQ = 2;//QQ
    public static final int QZONE = 3;//QQ空间


    public static final String SHARE_TEXT = "Text";//文本
    public static final String SHARE_IMG = "Img";//图片
    public static final String SHARE_WEBPAGE = "WebPage";//网页
    public static final String SHARE_MUSIC = "Music";//音频
    public static final String SHARE_VIDEO = "Video";//视频

}
