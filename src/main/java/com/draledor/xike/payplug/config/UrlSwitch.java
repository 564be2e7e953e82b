/*
 * Keeps every payment-service endpoint as a mutable public static string, built by appending fixed
 * paths to three base addresses. Each derived field is computed once by concatenation, so changing
 * a base alone would not move its endpoints. For that reason initPayBaseUrl, initOrderBaseUrl and
 * initLianLianBaseUrl each store the new base and then rebuild the fields built on it. urlSetting
 * instead copies a whole preset from UrlProduction or UrlBJTest. Whichever of these runs last
 * decides the values that other code reads.
 */
package com.draledor.xike.payplug.config;

import com.draledor.xike.payplug.http.UrlBJTest;
import com.draledor.xike.payplug.http.UrlProduction;
import com.draledor.xike.payplug.http.UrlType;

public class UrlSwitch {
    /**
     * These bases are declared before the fields that concatenate them, because Java rejects
     * simple-name forward references in static initializers.
     */
    private static String PAY_BASE_URL = "http://pay.prd.paygate.example/";
    private static String ODER_BASE_URL = "http://payorder.prd.paygate.example/";
    /**
     * A full literal rather than base plus path, so no init method rewrites it; only urlSetting
     * replaces it.
     */
    public static String GATEWAY =  "http://gw.prd.paygate.example/GatewayService/api/gateway";
    private static String LIANLIAN="http://203.0.113.10:8085/";
    /**
     * The only endpoint built on ODER_BASE_URL.
     */
    public static String PLACE_ODER = ODER_BASE_URL + "order/addOrder";
    public static String GET_PAY_TYPE  = PAY_BASE_URL + "external/queryPayList";
    public static String PAY_EXCEPTION_URL = PAY_BASE_URL + "prinenoForGzt/business/mosp/tradeRecord/viewTradeRecordForApp.do";
    public static String BANK_LIST = PAY_BASE_URL + "cpcn/queryBankCard";
    public static String BANK_DELECT = PAY_BASE_URL + "cpcn/unBindBankCard";
    public static String ADD_BANK_GET_CODE = PAY_BASE_URL + "cpcn/openQuickPayFirst";
    public static String SURE_ADD_BANK = PAY_BASE_URL + "cpcn/openQuickPaySecond";
    public static String SEND_PAY_SMS = PAY_BASE_URL + "cpcn/sendMsgForPay";
    public static String SURE_PAY = PAY_BASE_URL + "cpcn/validateMsgForPay";
    public static String SERVICE_WEIXIN = PAY_BASE_URL + "wechat/unifiedOrder";
    public static String QUERY_ORDER = PAY_BASE_URL + "together/query";
    public static String JD_ORDER_URL = PAY_BASE_URL + "jingdong/unifiedorder";
    public static String RANDOM=LIANLIAN+"lianlian/getRandom4App";//钱包 - 获取随机数
    public static String WALLETPAY=LIANLIAN+"lianlian/wxunifiedorder";//钱包 - 微信支付
    public static String WALLSMS=LIANLIAN+"lianlian/validationSms";//钱包 - 短信验证
    public static String WALLMONEY=LIANLIAN+"lianlian/queryAcctinfo";//我的钱包 - 查询账户余额信息
    public static String WALLUSER=LIANLIAN+"lianlian/queryUserInfo";//我的钱包 - 查询实名用户信息
    /**
     * A standalone literal that no method in this class reassigns.
     */
    public static String YI_BGURL="http://172.16.50.176:8085/yipay/notice";//锦付通
    public static String JD_QUERY_ORDER=PAY_BASE_URL + "jingdong/query";
    public static String XP_ORDER=PAY_BASE_URL + "spdb/unifiedorder";//浦发
    public static String YI_ORDER= PAY_BASE_URL +"yipay/pay";//锦付通


    static void initPayBaseUrl(String baseUrl) {
        UrlSwitch.PAY_BASE_URL = baseUrl;
        initPayUrls(baseUrl);
    }

    /**
     * Same pattern for the order base, which needs the same trailing slash; only PLACE_ODER
     * depends on it.
     */
    static void initOrderBaseUrl(String oderBaseUrl) {
        UrlSwitch.ODER_BASE_URL = oderBaseUrl;
        initOrderUrls(oderBaseUrl);
    }

    /**
     * Rebuilds the five wallet endpoints from the given base, which also needs its trailing slash.
     */
    static void initLianLianBaseUrl(String LianlianBaseUrl) {
        UrlSwitch.LIANLIAN = LianlianBaseUrl;
        initLianlianUrls(LianlianBaseUrl);
    }

    /**
     * Rewrites all fourteen fields declared from PAY_BASE_URL and leaves GATEWAY, PLACE_ODER and
     * the wallet fields alone. An endpoint added above on the pay base must also be added here, or
     * it keeps the default base after a switch.
     */
    private static void initPayUrls(String payBaseUrl) {
        UrlSwitch.GET_PAY_TYPE = payBaseUrl + "external/queryPayList";
        UrlSwitch.PAY_EXCEPTION_URL = payBaseUrl + "prinenoForGzt/business/mosp/tradeRecord/viewTradeRecordForApp.do";
        UrlSwitch.BANK_LIST = payBaseUrl + "cpcn/queryBankCard";
        UrlSwitch.BANK_DELECT = payBaseUrl + "cpcn/unBindBankCard";
        UrlSwitch.ADD_BANK_GET_CODE = payBaseUrl + "cpcn/openQuickPayFirst";
        UrlSwitch.SURE_ADD_BANK = payBaseUrl + "cpcn/openQuickPaySecond";
        UrlSwitch.SEND_PAY_SMS = payBaseUrl + "cpcn/sendMsgForPay";
        UrlSwitch.SURE_PAY = payBaseUrl + "cpcn/validateMsgForPay";
        UrlSwitch.SERVICE_WEIXIN = payBaseUrl + "wechat/unifiedOrder";
        UrlSwitch.QUERY_ORDER = payBaseUrl + "together/query";
        UrlSwitch.JD_ORDER_URL = payBaseUrl + "jingdong/unifiedorder";
        UrlSwitch.JD_QUERY_ORDER = payBaseUrl + "jingdong/query";
        UrlSwitch.XP_ORDER=payBaseUrl+"spdb/unifiedorder";
        UrlSwitch.YI_ORDER=payBaseUrl+"yipay/pay";
    }

