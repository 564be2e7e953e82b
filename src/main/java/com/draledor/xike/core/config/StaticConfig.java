/*
 * Collects app-wide constants: string keys and tag values, plus int codes grouped by topic under
 * short comments. There is no state or logic here. Int codes are unique only within their own
 * group. HASNFC, BUSCARD, CONNECTIVITYCARD, ISLOCALCARD, IS_SUPPORT_SCAN, ISSUPPORTPRINT,
 * ISUNIONCARD and NOTOPENCREDITCARD all equal 0, so a bare code means nothing unless you know
 * which group it came from.
 */
package com.draledor.xike.core.config;

public class StaticConfig {
    public static final String api_key="00112233445566778899AABBCCDDEEFF";

    /**
     * These result codes are two-character strings. A one-character "0" or "1" equals neither, so
     * compare against the exact text with equals.
     */
    public static final String SubCodeSuccess = "00";
    public static final String SubCodeError = "01";
    public static final String GYGJ = "0gygj"; //广元公交
    public static final String DYGJ = "0dygj"; //德阳公交

    public static final String CARDTYPE = "cardType"; //电子社保卡
    public static final String CARDAREA = "cardArea"; //电子社保卡

    //设置手势密码
    public static final String SettingPatternLock = "SettingPatternLock";
    //去改他的手势密码
    public static final String ModifyPatternLock = "ModifyPatternLock";
    //关闭手势密码
    public static final String TurnOffPatternLock = "TurnOffPatternLock";
    //校验手势密码
    public static final String PatternLock = "PatternLock";


    /**
     * These operation codes are strings, not ints. The values defined here are "0", "1" and "3";
     * no "2" exists in this group.
     */
    public static final String ResetPassWordCode = "1";
    public static final String RegistCode = "0";
    public static final String UpdatePhone = "3";


    public static final String SETDEFAULTCARDACTIVITY = "setDefaultCardActivity";
    /**
     * The NFC flag has only two values, 0 and 1. Any other int matches neither constant.
     */
    public static final int HASNFC = 0;
    public static final int NONFC = 1;

    public static final String CLOUDCARDIMGURL = "cloudcardImgurl";
    public static final String CLOUDCARDSTATE = "cloudcardState";
    public static final String CLOUDCARDCODE = "cloudCardCode";
    public static final String CERTIFICATBYWEB = "certificatByWeb";
    public static final String MYBUSCLOUDCARD="myBusCloudCard";

    // 0-正常 1-锁卡 2-挂失 3-审核中
    public static final int CLOUDCARD_NORMAL=0;
    /**
     * With CLOUDCARD_NORMAL above, the card states run 0 to 3 with no gaps. A status outside that
     * range matches none of these constants.
     */
    public static final int CLOUDCARD_CLOSE=1;
    public static final int CLOUDCARD_LOSS=2;
    public static final int CLOUDCARD_AUDIT=3;

    // 开卡重新启动的activity
    public static final String OPENWAY = "openWay";
    /**
     * The three origin codes are 100, 101 and 102, all distinct. FROMEXPLAINACTIVITY holds the
     * lowest value even though it is declared last.
     */
    public static final int FROMAPPLICATIONACTIVITY = 101;
    public static final int FROMFICTITIOUSACTIVITY = 102;
    public static final int FROMEXPLAINACTIVITY = 100;
    public static final String OPENCARDTRYCLUMN = "openCardTry";
    public static final String OPENCARDWAY = "openCardway";

    /**
     * Source tags are short lowercase strings that differ from their constant names; for example,
     * FROMKAILIQRCODE holds "klqrcode". Any comparison must use the value, not the name.
     */
    public static final String FROMMIX = "mix";
    public static final String FROMCLOUD = "cloud"; //网络卡片
    public static final String FROMCCB = "ccb"; //网络卡片 建行云闪付
    public static final String FROMKAILIQRCODE = "klqrcode"; //凯里扫码乘车

    public static final String OPENCARDDATA = "openCardData";
    public static final String OPENCARDINFO = "OpenCardInfo";
    public static final String OPENCARDFAIL = "openCardFail";
    public static final String OPENCARDFAILORDERID = "openCardFailorderId";
    public static final String RECHARGETRYCLUMN = "rechargeTry";
    public static final String RECHARGEFAIL = "rechargeFail";

    public static final String RECHARGEFAILMSG = "rechargeFailMsg";
    public static final String OPENCARDFAILMSG = "openCardFailMsg";

    public static final String ISTESTPHONETYPE = "isTestPhoneType";


