/*
 * Defines integer codes for bus-card and credit-card events: opening, recharging and refunding
 * cards, reporting loss, fetching QR codes and tracking payment and expiry, gate submission,
 * network errors and page actions. Most values lie between 2002 and 2075, with 1024 and 1025 for
 * QR-code submission and 11026 to 11028 for gate events. Declarations are grouped by feature
 * rather than by number, so the whole list must be read to see which values are taken.
 */
package com.draledor.xike.core.config;

public class MsgIntentBusCard {

    /**
     * Codes 2008 to 2025 below mostly come in success and failure pairs with adjacent values, e.g.
     * GETACTIVESUCCESS 2008 and GETACTIVEFAIL 2009.
     */
    public static final int REPORT_LOSS = 2024;//挂失
    public static final int GETACTIVESUCCESS = 2008;//获取成功
    public static final int GETACTIVEFAIL = 2009;//获取失败
    public static final int PHONERECHARESUCCESS = 2010;//充值或者开卡成功
    public static final int PHONERECHAREFAIL = 2011;//充值或者开卡失败
    public static final int FRESHQRCODE = 2012;//刷新二维码
    public static final int SUCCESS = 2013;//请求成功
    public static final int FAIL = 2014;//请求失败
    public static final int RECEVERPUSHMSG = 2015;//用来处理点击接收消息操作
    public static final int GETQRCODESUCCESS = 2016;//获取二维码成功
    public static final int GETQRCODEFAIL = 2017;//获取二维码失败
    public static final int VERIFY_ID_SUCCESS = 2018;//用户是否开通卡成功
    public static final int VERIFY_ID_FAIL = 2011;//用户是否开通失败
    public static final int OPEN_CREDITCARD_SUCCESS = 2019;//开通信贷卡成功
    public static final int OPEN_CREDITCARD_FAIL = 2020;//开通信贷卡失败
    public static final int CANT_APPLAY_CREDITCARD = 2021;//不能申请信贷卡
    public static final int UNSATISFY_CREDITCARD = 2022;//不满足信贷卡条件
    public static final int SATISFY_CREDIT_CARD = 2023;//满足信贷卡条件
    public static final int NOT_SUPPORT = 2025;//不支持


    /**
     * The card-opening block uses 2002 to 2007, the lowest values in this class apart from the
     * 1024 and 1025 submission codes.
     */
    public static final int OPEN_CARD_SUCCESS = 2002;
    public static final int OPEN_CARD_FAIL = 2003;
    public static final int NOTSUPPORTOHONE = 2004;
    public static final int RE_OPEN_CARD = 2028;// 挂失用户重新开卡
    public static final int ISTESTTYPEPHONE = 2005;//测试终端
    public static final int ISWHITELISTPHONE = 2006;//判断是否测试的白名单内
    public static final int SAVERECORDE = 2007;//保存记录成功

    public static final int TEST_TYPE = 2027;//显示停用按钮
    public static final int WHITE_TYPE = 2026;//非测试设备也显示

    /**
     * Unlike the rest of this class, these two use four-digit values just above 1000.
     */
    public static final int POSTSUCCESS = 1024; //二维码提交成功
    public static final int POSTFAIL = 1025; //二维码提交失败


    //充值查询结果
    public static final int RECHARGE_RESULT = 2036;
    /**
     * Recharge and open-card results and the network-error variants occupy 2033 to 2055; each
     * NETWORK_ERROR_FROM_* code names the step that failed, so a handler can tell them apart.
     */
    public static final int OPENCARD_PAY_RESULT = 2038;
    public static final int NETWORK_ERROR_FROM_CHECKUSER = 2052;
    public static final int NETWORK_ERROR = 2035;
    public static final int NETWORK_ERROR_FROM_ONLINEMONEY= 2054;
    public static final int NETWORK_ERROR_FROM_RECHAGE = 2053;


    public static final int OPEN_CRIDIT_CARD = 2048;//开通信贷卡
    public static final int ORDER_HAD_DEAL = 2049;//订单已经处理完成


    public static final int RECHARGE_SUCCESS = 2050;
    public static final int UNKNOW_ERROR = 2051;
    public static final int RECHARGE_TRYAGAIN = 2034;
    public static final int SAVE_CARD_INFO_ERRO = 2046;
    public static final int SAVE_RECORD_ERRO = 2047;
    public static final int HAS_REPORT_LOSS = 2045;
    public static final int CHECK_USER_FAIL = 2044;   //判断用户开卡信息是否完整
    public static final int CARD_TO_BACK_BALANCE =2069;
    public static final int REFUND_SUCCESS =2042;
    public static final int REFUND_FAIL =2043;
    public static final int HTTP_REQUEST_SUCCESS=2041;

    /**
     * Codes 2067 to 2075 cover opening cards, metro recharge and bus QR-code states such as
     * expired, unpaid and paid.
     */
    public static final int OPEN_CLOUD_CARD = 2074; //开通公交卡 云公交
    public static final int OPEN_CCB_CARD = 2073; //开通公交卡
    public static final int METRO_RECHARGE_SUCCESS= 2072; //充值成功
    public static final int QRCODE_CCB_EXPIRE= 2071; //公交 二维码过期
    public static final  int QRCODE_CCB_NO_PAY= 2070; //公交 二维码未支付
    public static final int PAY_QRCODE_CCB_SUCCESS =  2069; //公交 二维码支付成功
    public static final int QRCODE_ERROR = 2068; //二维码不能访问

    public static final int SHOW_REMIND = 2067; //公交 入闸 显示提示框
    public static final int RECHARGE_FAIL_RETRY =2040;

    public static final int RECHARGE_OK =2066;

    public static final int RECHARGE_FAIL =2065;
    public static final int VERSION_ERROR =2064; // 非法的apk
    public static final int FINISH_RECHARGE =2060; // 充值成功，关闭页面
    public static final int FINISH_OPEN_CARD =2061; // 开卡成功，关闭页面
    public static final int OPENCARD_FAIL_RETRY =2039; // 开卡失败，重新查询

    /**
     * Page-control codes: show progress, start a timer task, and close the page after recharge or
     * card opening (2060 to 2063).
     */
    public static final int SHOW_PROGRESS =2063; // 显示进度条
    public static final int START_TIMER_TASK =2062; // 开启定时任务

    public static final int NETWORK_ERROR_FROM_APPLYREFUND = 2055; //申请退款 网络错误

    public static final int FRESH_UI = 2056;


    public static final int MONEY_NOT_ENOUGH = 2057;

    public static final int CHECK_ONLINE_MONEY = 2033;

    public static final int GET_ONLINE_MONEY_SUCESS = 2032;
    public static final int GET_ONLINE_MONEY_FAIL = 2030;


    public static final int CARD_LOSS = 2031;  //挂失

    public static final int CARD_TO_LOSS = 2037;  //查询挂失
    /**
     * Gate submission results and UNUSE_CREDITCARD use five-digit values from 11026 to 11028,
     * apart from every other range here.
     */
    public static final  int GATEPOSTSUCCESS = 11026; //闸机提交成功
    public static final int GATEPOSTFAIL = 11027; //闸机提交失败
    public static final int UNUSE_CREDITCARD = 11028;
    public static final int OPEN_KAILI_SIGNWX_NO_OPEN = 2075 ;//微信签约在微信公众号中未开通
    public static final int QRCODE_KAILI_NO_PAY = 2075 ;//公交未支付
}
