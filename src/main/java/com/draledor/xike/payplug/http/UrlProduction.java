/*
 * Holds the address strings for the order, payment, gateway and other service endpoints as public
 * static fields. Most are built once, when the class initializes, by joining one of the base
 * addresses with a path. The fields are not final, so reassigning a base address later leaves
 * every address already built from it unchanged.
 */
package com.draledor.xike.payplug.http;

/**
 * Static initializers run in textual order, so each base address must be declared before the
 * fields that append to it.
 */
public class UrlProduction {

    /**
     * Base for RANDOM, WALLETPAY, WALLSMS, WALLMONEY and WALLUSER. Each of these copies its value
     * once during class initialization.
     */
    public static String LIANLIAN = "http://203.0.113.10:8085/";

    //订单服务-地址
    public static String ODER_BASE_URL = "http://order.service.example/";
    //支付服务-地址
    public static String PAY_BASE_URL = "http://pay.service.example/";

    //下单
    public static String PLACE_ODER = ODER_BASE_URL + "order/addOrder";
    //获取支付方式
    public static String GET_PAY_TYPE = PAY_BASE_URL + "external/queryPayList";
    //支付异常
    public static String PAY_EXCEPTION_URL = PAY_BASE_URL + "prinenoForGzt/business/mosp/tradeRecord/viewTradeRecordForApp.do";
    //银行卡列表
    public static String BANK_LIST = PAY_BASE_URL + "cpcn/queryBankCard";
    //解绑银行卡
    public static String BANK_DELECT = PAY_BASE_URL + "cpcn/unBindBankCard";
    //绑定银行卡获取验证码
    public static String ADD_BANK_GET_CODE = PAY_BASE_URL + "cpcn/openQuickPayFirst";
    //确定绑定银行卡
    public static String SURE_ADD_BANK = PAY_BASE_URL + "cpcn/openQuickPaySecond";
    //发送支付短信
    public static String SEND_PAY_SMS = PAY_BASE_URL + "cpcn/sendMsgForPay";
    //确定支付
    public static String SURE_PAY = PAY_BASE_URL + "cpcn/validateMsgForPay";

    //微信统一下单
    public static String SERVICE_WEIXIN = PAY_BASE_URL + "wechat/unifiedOrder";
    //统一查询
    public static String QUERY_ORDER = PAY_BASE_URL + "together/query";

    //京东支付
    public static String JD_ORDER_URL = PAY_BASE_URL + "jingdong/unifiedorder";

    //支付网关
    public static String GATEWAY = "http://gateway.service.example/GatewayService/api/gateway";
    //联联获取随机数
    public static String RANDOM = LIANLIAN + "lianlian/getRandom4App";
    //联联微信支付
    public static String WALLETPAY = LIANLIAN + "lianlian/wxunifiedorder";
    //联联发送短信
    public static String WALLSMS = LIANLIAN + "lianlian/validationSms";
    //联联查询账户信息
    public static String WALLMONEY = LIANLIAN + "lianlian/queryAcctinfo";
    //联联查询用户信息
    public static String WALLUSER = LIANLIAN + "lianlian/queryUserInfo";
    //yipay 通知地址
    public static String YI_BGURL = "http://172.16.50.176:8085/yipay/notice";
    //查询京东的订单
    public static String JD_QUERY_ORDER = PAY_BASE_URL + "jingdong/query";

    //浦发银行统一下单
    public static String XP_ORDER = PAY_BASE_URL + "spdb/unifiedorder";
    //yipay 支付
    public static String YI_ORDER = PAY_BASE_URL + "yipay/pay";

}
