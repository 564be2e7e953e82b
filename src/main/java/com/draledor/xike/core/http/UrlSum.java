/*
 * Holds the app's endpoint URLs as static strings built from CoreBuildConfig hosts plus fixed
 * paths. They are evaluated once, when the class is first loaded. Several paths get a port chosen
 * by APP_DEBUG, so debug and release builds reach different ports on the same host. The fields are
 * public and not final, so any code can reassign them. The getters read their values on every call
 * instead, so the key, the secret and the user-specific URL always reflect current state.
 */
package com.draledor.xike.core.http;

import com.draledor.xike.core.config.CoreBuildConfig;
import com.draledor.xike.newcore.constant.CoreConstant;
import com.draledor.xike.newcore.datapersist.CoreUser;

public class UrlSum {
    /**
     * The key is looked up by name through CoreConstant on every call rather than cached.
     */
    public static String getKey() {
        return CoreConstant.getBuildConfigByKey("APP_KEY");
    }

    public static String getSecret() {
        return CoreConstant.getBuildConfigByKey("APP_SECRET");
    }

    public static String MAIN =
           CoreBuildConfig.SERVER_HOST;
    /**
     * The URL ends with "?" so callers append the query string directly.
     */
    public static String JUDGEZCMURL = CoreBuildConfig.PAY + "/UCPService/Trade/allot?";
    public static String GUIDEINDEX =  CoreBuildConfig.H5_MAIN_HOST + "/cloudCard-webpack/guide_index.html";
    /**
     * The URL ends with "userid=" and the next one with "payAmout=", so callers must append the
     * value.
     */
    public static String ZCMURL = CoreBuildConfig.PAY + "/ucp/static/distribute.html?platform=android&userid=";
    public static String ZCMRECEIPTURL = CoreBuildConfig.PAY + "/ucp/static/PaymentMethods/PaymentCode.html?payAmout=";
    /**
     * The port is appended straight after H5_MAIN_HOST. In debug the result is H5_MAIN_HOST +
     * ":40006" + path; otherwise it uses ":12020".
     */
    public static String BASEDISCOUNT = CoreBuildConfig.H5_MAIN_HOST
            + (CoreBuildConfig.APP_DEBUG ? ":40006" : ":12020")
            + "/prinenoForGzt/business/BC/account/getDiscountInfo.do";
    public static String XIKE_CARD = CoreBuildConfig.H5_MAIN_HOST + "/dst-webpack/idenCard.html";
    public static String CLOUDDISCOUNT = CoreBuildConfig.H5_MAIN_HOST + "/coupons/static/Rewards.html";
    public static String OPENCARDDISCOUNT = CoreBuildConfig.CITYCOUPONS;
    public static String GZHQR = CoreBuildConfig.BASE_XIKE + "/dst-webpack/gztWXServer.html";

    //看不见的城市
    public static String JZLCURL = CoreBuildConfig.JZLCURL;
    public static String UNKNOWN = CoreBuildConfig.UNKNOWN;

    public static String VERIFYSELLER = CoreBuildConfig.PAY + "/UCPService/OpenPlatform/seller/verifySeller";
    /**
     * This field and printNotify share the same port choice, 40004 in debug and 32029 otherwise.
     */
    public static String TransInfoFor = CoreBuildConfig.H5_MAIN_HOST
            + (CoreBuildConfig.APP_DEBUG ? ":40004" : ":32029")
            + "/prinenoBusCard/prinenoBusCard/business/BC/busCardInfo/queryTransInfoForApp.do";
    public static String printNotify = CoreBuildConfig.H5_MAIN_HOST
            + (CoreBuildConfig.APP_DEBUG ? ":40004" : ":32029")
            + "/prinenoBusCard/business/BC/busCardInfo/updatePrintState.do";
    public static String FINANCIAL = CoreBuildConfig.FINANCIAL;

    /**
     * Any APP_ENV other than "debug" or "preRelease" counts as release, including unrecognised
     * values. APP_ENV must not be null, or equals throws.
     */
    public static boolean isReleaseEnv() {
        return !CoreBuildConfig.APP_ENV.equals("debug") && !CoreBuildConfig.APP_ENV.equals("preRelease");
    }

