/*
 * Bean that combines the inherited user and device fields with card readings: balance, expiry
 * date, type, number, tag and city code. Those readings have plain accessors and start as null
 * until set.
 */
package com.draledor.xike.core.bean.buscard;

public class CheckOutBusCard extends BusCardBaseBean {

    private String srcBal;
    private String expDate;
    private String cardType;
    private String cardId;
    private String cardIdTag;
    private String cardTypeNum;
    private String cityCode;
    /**
     * cardKind and uid default to "0", and busCardVersion to "2.0.0". None of the three has a
     * getter or setter here, so every instance carries these defaults unless they are set
     * reflectively.
     */
    private String cardKind = "0";
    private String uid = "0";
    private String busCardVersion= "2.0.0";


    public String getSrcBal() {
        return srcBal;
    }

    public void setSrcBal(String srcBal) {
        this.srcBal = srcBal;
    }

    public String getExpDate() {
        return expDate;
    }

    public void setExpDate(String expDate) {
        this.expDate = expDate;
    }

    public String getCardTypeNum() {
        return cardTypeNum;
    }

    public void setCardTypeNum(String cardTypeNum) {
        this.cardTypeNum = cardTypeNum;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getCardIdTag() {
        return cardIdTag;
    }

    public void setCardIdTag(String cardIdTag) {
        this.cardIdTag = cardIdTag;
    }

}
