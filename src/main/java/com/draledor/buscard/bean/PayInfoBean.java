/*
 * Groups the values that describe one recharge payment: card and terminal identifiers, order and
 * payment numbers, and balances before and after. It also holds discount and fee amounts, user and
 * device details, the city and the card kind. It is a plain holder of String fields with getters
 * and setters and applies no formatting or checks. Each value stays null until set, and amounts
 * stay text that callers must parse.
 */
package com.draledor.buscard.bean;

public class PayInfoBean {
    private String cardId;
    private String posId;
    private String appId;
    private String orderId;
    private String payId;//交易记录号
    private String publicInfo;//公共信息

    /**
     * keyVersion is declared below these accessors; Java allows a field anywhere in the class
     * body, so the placement has no effect on behaviour.
     */
    public String getKeyVersion() {
        return keyVersion;
    }

    public void setKeyVersion(String keyVersion) {
        this.keyVersion = keyVersion;
    }

    private String keyVersion;
    /**
     * discountAmount and handlindAmount are Strings here but int in CardType.PendingRecord, so
     * copying between the two needs parsing or formatting. A null or non-numeric string fails at
     * that conversion.
     */
    private String discountAmount;//优惠券抵消金额
    private String handlindAmount;//手续费
    private String recognitionInfo;//卡识别信息
    /**
     * srcBal and reloadBal are independent fields, and nothing here checks that reloadBal follows
     * from srcBal and the recharge.
     */
    private String srcBal;//原卡内余额
    private String reloadBal;//充值后卡内余额
    private String userId;
    private String imeiId;//手机IMEI号
    private String uid;
    private String cityCode;
    private String cardKind;//卡种
    private String cardTypeNum;//充值方式编号

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getPosId() {
        return posId;
    }

    public void setPosId(String posId) {
        this.posId = posId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getPayId() {
        return payId;
    }

    public void setPayId(String payId) {
        this.payId = payId;
    }

    public String getCardTypeNum() {
        return cardTypeNum;
    }

    public void setCardTypeNum(String cardTypeNum) {
        this.cardTypeNum = cardTypeNum;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getPublicInfo() {
        return publicInfo;
    }

    public void setPublicInfo(String publicInfo) {
        this.publicInfo = publicInfo;
    }

    public String getRecognitionInfo() {
        return recognitionInfo;
    }

    public void setRecognitionInfo(String recognitionInfo) {
        this.recognitionInfo = recognitionInfo;
    }

    public String getSrcBal() {
        return srcBal;
    }

    public void setSrcBal(String srcBal) {
        this.srcBal = srcBal;
    }

    public String getReloadBal() {
        return reloadBal;
    }

    public void setReloadBal(String reloadBal) {
        this.reloadBal = reloadBal;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getImeiId() {
        return imeiId;
    }

    public void setImeiId(String imeiId) {
        this.imeiId = imeiId;
    }

    public String getCardKind() {
        return cardKind;
    }

    public void setCardKind(String cardKind) {
        this.cardKind = cardKind;
    }

    public String getHandlindAmount() {
        return handlindAmount;
    }

    public void setHandlindAmount(String handlindAmount) {
        this.handlindAmount = handlindAmount;
    }

    public String getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(String discountAmount) {
        this.discountAmount = discountAmount;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }
}
