package com.draledor.buscard.bean;

/**
 * Public fields with no accessors. Unset ints read 0 and unset strings read null.
 */
public class MemberAcctBean {
    //交易类型(1 充值 2 充值冲正 3 抵用券抵扣 4 抵扣券抵扣冲正 5 优惠券抵用 6 冻结卡 7 解冻卡 8 超级抄单交易 9 取消充值 10 冻结解冻修改的余额)
    public int transType;

    //交易单号
    public String orderNo;

    //交易时间
    public String transDatetime;

    //原帐户余额
    public int oldAccountBalance;

    //变化金额
    public int transAmount;

    //新帐户余额
    public int accountBalance;
}
