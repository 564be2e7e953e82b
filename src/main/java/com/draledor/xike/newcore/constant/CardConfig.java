/*
 * Keeps the state of one card opening or recharge flow as plain fields. This includes order and
 * payment numbers, amounts, merchant details, the selected city and the chosen activity. Callers
 * share one lazily created instance from getInstance() and read and write it through getters and
 * setters. baseUrl and baseFile are static, so setting them through any instance changes them for
 * every reader.
 */
package com.draledor.xike.newcore.constant;

import com.draledor.xike.core.bean.buscard.ActiveReturn;

public class CardConfig {
    /**
     * Money values such as the amount, actual amount, discount and fees are kept as strings, so
     * nothing here parses or checks them.
     */
    private String orderid;
    private String money;
    private String actualamount;
    private String discountamount;
    private String transacationfees;
    private boolean isTest = false;
    private boolean isRegister = false;
    private String  merchatPos;
    private String  merchantPhone;
    private String  merchantNumber;
    /**
     * Defaults to an empty string, unlike the other string fields, which start as null.
     */
    private String  orderPrefix = "";
    public static String baseUrl;
    public static String baseFile;
    private String  openHceInfo;
    private String  oldMoney;
    private String  selectCityCode;


    /**
     * Defaults to 0 until setType is called.
     */
    private int type =0;

    /**
     * Defaults to "0001" until a caller sets another card type number.
     */
    private String cardTypeNu="0001";//卡类型编号

    //当开卡和充值时的活动选中状态的实体类
    private ActiveReturn.ActiveDetail activeDetail;

    public String getSelectCityCode() {
        return selectCityCode;
    }

    public void setSelectCityCode(String selectCityCode) {
        this.selectCityCode = selectCityCode;
    }

    public String getOldMoney() {
        return oldMoney;
    }

    public void setOldMoney(String oldMoney) {
        this.oldMoney = oldMoney;
    }

    public String getOpenHceInfo() {
        return openHceInfo;
    }

    public void setOpenHceInfo(String openHceInfo) {
        this.openHceInfo = openHceInfo;
    }

    public String getOrderPrefix() {
        return orderPrefix;
    }

    public void setOrderPrefix(String orderPrefix) {
        this.orderPrefix = orderPrefix;
    }

    public String getMerchatPos() {
        return merchatPos;
    }

    public void setMerchatPos(String merchatPo) {
        this.merchatPos = merchatPo;
    }

    public String getMerchantPhone() {
        return merchantPhone;
    }

    public void setMerchantPhone(String merchantPhone) {
        this.merchantPhone = merchantPhone;
    }

    public String getMerchantNumber() {
        return merchantNumber;
    }

    public void setMerchantNumber(String merchantNumber) {
        this.merchantNumber = merchantNumber;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    /**
     * Writes the static field, so the value outlives any single instance and is shared by all of
     * them.
     */
    public void setBaseUrl(String baseUrl) {
        CardConfig.baseUrl = baseUrl;
    }

    public String getBaseFile() {
        return baseFile;
    }

    public void setBaseFile(String baseFile) {
        CardConfig.baseFile = baseFile;
    }

    public boolean isRegister() {
        return isRegister;
    }

    public void setRegister(boolean register) {
        isRegister = register;
    }

    public ActiveReturn.ActiveDetail getActiveDetail() {
        return activeDetail;
    }

    public void setActiveDetail(ActiveReturn.ActiveDetail activeDetail) {
        this.activeDetail = activeDetail;
    }

    public String getCardTypeNu() {
        return cardTypeNu;
    }

    public void setCardTypeNu(String cardTypeNu) {
        this.cardTypeNu = cardTypeNu;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * These are kept apart from orderid and money, so a flow can hold both the order's own values
     * and the values sent to payment.
     */
    private String payOrderNum;   //支付使用的订单号
    private String payMoney;       //支付使用的金额

    public String getPayOrderNum() {
        return payOrderNum;
    }

    public void setPayOrderNum(String payOrderNum) {
        this.payOrderNum = payOrderNum;
    }

    public String getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(String payMoney) {
        this.payMoney = payMoney;
    }

    public boolean isTest() {
        return isTest;
    }

    public void setTest(boolean test) {
        isTest = test;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getActualamount() {
        return actualamount;
    }

    public void setActualamount(String actualamount) {
        this.actualamount = actualamount;
    }

    public String getDiscountamount() {
        return discountamount;
    }

    public void setDiscountamount(String discountamount) {
        this.discountamount = discountamount;
    }

    public String getTransacationfees() {
        return transacationfees;
    }

    public void setTransacationfees(String transacationfees) {
        this.transacationfees = transacationfees;
    }

    private static CardConfig config;

    /**
     * Created on the first call and reused afterwards. There is no reset, so values set in one
     * flow remain until they are overwritten.
     */
    public static CardConfig getInstance() {
        if (config == null) {
            config = new CardConfig();
        }
        return config;
    }

    @Override
    public String toString() {
        // The static baseUrl and baseFile are left out, and so are oldMoney and selectCityCode.
        return "Config{" +
                "orderid='" + orderid + '\'' +
                ", money='" + money + '\'' +
                ", actualamount='" + actualamount + '\'' +
                ", discountamount='" + discountamount + '\'' +
                ", transacationfees='" + transacationfees + '\'' +
                ", isTest=" + isTest +
                ", isRegister=" + isRegister +
                ", merchatPos='" + merchatPos + '\'' +
                ", merchantPhone='" + merchantPhone + '\'' +
                ", merchantNumber='" + merchantNumber + '\'' +
                ", orderPrefix='" + orderPrefix + '\'' +
                ", openHceInfo='" + openHceInfo + '\'' +
                ", type=" + type +
                ", cardTypeNu='" + cardTypeNu + '\'' +
                ", activeDetail=" + activeDetail +
                ", payOrderNum='" + payOrderNum + '\'' +
                ", payMoney='" + payMoney + '\'' +
                '}';
    }
}
