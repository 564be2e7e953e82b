/*
 * Int codes for handler messages, marking events such as finished requests, network or QR errors,
 * opening the camera, album or another app, and sharing. Every value in this class is currently
 * distinct, so a switch over message codes can tell them apart; keep new codes unique.
 */
package com.dalsanex.gztong.config;

/**
 * handler消息常量
 */
public class MsgIntent {
    public final static int HTTPREQUSETDONE = 100001;  //http请求完成
    public final static int ISQRCODEUSED = 100002;  //二维码已被使用
    public final static int OPENAPP = 1002;  //开启其他app
    public final static int PAYMENT = 1003;
    public final static int FINSHINDOWNLOAD = 1004;
    public final static int OPENCAMERA = 1005;  //开启相机
    public final static int FINISHACTIVITY = 100005;
    public final static int OPENALBUM = 1006;  //打开相册
    public final static int STARTQUERYGGJ = 1007;  //开始查询公共缴费结果
    public final static int RETURNGGJRESULT = 1008;  //返回公共缴费结果
    public final static int STARTSCAN = 1009;  //开始扫描
    public final static int NETERRO = 100006;  //请求网络失败
    public final static int QRCODEERRO = 100007;  //二维码错误
    public static final int GETLOCATION = 100008;  //扫码获取商户地址
    public final static int OPENL0CALAPP = 1010;  //开启一个本地apk
    public final static int EXITAPP = 100009;
    public final static int OPENNOTIFIERPRO= 1011;  //开启通知消息进度条
    public final static int CALL = 1001;  //打电话activity
    public final static int HTTPSDONE = 1014;
    public final static int SHARE = 1013;  //分享activity
    public final static int OPENADSHARE = 1016;  //分享广告
    public final static int CLOSENOTIFIERPRO = 1012;  //关闭通知消息进度条
    public final static int GETJZLCRESULT = 100010;  //开户结果查询
    public static final int OPENYMF = 1015;
    /**
     * Same names and values, 2 and 4, as the request codes in AppConfig, so change both classes
     * together to keep them equal.
     */
    public static final int REQUEST_CODE_TAKE_PHOTO = 2;
    public final static int MSG_SET_ALIAS = 1017;
    public static final int REQUEST_CODE_PCIK_PHOTO = 4;
}
