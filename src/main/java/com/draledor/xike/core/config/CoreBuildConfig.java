/*
 * Holds one mutable static per build setting, grouped by the comment headings below. Every module
 * reads the same fields, so an assignment anywhere is seen everywhere. Code that reads a field
 * before it is set sees the default written here: empty text, false or 0, except BUS_HOST.
 */
package com.draledor.xike.core.config;

/**
 * Build settings of the app, shared by all modules. The fields are static and not final:
 * CoreBuildConfigInit fills each one at start from the app BuildConfig field of the same name
 * (or from an env class CoreBuildConfig&lt;Env&gt;), so the values below are only defaults.
 */
public class CoreBuildConfig {
    /**
     * Reads false until it is assigned.
     */
    public static boolean APP_DEBUG = false;
    public static String APP_ENV = "";
    public static String APP_ID = "";
    public static String APP_NAME = "";
    public static String APPLICATION_ID = "";
    /**
     * Stays 0 until it is set, so any version comparison made earlier sees 0.
     */
    public static int VERSION_CODE = 0;
    public static String VERSION_NAME = "";
    public static String BUILD_TIME = "";
    public static String GIT_BRANCH = "";

    // Hosts and pages
    public static String SERVER_HOST = "";
    /**
     * While a host is still empty, a URL built by string concatenation comes out as the bare path.
     */
    public static String H5_MAIN_HOST = "";
    public static String XSJH5API = "";
    public static String PAY = "";
    public static String BOCPAY = "";
    public static String BASE_XIKE = "";
    public static String BASE_CEC = "";
    public static String BASE_ZK = "";
    public static String HTTPPROXY = "";
    public static String CITY_NODE_DOMAIN = "";
    public static String TRACK_UPLOAD_URL = "";
    /**
     * This is the only host with a non-empty default, and it stays in use unless it is assigned.
     */
    public static String BUS_HOST = "http://transit-api.example:32020/";
    public static String FINANCIAL = "";
    public static String JZLCURL = "";
    public static String UNKNOWN = "";
    public static String LAIKANURL = "";
    public static String CITYCOUPONS = "";
    public static String CITYCOUPONDES = "";
    public static String SUPER_MEMBER_DETAIL = "";
    public static String SHARE_TARGET_URL = "";
    public static String APPDOWNLOAD_URL = "";
    public static String APPLOGO = "";
    public static String COMPANY_INTRODUCTION = "";
    public static String PRODUCT_INTRODUCTION = "";
    public static String AGREEMENT_USER_PRIVACY_DECLARE = "";
    public static String AGREEMENT_USER_PRIVACY_POLICY = "";
    public static String AGREEMENT_USER_PROTOCOL = "";
    public static String CLOUDCARD_PROTOCOL = "";
    public static String CLOUDCARD_VIDEO_LESSON = "";
    public static String METRO_OPEN_CARD_AGREEMENT = "";
    public static String METRO_CARD_USE_PROTOCOL = "";

    // Certificates (PEM text) pinned into the http clients
    public static String GZTPAYCOM = "";
    /**
     * PEM text stays empty until it is assigned, so a client built earlier gets no certificate
     * text.
     */
    public static String CECURSCOM = "";

    // Default city
    public static String DEF_CITY_NAME = "";
    /**
     * City and organisation ids are strings, not numbers; callers must parse them if they need a
     * number.
     */
    public static String DEF_CITY_ID = "";
    public static String DEF_ORG_ID = "";
    public static String DEF_CITY_WEATHER_ID = "";
    public static String STATIC_CONFIG_CITY_CARD_ID = "";

    // Business switches and ids
    public static String REFUND_WAY = "";
    public static String REALNAMEAUTH_BIZID = "";
    public static String READING_CHANNEL = "";

    // Third-party SDK keys
    public static String WX_APP_ID = "";
    /**
     * An SDK started before these keys are assigned receives empty strings.
     */
    public static String QQ_APP_ID = "";
    public static String JPUSH_APP_ID = "";
    public static String MIPUSH_APPID = "";
    public static String MIPUSH_APPKEY = "";
    public static String OPPOPUSH_APPKEY = "";
    public static String OPPOPUSH_APPSECRET = "";
    public static String CMB_APPID = "";
    public static String JUHE_APPID = "";
    public static String BAIDU_OCR_KEY = "";
    public static String BAIDU_OCR_SECRET = "";
    public static String ALI_OSS_END_POINT = "";
    public static String ALI_OSS_BUCKET_NAME = "";
    public static String CCB_APPKEY = "";
    public static String CCB_B_PUBLIC_URL = "";
    public static String CCB_B_PUBLIC_KEY = "";
    public static String CCB_S_PUBLIC_URL = "";
    public static String CCB_S_PUBLIC_KEY = "";
    public static String CCB_LIVE_APPKEY = "";
    public static String CCB_LIVE_CHANNEL_NO = "";
    public static String CCB_LIVE_CHANNEL_TRADE_NO = "";
    public static String CCB_OPEN_CARD_AGREEMENT = "";

    // Ad slots
    public static String YQ_APPID = "";
    public static String YQ_SP_ID = "";
    public static String YQ_SP_ID_HOT = "";
    public static String YQ_SCAN_ID = "";
    public static String YQ_RECHARGE_ID = "";
    public static String YQ_HOME_BOTTOM = "";
    /**
     * Field names such as Adhub_ueser_banner_id must match the build field names exactly, because
     * the fields are filled by name. Renaming one here means it keeps its default.
     */
    public static String Adhub_home_interstitial_id = "";
    public static String Adhub_street_interstitial_id = "";
    public static String Adhub_qr_interstitial_id = "";
    public static String Adhub_life_interstitial_id = "";
    public static String Adhub_user_interstitial_id = "";
    public static String Adhub_ueser_banner_id = "";
}
