/*
 * Only setters are given, so the values leave through the fields, all as text and null until set.
 * A request pairs a card part (cardId, srcBal, cardKind, cardIssuerCode, cityCode) with a payment
 * part (payId, rechargeId).
 */
package com.draledor.buscard.bean;

/**
 * Request of queryPayInfo: the card and the payment of a recharge.
 */
public class ReportInfoBean {
    private String cardId;
    private String srcBal;
    private String payId;
    /**
     * rechargeId is set apart from payId, and either one left unset stays null.
     */
    private String rechargeId;
    private String cardKind;
    private String cardIssuerCode;
    private String cityCode;

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public void setSrcBal(String srcBal) {
        this.srcBal = srcBal;
    }

    public void setPayId(String payId) {
        this.payId = payId;
    }

    public void setRechargeId(String rechargeId) {
        this.rechargeId = rechargeId;
    }

    public void setCardKind(String cardKind) {
        this.cardKind = cardKind;
    }

    public void setCardIssuerCode(String cardIssuerCode) {
        this.cardIssuerCode = cardIssuerCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }
}
