/*
 * Defines integer codes for app events such as finished requests, QR-code checks, camera and album
 * access, sharing, maps and GPS prompts. The values are spread over separate ranges: 2 to 4,
 * several in the hundreds, 1001 to 1031, 2019, 100001 to 100010, and 700001. They are not declared
 * in numeric order.
 */
package com.draledor.xike.core.config;

public class MsgIntent {
    public static final int HTTPREQUSETDONE = 100001;//请求完成
    public static final int ISQRCODEUSED = 100002; //二维码是否已被使用，提示未被使用的、已被使用的、已过期的
    public static final int NETERRO = 100006; //网络不通畅
    public static final int GETLOCATION = 100008; //获取当前定位信息
    public static final int EXITAPP = 100009; //退出app

    /**
     * CALL and OPENAPP sit at 1001 and 1002 of the four-digit series, which runs up to
     * CHANGE_STATUS_COLOR at 1031.
     */
    public static final int CALL = 1001;



    /**
     * 传入的消息已经处理完成，需要关闭Activity
     */
    public static final int FINISHACTIVITY = 100005; //关闭Activity


    public static final int OPENAPP = 1002; //通过第三方包协议打开程序
    public static final int HTTPSDONE = 1014;//https请求
    public static final int OPENCAMERA = 1005; //打开相机
    public static final int OPENALBUM = 1006; //打开相册

    public static final int OPENNOTIFIERPRO = 1011;//授权通知权限
    public static final int CLOSENOTIFIERPRO = 1012;//取消通知权限
    public static final int SHARE = 1013; //分享
    public static final int OPENYMF = 1015;//优免费
    public static final int OPENADSHARE = 1016;//分享
    public static final int MSG_SET_ALIAS = 1017;//设置极光别名
    public static final int OPENINFOLIST = 1018;//通知列表
    public static final int GETIP = 1019; //获取ip
    public static final int OPEN_MAP = 1021;//打开地图

    // 网络池点击消息
    public static final int SHOW_MAP_STORE = 1022;


    //获取验证结果
    public static final int GETJZLCRESULT = 100010; //获取验证结果

    //打开本地APP
    public static final int OPENL0CALAPP = 1010;


    public static final int STARTSCAN = 1009; //开始扫码

    public static final int VERIFYSUCCESS = 1025; //二维码验证成功
    public static final int VERIFYFAIL = 1026; //二维码验证失败

    public static final int ISGPSOPEN = 897;//判断GPS是否开启消息返回
    public static final int GPSSETTING = 896;//跳到GPS设置界面

    public static final int CLIPBOARD = 884;


    public static final int CUSTOMERSERVICE = 641;//平台客服

    /**
     * Same value, 2, as AppConfig.REQUEST_CODE_TAKE_PHOTO, and REQUEST_CODE_PCIK_PHOTO below
     * matches AppConfig's 4, so the two classes agree on these codes.
     */
    public static final int REQUEST_CODE_TAKE_PHOTO = 2;//拍照

    public static final int CROP_IMAGE = 700001;//系统裁剪

    public static final int REQUEST_CODE_PCIK_PHOTO = 4;//选择图片

    public static final int MULTIMAGECHOSEFROMALBUM = 998;

    public static final int STARTSCANSHOP = 642;//跳转申请商家

    /**
     * Falls in the 1000xx range with the other six-digit codes, between NETERRO at 100006 and
     * GETLOCATION at 100008.
     */
    public static final int QRCODEERRO = 100007; //二维码解析失败

    /*改变状态栏颜色*/
    public static final int CHANGE_STATUS_COLOR = 1031;

    public static final int AGREE_AGREEMENT = 2019; // 同意协议

    public static final int WEB_CANT_OPEN = 1029;
    public static final int FULL_SCREEN = 1030;//沉浸式显示

    //获取银行卡号
    public static final int BANKCARDNUMBER = 1020;



}
