package com.draledor.cityTong;

/**
 * The app's build settings. At start InitializeHelper reads every static field here and CoreBuildConfigInit copies
 * those of the same name into CoreBuildConfig. The hosts come from the setting citytong.server (the backend's
 * address, for example the stand-in's), the HTTP proxy's from citytong.httpproxy; APP_KEY and APP_SECRET sign and
 * encrypt the requests.
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String SERVER = System.getProperty("citytong.server", "");
    public static final String APP_KEY = "citytong-app-key";
    public static final String APP_SECRET = "citytong-app-secret";

    public static final boolean APP_DEBUG = false;
    public static final String APP_ENV = "release";
    public static final String APP_ID = "citytong";
    public static final String APP_NAME = "城市通";
    public static final String APPLICATION_ID = "com.draledor.cityTong";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0.0";
    public static final String BUILD_TIME = "";
    public static final String GIT_BRANCH = "";
    public static final String SERVER_HOST = SERVER;
    public static final String H5_MAIN_HOST = SERVER;
    public static final String XSJH5API = SERVER;
    public static final String PAY = SERVER;
    public static final String BOCPAY = SERVER + "/pay-center/boc/result?orderId=";
    public static final String BASE_XIKE = SERVER;
    public static final String BASE_CEC = SERVER;
    public static final String BASE_ZK = SERVER;
    /** The reading service's HTTP proxy: a host without port, as UrlSum adds the proxy's port to it. */
    public static final String HTTPPROXY = System.getProperty("citytong.httpproxy", "");
    public static final String CITY_NODE_DOMAIN = SERVER;
    public static final String TRACK_UPLOAD_URL = SERVER + "/track/upload";
    public static final String BUS_HOST = SERVER + "/";
    public static final String FINANCIAL = SERVER + "/financial/static/index.html";
    public static final String JZLCURL = SERVER + "/jzlc/query";
    public static final String UNKNOWN = "";
    public static final String LAIKANURL = SERVER;
    public static final String CITYCOUPONS = SERVER + "/coupons/static/cityCoupons.html";
    public static final String CITYCOUPONDES = SERVER + "/coupons/static/cityCouponsDes.html";
    public static final String SUPER_MEMBER_DETAIL = SERVER + "/dst-webpack/superMemberDetail.html";
    public static final String SHARE_TARGET_URL = SERVER + "/dst-webpack/share.html";
    public static final String APPDOWNLOAD_URL = SERVER + "/dst-webpack/appDownload.html";
    public static final String APPLOGO = SERVER + "/dst-webpack/images/logo.png";
    public static final String COMPANY_INTRODUCTION = SERVER + "/dst-webpack/companyIntroduction.html";
    public static final String PRODUCT_INTRODUCTION = SERVER + "/dst-webpack/productIntroduction.html";
    public static final String AGREEMENT_USER_PRIVACY_DECLARE = SERVER + "/dst-webpack/privacyDeclare.html";
    public static final String AGREEMENT_USER_PRIVACY_POLICY = SERVER + "/dst-webpack/privacyPolicy.html";
    public static final String AGREEMENT_USER_PROTOCOL = SERVER + "/dst-webpack/userProtocol.html";
    public static final String CLOUDCARD_PROTOCOL = SERVER + "/cloudCard-webpack/serviceAgreement.html";
    public static final String CLOUDCARD_VIDEO_LESSON = SERVER + "/cloudCard-webpack/videoLesson.html";
    public static final String METRO_OPEN_CARD_AGREEMENT = SERVER + "/metro/static/openCardAgreement.html";
    public static final String METRO_CARD_USE_PROTOCOL = SERVER + "/metro/static/cardUseProtocol.html";
    public static final String GZTPAYCOM = "";
    public static final String CECURSCOM = "";
    public static final String DEF_CITY_NAME = "贵阳市";
    public static final String DEF_CITY_ID = "520100";
    public static final String DEF_ORG_ID = "520100";
    public static final String DEF_CITY_WEATHER_ID = "101260101";
    public static final String STATIC_CONFIG_CITY_CARD_ID = "";
    public static final String REFUND_WAY = "2";
    public static final String REALNAMEAUTH_BIZID = "";
    public static final String READING_CHANNEL = "";
    public static final String WX_APP_ID = "";
    public static final String QQ_APP_ID = "";
    public static final String JPUSH_APP_ID = "";
    public static final String MIPUSH_APPID = "";
    public static final String MIPUSH_APPKEY = "";
    public static final String OPPOPUSH_APPKEY = "";
    public static final String OPPOPUSH_APPSECRET = "";
    public static final String CMB_APPID = "";
    public static final String JUHE_APPID = "";
    public static final String BAIDU_OCR_KEY = "";
    public static final String BAIDU_OCR_SECRET = "";
    public static final String ALI_OSS_END_POINT = SERVER + "/oss";
    public static final String ALI_OSS_BUCKET_NAME = "citytong-special";
    public static final String CCB_APPKEY = "";
    public static final String CCB_B_PUBLIC_URL = "";
    public static final String CCB_B_PUBLIC_KEY = "";
    public static final String CCB_S_PUBLIC_URL = "";
    public static final String CCB_S_PUBLIC_KEY = "";
    public static final String CCB_LIVE_APPKEY = "";
    public static final String CCB_LIVE_CHANNEL_NO = "";
    public static final String CCB_LIVE_CHANNEL_TRADE_NO = "";
    public static final String CCB_OPEN_CARD_AGREEMENT = SERVER + "/ccb/static/openCardAgreement.html";
    public static final String YQ_APPID = "";
    public static final String YQ_SP_ID = "";
    public static final String YQ_SP_ID_HOT = "";
    public static final String YQ_SCAN_ID = "";
    public static final String YQ_RECHARGE_ID = "";
    public static final String YQ_HOME_BOTTOM = "";
    public static final String Adhub_home_interstitial_id = "";
    public static final String Adhub_street_interstitial_id = "";
    public static final String Adhub_qr_interstitial_id = "";
    public static final String Adhub_life_interstitial_id = "";
    public static final String Adhub_user_interstitial_id = "";
    public static final String Adhub_ueser_banner_id = "";
}