    //保存云闪付二维码的信息
    public static final String GpaydiscountId = "GpaydiscountId";
    /**
     * Each of these constants holds its own name as its value. Any text stored under it must
     * therefore match that exact spelling and case.
     */
    public static final String GpaydiscountN = "GpaydiscountN";
    public static final String GpaymerchatPos = "GpaymerchatPos";
    public static final String GpaymerchantNumber = "GpaymerchantNumber";
    public static final String GpaymerchantPhone = "GpaymerchantPhone";
    public static final String GpaypayAmoun = "GpaypayAmoun";
    public static final String GpayOreder = "GpayOreder";
    public static final String GpayrateForcecpay = "GpayrateForcecpay";
    public static final String GpaydiscounAmt = "GpaydiscounAmt";
    public static final String OPENCARDGUIDE = "openCardGuide";

    /**
     * This card-kind group continues with CREDITCARD = 2 further down, giving codes 0, 1 and 2.
     * The group is split by an unrelated string constant.
     */
    public static final int BUSCARD = 0;
    public static final int CONVENIENCE = 1;

    public static final String YUNBUSCARDGUIDE = "yunBusCardGuide";

    /**
     * This is the third card-kind code, after BUSCARD 0 and CONVENIENCE 1.
     */
    public static final int CREDITCARD = 2;

    public static final int CONNECTIVITYCARD = 0; //联网卡片

    //刷卡记录
    public static final String RESTANSACTCARDID = "retransactCardId";
    /**
     * The value "retransactFileName", like the card-id value above, is spelled differently from
     * its constant name. Match on the value.
     */
    public static final String RESTANSACTFILENAME = "retransactFileName";

    //0未开通,1开通
    public static final int NOTOPENCREDITCARD = 0;
    public static final int OPENCREDITCARD = 1;

    //是否纯乘车码
    public static final int IS_SUPPORT_SCAN = 0; //非纯
    public static final int NOT_SUPPORT_SCAN = 1; //纯

    /**
     * The three local-card codes run 0 to 2. ISLOCALCARD is 0 and LOCALCARD is 1, so these two
     * similar names hold different values.
     */
    public static final int ISLOCALCARD = 0; //城乡一卡通
    public static final int LOCALCARD = 1; //本地一卡通
    public static final int MERCHANTVIP = 2; //商会卡




    public static final String FILENAME = "fileName";
    public static final String CLOUDFROM = "cloudFrom";

    //默认卡
    public static final String DEFAULTCARDMSG = "defaultCardMsg";
    /**
     * The default-card flags are the strings "1" and "2", not 0 and 1. A value of "0" matches
     * neither.
     */
    public static final String ISDEFAULT ="1";
    public static final String ISNOTDEFAULT ="2";


    //软支付余额
    public static final String HCE_BALANCE ="hcebalance";
    //软支付卡片的类型
    public static final String HCE_CARD_MSG ="hceCardMsg";

    public static final String HCE_JUMP_RESOURCE ="hceJumpResource";
    public static final String REMIND_MSG ="remindMsg";

    public static final int HCE_JUMP_RESOURCE_OPENCARD =0; //从开卡跳转到详情
    /**
     * The default jump source is -1, one below the open-card value 0, so the two cannot collide.
     */
    public static final int HCE_JUMP_RESOURCE_DEFAULT=-1;//默认从钱包设置默认卡进入


    public static final String METRO_CARD_NO ="metro_card_no";
    public static final String METRO_CARD_RECHARGE ="metro_card_recharge";

    //是否支持打印
    public static final int ISSUPPORTPRINT=0;//支持打印
    public static final int NOTSUPPORTPRINT=1;//不支持打印


    //是否支持银联卡
    public static final int ISUNIONCARD=0;

    //是否向导过
    public static final String OPENCARDACTIVITYGUIDE="OpenCardActivityGuide";
    public static final String OPENCREDITCARDACTIVITYGUIDE="OpenCreditCardActivityGuide";

    //证书参数
    public static final String VERIFYRESULT ="verifyResult";
    /**
     * NOSELECTCARD is -1, outside the card-kind codes 0 to 2, so it can never equal a real card
     * kind.
     */
    public static final int NOSELECTCARD=-1;
    //报失
    public static final String REPORTMSG="reportMsg";


    //开卡支付的结果
    public static final String OPENCARDPAYRESULT="opencardPayResult";


    public static final String OPEN_CCB_FROM = "open_ccb_from";
    /**
     * The three tags "renew_ccb", "pay_ccb" and "open_ccb" are distinct strings. None of them
     * equals the OPEN_CCB_FROM or OPEN_CCB_CITY_CODE strings beside them.
     */
    public static final String RENEW_CCB_FROM_PAY = "renew_ccb";
    public static final String OPEN_CCB_FROM_PAY = "pay_ccb";
    public static final String OPEN_CCB_FROM_OPEN = "open_ccb";
    public static final String  OPEN_CCB_CITY_CODE= "open_ccb_city";

    public static final String SHOW_OPEN_CARD_COUPON= "show_open_card_coupon";

}
