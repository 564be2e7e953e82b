/*
 * Maps each payment channel to a fixed string code and a display name, and parseByCode finds a
 * constant by exact code match or returns null.
 */
package com.draledor.buscard.utils;

/**
 * 组件的支付类型枚举
 */
public enum EPayType {
    /**
     * Codes are the decimal strings 0 through 16 with no gaps or repeats, so a code names at most
     * one constant.
     */
    PSOP("0", "贵阳银行"),
    MOSP("1", "中金支付"),
    ALIPAY("2", "支付宝"),
    WECHAT("3", "微信"),
    UNIONPAY("4", "银联"),
    POINTPAY("5", "积分支付"),
    GYTRANSITCLOUDPAY("6", "贵阳公交云卡支付"),
    LAKALAPAY("7", "拉卡拉支付"),
    GYCCBPAY("8", "贵阳银行快捷支付"),
    ZLPAY("9", "证联快捷支付"),
    BESTPAY("10", "翼支付"),
    JDPAY("11", "京东支付"),
    XPPAY("12", "小浦支付"),
    ACTIVITY("13", "红包活动"),
    LQPAY("14", "零钱"),
    BESTPAYWF("15", "翼支付外放"),
    CMBCWALLET("16", "民生钱包");

    private final String code;
    private final String payTypeName;

    EPayType(String code, String payTypeName) {
        this.code = code;
        this.payTypeName = payTypeName;
    }

    /**
     * 根据支付类型标识指定枚举，未找到则为null
     *
     * @param code - 支付类标识
     * @return EPayType
     */
    public static EPayType parseByCode(String code) {
        // Only this emptiness check trims; the match below uses the untrimmed string, so "2"
        // returns ALIPAY but " 2" returns null.
        if (code == null || "".equals(code.trim())) {
            return null;
        }
        // Linear scan in declaration order; unique codes mean the first hit is the only one.
        for (EPayType item : values()) {
            if (code.equals(item.getCode())) {
                return item;
            }
        }
        return null;
    }

    public String getCode() {
        return this.code;
    }

    public String getPayTypeName() {
        return payTypeName;
    }
}
