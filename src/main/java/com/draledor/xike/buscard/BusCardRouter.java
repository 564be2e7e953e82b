/*
 * Holds the string paths used to open each bus-card screen, all under the /buscard/ prefix, with
 * no methods or state. Every value is a compile-time constant, so classes that read one get the
 * literal copied into their own code and must be rebuilt after a value changes. The Java name and
 * the path text do not always match, so find a target by its value.
 */
package com.draledor.xike.buscard;

/**
 * 公交二维码模块路由地址
 */
public class BusCardRouter {

    /**
     * Each path has two segments: the buscard group and a screen name, usually ending in Activity
     * but sometimes shorter, as with ReplenishInfo or CouponList.
     */
    public static final String ACTIVITY_METRO_RECHARGE_LIST = "/buscard/MetroRechargeListActivity";

    public static final String ACTIVITY_METRO_CARD = "/buscard/MetroCardActivity";

    public static final String ACTIVITY_METRO_CARD_DISPATCHER = "/buscard/MetroCardDiapatcherActivity";

    public static final String ACTIVITY_APPLICATION = "/buscard/ApplicationActivity";

    public static final String ACTIVITY_OFFLNE_APL = "/buscard/OfflneAplActivity";

    //开通银行卡
    public static final String ACTIVITY_OPEN_CARD = "/buscard/OpenCardActivity";

    //选择银行卡列表
    public static final String ACTIVITY_NEW_SELECT_CARD = "/buscard/NewSelectCardActivity";

    //退卡
    public static final String DESTROY_CARD_ACTIVITY = "/buscard/DestroyCardActivity";

    public static final String ACTIVITY_FICTITIOUS = "/buscard/FictitiousActivity";

    //支持充值的手机号列表页
    public static final String ACTIVITY_SUPPORT_PHONE_LIST = "/buscard/SupportPhoneListActivity";

    public static final String ACTIVITY_RETRANSACT = "/buscard/RetransactActivity";

    //交易明细
    public static final String ACTIVITY_TRANSTION_DETAILS = "/buscard/TranstionDetailsActivity";

    //支持充值的地区列表页
    public static final String ACTIVITY_SUPPORT_CITY = "/buscard/SupportCityActivity";

    //设置默认卡片
    public static final String ACTIVITY_SET_DEFAULT_CARD = "/buscard/SetDefaultCardActivity";

    public static final String ACTIVITY_QR_PAY = "/buscard/QrpayActivity";

    //行业码-云闪付手机NFC充值（圈存）
    public static final String ACTIVITY_NFC_CHARGE_INFO = "/buscard/NFCChargeInfoActivity";

    //行业码-云闪付手机NFC充值（圈存）记录
    public static final String ACTIVITY_NFC_CHARGE_RECORD = "/buscard/NFCChargeRecordActivity";

    //行业码银行卡排重NFC读卡
    public static final String ACTIVITY_NFC_READ_CARD = "/buscard/NFCReadActivity";

    //行业码银行卡排重NFC写卡
    public static final String ACTIVITY_NFC_WRITE_CARD = "/buscard/NFCWriteCardActivity";

    /**
     * The recharge screen itself; the success and failure outcomes each have their own path just
     * below.
     */
    public static final String ACTIVITY_NFC_RECHARGE = "/buscard/NFCRechargeActivity";

    //行业码银行卡排重充值成功
    public static final String ACTIVITY_NFC_RECHARGE_SUCCESS = "/buscard/NFCRechargeSuccessActivity";

    //行业码申请退款记录
    public static final String ACTIVITY_NFC_REFUND = "/buscard/NFCRefundActivity";

    /**
     * Failure counterpart of the success path above; the refund route sits between the two.
     */
    public static final String ACTIVITY_NFC_RECHARGE_FAIL = "/buscard/NFCRechargeFailActivity";

    //行业码手机上传资金
    public static final String ACTIVITY_NFC_UPLOAD_MONEY = "/buscard/NFCUploadMoneyActivity";

/**************************ccb钱包模块*********************************/

    public static final String ACTIVITY_CCB_WALLET = "/buscard/WalletActivity";

    /**
     * Dispatcher for the wallet path above; the wallet routes share the buscard group with every
     * other route in this class.
     */
    public static final String ACTIVITY_CCB_WALLET_DISPATCHER = "/buscard/CCBWalletDispatcherActivity";

    /**
     * The name says SDK wallet dispatcher while the value is RALMETRADispatcherActivity, so refer
     * to it by this value.
     */
    public static final String ACTIVITY_CCB_SDK_WALLET_DISPATCHER = "/buscard/RALMETRADispatcherActivity";