    private static void initOrderUrls(String oderBaseUrl) {
        UrlSwitch.PLACE_ODER = oderBaseUrl + "order/addOrder";

    }

    private static void initLianlianUrls(String LianlianBaseUrl){
        UrlSwitch.RANDOM=LianlianBaseUrl+"lianlian/getRandom4App";
        UrlSwitch.WALLETPAY=LianlianBaseUrl+"lianlian/wxunifiedorder";
        UrlSwitch.WALLSMS=LianlianBaseUrl+"lianlian/validationSms";
        UrlSwitch.WALLMONEY=LianlianBaseUrl+"lianlian/queryAcctinfo";
        UrlSwitch.WALLUSER=LianlianBaseUrl+"lianlian/queryUserInfo";

    }



    /**
     * 内部使用，数据分发
     */
    @Deprecated
    public static void urlSetting(UrlType urlType) {


        // Compared with ==, so a null urlType matches neither branch, and any other type leaves
        // every field unchanged. Each branch copies the two bases and twenty-one endpoints, but
        // not LIANLIAN or YI_BGURL. LIANLIAN therefore keeps its previous value while the wallet
        // endpoints take the preset's.
        if (UrlType.PRODUCTION == urlType) {
            PAY_BASE_URL = UrlProduction.PAY_BASE_URL;
            ODER_BASE_URL = UrlProduction.ODER_BASE_URL;
            GET_PAY_TYPE = UrlProduction.GET_PAY_TYPE;
            PLACE_ODER = UrlProduction.PLACE_ODER;
            BANK_LIST = UrlProduction.BANK_LIST;
            BANK_DELECT = UrlProduction.BANK_DELECT;
            ADD_BANK_GET_CODE = UrlProduction.ADD_BANK_GET_CODE;
            SURE_ADD_BANK = UrlProduction.SURE_ADD_BANK;
            SEND_PAY_SMS = UrlProduction.SEND_PAY_SMS;
            SURE_PAY = UrlProduction.SURE_PAY;
            PAY_EXCEPTION_URL = UrlProduction.PAY_EXCEPTION_URL;
            SERVICE_WEIXIN = UrlProduction.SERVICE_WEIXIN;
            GATEWAY = UrlProduction.GATEWAY;
            JD_ORDER_URL = UrlProduction.JD_ORDER_URL;
            RANDOM = UrlProduction.RANDOM;
            WALLETPAY = UrlProduction.WALLETPAY;
            WALLSMS = UrlProduction.WALLSMS;
            WALLMONEY = UrlProduction.WALLMONEY;
            WALLUSER = UrlProduction.WALLUSER;
            QUERY_ORDER = UrlProduction.QUERY_ORDER;
            JD_QUERY_ORDER = UrlProduction.JD_QUERY_ORDER;
            XP_ORDER = UrlProduction.XP_ORDER;
            YI_ORDER = UrlProduction.YI_ORDER;
        } else if (UrlType.BJTEST == urlType) {
            // Mirrors the production branch field for field, so a field added to one branch needs
            // adding to the other.
            PAY_BASE_URL = UrlBJTest.PAY_BASE_URL;
            ODER_BASE_URL = UrlBJTest.ODER_BASE_URL;
            GET_PAY_TYPE = UrlBJTest.GET_PAY_TYPE;
            PLACE_ODER = UrlBJTest.PLACE_ODER;
            BANK_LIST = UrlBJTest.BANK_LIST;
            BANK_DELECT = UrlBJTest.BANK_DELECT;
            ADD_BANK_GET_CODE = UrlBJTest.ADD_BANK_GET_CODE;
            SURE_ADD_BANK = UrlBJTest.SURE_ADD_BANK;
            SEND_PAY_SMS = UrlBJTest.SEND_PAY_SMS;
            SURE_PAY = UrlBJTest.SURE_PAY;
            PAY_EXCEPTION_URL = UrlBJTest.PAY_EXCEPTION_URL;
            SERVICE_WEIXIN = UrlBJTest.SERVICE_WEIXIN;
            GATEWAY = UrlBJTest.GATEWAY;
            JD_ORDER_URL = UrlBJTest.JD_ORDER_URL;
            RANDOM = UrlBJTest.RANDOM;
            WALLETPAY = UrlBJTest.WALLETPAY;
            WALLSMS = UrlBJTest.WALLSMS;
            WALLMONEY = UrlBJTest.WALLMONEY;
            WALLUSER = UrlBJTest.WALLUSER;
            QUERY_ORDER = UrlBJTest.QUERY_ORDER;
            JD_QUERY_ORDER = UrlBJTest.JD_QUERY_ORDER;
            XP_ORDER = UrlBJTest.XP_ORDER;
            YI_ORDER = UrlBJTest.YI_ORDER;
        }

    }


}
