/*
 * Groups the string constants used across the pay plug-in: Intent extra keys, preference names,
 * and license, key and merchant values. Most fields are public static but not final, so any code
 * can reassign them at runtime. Only YI_PWD and PLACE_ODER_KEY are final.
 */
package com.draledor.xike.payplug.base;

/**
 * Intent extra keys, preference names and configuration values for the pay plug-in. ODER_INFO is
 * the extra that carries the OderInfo to PrineNoActivity.
 */
public class BaseConstant {

    public static String ODER_INFO = "oderinfo";
    public static String USER_IDENTITY = "userIdentity";
    public static String DISCOUNT_COUPON = "discount_coupon";

    public static String PAY_PLUG_SP = "pay_plug_sp";

    //注册界面到绑卡界面的回传
    public static String BANK_BIND_IS_APP = "bank_bind_is_app" ;
    public static String IS_NEW_BIND = "is_new_bind";
    public static String SECRET_KEY = "YOUR_SECRET_KEY";



    public static String GZT_LISENCE = "YOUR_GZT_LICENSE";
    public static String XK_LISENCE = "YOUR_XK_LICENSE";
    public static String DZT_LISENCE = "YOUR_DZT_LICENSE";
    public static String MONGOLIA_LISENCE = "YOUR_MONGOLIA_LICENSE";
    public static String YCT_LISENCE = "YOUR_YCT_LICENSE";

    public static String BDT_LISENCE = "YOUR_BDT_LICENSE";

    //patner
    public static String PARTNER_KEY = "YOUR_PARTNER_KEY";
    public static String PARTNER_ID = "partner_id";
    public static String WEIXIN_APPID = "weixin_appid";
    public static String SELECT_DISCOUNT_INFO = "select_discount_info";

    //yixin
    public static String YI_KEY = "YOUR_YI_KEY";
    public static String YI_MERCHANTID = "YOUR_YI_MERCHANT_ID";
    /**
     * As a final String set from a literal, this is a compile-time constant that the compiler
     * copies into the classes that use it, so changing it requires rebuilding them.
     */
    public static final String YI_PWD = "YOUR_YI_PWD";



    public static final String PLACE_ODER_KEY = "YOUR_PLACE_ODER_KEY";
}