    /**
     * Only a file name with no host, for callers to join onto a base URL.
     */
    public static String MAINPAGE_END = "index.html";

    /**
     * Built on HTTPPROXY rather than H5_MAIN_HOST, with port 40022 in debug and 58080 otherwise.
     */
    public static String READINGURL = CoreBuildConfig.HTTPPROXY +
            (
                    CoreBuildConfig.APP_DEBUG ? ":40022" : ":58080") +
            "/HttpProxy/Proxy/pris";
    public static String SUPPORT_BANK =
            CoreBuildConfig.XSJH5API + "/xsj/static/BackedBank.html";
    public static String XSJMAIN = CoreBuildConfig.XSJH5API + "/xsj/static/merchants/index.html";
    public static String XSJDISCOUNT = CoreBuildConfig.XSJH5API + "/xsj/static/coupons/businessCoupons.html";
    public static String XSJTICKET = CoreBuildConfig.XSJH5API + "/xsj/static/merchants/CouponCodeValidate.html";
    public static String MYORDER = CoreBuildConfig.XSJH5API + "/xsj/static/CustomerOrders/CustomerOrdersList.html";
    public static String XSJSEARCH = CoreBuildConfig.XSJH5API + "/xsj/static/merchants/search";

    public static String GSJS = CoreBuildConfig.COMPANY_INTRODUCTION;   //公司介绍
    public static String GNJS = CoreBuildConfig.PRODUCT_INTRODUCTION;   //功能介绍

    public static String AGREEMENT_USER_PRIVACY_DECLARE = CoreBuildConfig.AGREEMENT_USER_PRIVACY_DECLARE;   //个人信息收集使用说明
    public static String AGREEMENT_USER_PRIVACY_POLICY = CoreBuildConfig.AGREEMENT_USER_PRIVACY_POLICY;
    public static String AGREEMENT_USER_PROTOCOL = CoreBuildConfig.AGREEMENT_USER_PROTOCOL;
    public static String CLOUDCARD_VIDEO_LESSON = CoreBuildConfig.CLOUDCARD_VIDEO_LESSON;
    public static String CloudCardServiceAg = CoreBuildConfig.CLOUDCARD_PROTOCOL;
    public static String GZTLOGO = CoreBuildConfig.APPLOGO;
    /**
     * Returns a fixed URL that ignores CoreBuildConfig, so it is the same in every environment.
     */
    public static String getPolicyUrl() {
        return "https://pay.partner.example/weshop/dfs/gyt/YW17/index";

    }
    public static String APPDOWNLOAD_URL = CoreBuildConfig.APPDOWNLOAD_URL;
    public static String SHARE_TARGET_URL = CoreBuildConfig.SHARE_TARGET_URL;

    // 每次调用时拼入当前用户名
    public static String getYUNKA_FIQ() {
        // The port is 40010 in debug and 32014 otherwise, and questTypeId is fixed. The user name
        // is appended as is.
        return CoreBuildConfig.H5_MAIN_HOST
                + (CoreBuildConfig.APP_DEBUG ? ":40010" : ":32014")
                + "/gzt/index/productDetail.html?questTypeId=35471ce7315d41a68c4045559dbb7ada&userid="
                + CoreUser.getUserName();
    }

    public static String STATION_RELEASE_RULES = CoreBuildConfig.XSJH5API + "/xsj/static/ligeance/territoryRules.html"; //金多宝供应站发布规则
    public static String STATION_KING_AGREEMENT = CoreBuildConfig.XSJH5API + "/xsj/static/ligeance/advertisingAgreement.html"; //金多宝供应站投放协议

    public static String MY_GET_REDBAGS = CoreBuildConfig.XSJH5API + "/xsj/static/CustomerOrders/StolenRedEnvelopes.html";

    //预充值协议
    public static String PRE_CHARGE_XIEYI = CoreBuildConfig.H5_MAIN_HOST + "/dst-webpack/feeTechnicalServiceState.html";
    //预充值开通指引
    public static String PRE_CHARGE_GUIDE = CoreBuildConfig.H5_MAIN_HOST + "/dst-webpack/feeTechnicalServiceGuide.html";

}