    public static final String ACTIVITY_REPORT = "/buscard/ReportActivity";

    public static final String ACTIVITY_REFUNDCHECKSMS = "/buscard/RefundCardCheckSmsActivity";

    public static final String ACTIVITY_TRADE_RECORD = "/buscard/TradeRecordActivity";

    /**
     * This value has no Activity suffix, unlike most paths here, so copy it exactly.
     */
    public static final String ACTIVITY_CCB_WALLET_REPLENISH = "/buscard/ReplenishInfo";

    public static final String ACTIVITY_EQUITYCARD = "/buscard/EquityCardActivity";

    public static final String ACTIVITY_CCB_WALLET_SETTING = "/buscard/WalletSettingActivity";

    public static final String ACTIVITY_OPEN_CCB_WALLET = "/buscard/OpenCCBWalletActivity";

    /**
     * Another value without the Activity suffix.
     */
    public static final String ACTIVITY_CCB_COUPON_LIST = "/buscard/CouponList";

    public static final String ACTIVITY_HEALTH_QR_BIND = "/buscard/HealthQRCodeBindActivity";

    public static final String ACTIVITY_OPEN_CREDIT_CARD = "/buscard/OpenCreditCardActivity";

    /**
     * The bind screen and the view screen for the family account use two separate paths.
     */
    public static final String ACTIVITY_FAMILYACCOUNTBIND = "/buscard/FamilyAccountBindActivity";
    public static final String ACTIVITY_FAMILYACCOUNT = "/buscard/FamilyAccountActivity";

    public static final String ACTIVITY_OPEN_CLOUD_CARD_DISPATCHER = "/buscard/OpenCloudCardDispatcherActivity";
    public static final String ACTIVITY_KAILI_WX_SIGN_SET = "/buscard/KaiLiSignSettingActivity";
    /**
     * The name says real-name authentication, but the value is SpecialCardAuthName, which groups
     * it with the special-card routes that follow.
     */
    public static final String ACTIVITY_REAL_NAME_AUTH = "/buscard/SpecialCardAuthName";
    public static final String ACTIVITY_SPECIAL_CARD = "/buscard/SpecialCardActivity";
    public static final String ACTIVITY_SPECIAL_CARD_APPLY = "/buscard/SpecialCardApplyActivity";
    public static final String ACTIVITY_SPECIAL_CARD_WRITE_CARD = "/buscard/SpecialCardWriteCardActivity";
    public static final String ACTIVITY_SPECIAL_CARD_VALIDATE = "/buscard/SpecialCardValidateCardActivity";
    public static final String ACTIVITY_SPECIAL_CARD_VIDEO = "/buscard/SpecialCardVideoRecordingActivity";
    /**
     * Same value as ACTIVITY_EXPLAIN below, so both constants open the one ExplainActivity target.
     */
    public static final String ACTIVITY_BUS_CARD_FEED_BACK = "/buscard/ExplainActivity";
    public static final String ACTIVITY_CLOUD_CARD_DISPATCHER = "/buscard/CloudCardDispatcherActivity";
    /**
     * The value ends in CloudCardKCLXActivity, which is not derived from the word ROUTE in the
     * name.
     */
    public static final String ACTIVITY_CLOUD_CARD_ROUTE = "/buscard/CloudCardKCLXActivity";
    public static final String ACTIVITY_QUITE_CARD = "/buscard/QuiteCardActivity";
    /**
     * PayQrDispatcher has no Activity suffix, unlike the two pay QR paths after it.
     */
    public static final String ACTIVITY_PAY_QR_DISPATCHER = "/buscard/PayQrDispatcher";
    public static final String ACTIVITY_SCAN_QR_CODE = "/buscard/ScanQrCodeActivity";
    public static final String ACTIVITY_PAY_QRCODE = "/buscard/PayQrCodeActivity";
    /**
     * Differs from the path above only by the _V2 suffix, so the two are distinct targets.
     */
    public static final String ACTIVITY_PAY_QRCODE_V2 = "/buscard/PayQrCodeActivity_V2";

    /**
     * Repeats the value of ACTIVITY_BUS_CARD_FEED_BACK, so either name reaches the same target.
     */
    public static final String ACTIVITY_EXPLAIN = "/buscard/ExplainActivity";

    public static final String ACTIVITY_MORE = "/buscard/MoreActivity";

    /**
     * The name says print invoice while the value reads CouldPrintActivity, so match on the value.
     */
    public static final String  ACTIVITY_PRINT_INVOICE = "/buscard/CouldPrintActivity";
}
