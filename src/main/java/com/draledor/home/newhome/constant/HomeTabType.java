package com.draledor.home.newhome.constant;

/**
 * tab type,
 * 1 主页
 * 2 个人中心
 * 3 云卡包
 * 4 溪市街
 * 5 生活号
 * 10 小程序
 */
public class HomeTabType {
    public static final String MAIN_HOME = "1";
    public static final String ME = "2";
    public static final String CLOUD_CARD = "3";
    public static final String XI_SHOP = "4";
    public static final String LIVE_HOUSE = "5";

    public static final String CUSTOM = "0";//自定义tab

    public static final String WX_MINI_PRO = "10";//小程序

    public static final String METRO_QRCODE = "11";
}
