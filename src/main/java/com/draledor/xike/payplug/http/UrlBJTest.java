/*
 * Holds base URLs and full endpoint URLs built by joining a base with a path. All fields are
 * public static and not final, so they can be reassigned at runtime. The derived endpoints are
 * computed once at class initialization and do not follow later changes to their base.
 */
package com.draledor.xike.payplug.http;

public class UrlBJTest {

    public static String LIANLIAN = "http://203.0.113.10:8085/";
    public static String ODER_BASE_URL = "http://payorder.example/";//下单系统
    public static String PAY_BASE_URL = "http://pay.example/";//支付系统
    //预下单
    public static String PLACE_ODER = ODER_BASE_URL + "order/addOrder";

    public static String PAY_EXCEPTION_URL = PAY_BASE_URL + "prinenoForGzt/business/mosp/tradeRecord/viewTradeRecordForApp.do";

    public static String GET_PAY_TYPE = PAY_BASE_URL + "external/queryPayList";

    public static String BANK_LIST = PAY_BASE_URL + "cpcn/queryBankCard";

    public static String BANK_DELECT = PAY_BASE_URL + "cpcn/unBindBankCard";

    public static String ADD_BANK_GET_CODE  = PAY_BASE_URL +"cpcn/openQuickPayFirst";

    public static String SURE_ADD_BANK =   PAY_BASE_URL +"cpcn/openQuickPaySecond";

    public static String SEND_PAY_SMS =   PAY_BASE_URL +"cpcn/sendMsgForPay";

    public static String SURE_PAY =   PAY_BASE_URL +"cpcn/validateMsgForPay";

    //微信
    public static String SERVICE_WEIXIN = PAY_BASE_URL + "wechat/unifiedOrder";
    //查询订单号
    public static String QUERY_ORDER = PAY_BASE_URL + "together/query";
    //京东支付
    public static String JD_ORDER_URL = PAY_BASE_URL + "jingdong/unifiedorder";



    /**
     * GATEWAY and YI_BGURL are complete URLs not built from any base, so changing a base leaves
     * them unchanged.
     */
    public static String GATEWAY = "http://gw.example/GatewayService/api/gateway";

    //钱包密钥
    public static String RANDOM = LIANLIAN + "lianlian/getRandom4App";
    //钱包支付请求
    public static String WALLETPAY = LIANLIAN + "lianlian/wxunifiedorder";
    //钱包sms
    public static String WALLSMS = LIANLIAN + "lianlian/validationSms";

    public static String WALLMONEY = LIANLIAN + "lianlian/queryAcctinfo"; //查询余额
    public static String WALLUSER = LIANLIAN + "lianlian/queryUserInfo";

    public static String YI_BGURL =  "http://172.16.50.176:8085/yipay/notice";
    public static String JD_QUERY_ORDER = PAY_BASE_URL + "jingdong/query";
    public static String XP_ORDER = PAY_BASE_URL + "spdb/unifiedorder";
    public static String YI_ORDER = PAY_BASE_URL + "yipay/pay";

}
