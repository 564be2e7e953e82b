/*
 * Key names under which the bus card flow stores and reads its SharedPreferences entries. The
 * models read cardId, cardKind, cardIssuerCode, tmpposcode, payId, publicInfo and transAmount
 * through these constants when they build request bodies. A writer and a reader must use the same
 * key, or the reader gets its default, which in these models is always an empty string.
 */
package com.draledor.buscard.constants;

/**
 * 描述：SharedPreferences用到的key
 */
public class SpParams {
    /**
     * WriteCardModel.confirmRecharge reads this entry as the card id. If it was never stored, the
     * field is sent as an empty string.
     */
    public static final String  CARDID              = "cardId";
    public static final String  CARDKIND            = "cardKind";
    /**
     * NFCReadCardModel.getUnsettledApdu reads tmpposcode from this entry, whereas
     * WriteCardModel.confirmRecharge takes it from the CardType reply instead.
     */
    public static final String  TMPPOSCODE          = "tmpposcode";
    public static final String  PAYID               = "payId";
    /**
     * This value matches the JSON field name reloadBal used in the recharge confirmation.
     * WriteCardModel fills that field from the TRANSAMOUNT entry, though, not from this key.
     */
    public static final String  RELOADBAL           = "reloadBal";
    public static final String  PUBLICINFO          = "publicInfo";
    /**
     * BusRechargeModel.getReportInfo reads this entry with the literal "cardIssuerCode", which
     * equals this value. If the value here changed, that reader and the readers using the constant
     * would look up different entries.
     */
    public static final String  CARDISSUERCODE      = "cardIssuerCode";

    public static final String  ORDERID             = "orderId";
    public static final String  isZunYi             = "isZunYi";
    public static final String  isQingZhen          = "isQingZhen";
    public static final String  isTongRen           = "isTongRen";
    public static final String  isGuiAn             = "isGuiAn";
    public static final String  isBiJie             = "isBiJie";
    public static final String  isGuiYang           = "isGuiYang";
    public static final String  isLiangDou          = "isLiangDou";
    public static final String  isDuYun             = "isDuYun";
    public static final String  isXingYi            = "isXingYi";

    /**
     * 交易时间
     */
    public static final String  OPDT                = "opdt";

    /*
     * 当前要充值的金额
     * */
    public static final String  TRANSAMOUNT         = "transAmount";
    /*
     *优惠信息
     * */
    public static final String  DISCOUNTAMOUNT      = "discountAmount";
    /*
     *手续费
     * */
    public static final String  HANDLINDAMOUNT      = "handlindAmount";
    public static final String  CENTERSEQ           = "centerSeq";
    public static final String  TRANSPAYID          = "transPayId";
    public static final String  SRCBAL              = "srcBal";
    public static final String  MAC1                = "mac1";
    public static final String  CARDTYPE            = "cardType";

    public static final String  CARDTYPENUM         = "cardTypeNum";
    /*
     * 外部交易流水号
     * */
    public static final String  OUTID               = "outId";

    public static final String RECOGNITIONINFO      = "recognitionInfo";
    public static final String  CARDNAME            = "cardName";

    public static final String  CARDISSUER          = "cardIssuer";

    public static final String NAME = "name";

    /**
     *当前城市下所有公交公司字符串
     */
    public static final String BusCardCity = "busCardCity";
}
