/*
 * Carries one payment order's fields as strings and flags, so they can travel as a single
 * Serializable value, for example inside a parcelled pay result. Every field is read and written
 * only through plain accessors, and nothing is computed or checked. The String fields start as
 * empty strings except the card city code, which starts as null. Setters store whatever they are
 * given, null included.
 */
package com.draledor.xike.core.bean.pay;

import java.io.Serializable;

public class OderInfo implements Serializable {
    /**
     * Amounts are kept as strings, so no numeric format or rounding is applied here; callers parse
     * and compare them.
     */
    private String price = "";//订单金额
    private String oderId = "";//业务订单号
    private String sellerNo = "";//商户号
    private String userId = "";//用户id
    private String userIdentity = "";//用户身份标识
    private String TerminalNo = "";//终端号
    private String sellerPhone = "";//商户手机号
    private String payAmount = "";//支付金额
    private String handlindAmount = "";//手续费
    private String discountAmount = "";//优惠分金额
    private String id = "";//业务支付流水号
    private String bizOrderNo = "";
    /**
     * Defaults to false; it is read through isDiscounts() and written through setDiscounts(),
     * which follow the boolean property naming.
     */
    private boolean isDiscounts;//是否开启优惠分功能

    public String getBizOrderNo() {

        // The setter accepts null, so this guard turns a stored null into an empty string; the
        // other String getters return null as it is.
        if (bizOrderNo == null) {
            return "";
        }
        return bizOrderNo;
    }

    public void setBizOrderNo(String bizOrderNo) {
        this.bizOrderNo = bizOrderNo;
    }

    /**
     * Both int fields default to 0 when never set.
     */
    private int bizType;
    private int memberType;//用户当前是否是超级用户

    public int getBizType() {
        return bizType;
    }

    public void setBizType(int bizType) {
        this.bizType = bizType;
    }

    public boolean isDiscounts() {
        return isDiscounts;
    }

    public void setDiscounts(boolean discounts) {
        isDiscounts = discounts;
    }

    public String getPrice() {
        return price;
    }

    public String getOderId() {
        return oderId;
    }

    public String getSellerNo() {
        return sellerNo;
    }

    public String getUserId() {
        return userId;
    }


    public String getTerminalNo() {
        return TerminalNo;
    }

    public String getSellerPhone() {
        return sellerPhone;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public String getHandlindAmount() {
        return handlindAmount;
    }

    public String getDiscountAmount() {
        return discountAmount;
    }

    public String getId() {
        return id;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setOderId(String oderId) {
        this.oderId = oderId;
    }

    public void setSellerNo(String sellerNo) {
        this.sellerNo = sellerNo;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setTerminalNo(String terminalNo) {
        TerminalNo = terminalNo;
    }

    public void setSellerPhone(String sellerPhone) {
        this.sellerPhone = sellerPhone;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    public void setHandlindAmount(String handlindAmount) {
        this.handlindAmount = handlindAmount;
    }

    public void setDiscountAmount(String discountAmount) {
        this.discountAmount = discountAmount;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserIdentity() {
        return userIdentity;
    }

    public void setUserIdentity(String userIdentity) {
        this.userIdentity = userIdentity;
    }

    public int getMemberType() {
        return memberType;
    }

    public void setMemberType(int memberType) {
        this.memberType = memberType;
    }

    /**
     * Unlike the other String fields this one has no initializer, so getCardCityCode() returns
     * null until a value is set.
     */
    private String cardCityCode;//城市代码

    public String getCardCityCode() {
        return cardCityCode;
    }

    public void setCardCityCode(String cardCityCode) {
        this.cardCityCode = cardCityCode;
    }

}
