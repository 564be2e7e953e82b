/*
 * Mutable holder for values read from a bus card: number, station, balance, expiry, type, city
 * code, kind, uid and issue data. Every field starts as an empty string, so a getter whose setter
 * was never called returns "" rather than null.
 */
package com.draledor.xike.core.bean.buscard;

public class Card {

    /**
     * CardId, Station and Amount begin with an upper-case letter. Their setters can therefore
     * assign without "this.", because each parameter name differs only in case.
     */
    private String CardId= "";
    private String Station= "";
    private String Amount= "";
    private String expCard= "";
    private String cardType= "";
    private String cardTypeNum= "";
    private String cardIdTag= "";
    private String publicInfo= "";
    private String recognitionInfo= "";
    private String cityCode= "";
    private String cardKind= "";
    private String uid= "";
    private String initIssue= "";

    public String getInitIssue() {
        return initIssue;
    }

    public void setInitIssue(String initIssue) {
        this.initIssue = initIssue;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getCardKind() {
        return cardKind;
    }

    public void setCardKind(String cardKind) {
        this.cardKind = cardKind;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCardIdTag() {
        return cardIdTag;
    }

    public void setCardIdTag(String cardIdTag) {
        this.cardIdTag = cardIdTag;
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

    /**
     * cardType and cardTypeNum are separate strings; neither is derived from the other, so callers
     * must set both when both are needed.
     */
    public String getCardType() {
        return cardType;
    }

    public String getCardTypeNum() {
        return cardTypeNum;
    }

    public void setCardTypeNum(String cardTypeNum) {
        this.cardTypeNum = cardTypeNum;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getExpCard() {
        return expCard;
    }

    public void setExpCard(String expCard) {
        this.expCard = expCard;
    }

    public String getCardId() {
        return CardId;
    }

    public void setCardId(String cardId) {
        CardId = cardId;
    }

    public String getStation() {
        return Station;
    }

    public void setStation(String station) {
        Station = station;
    }

    /**
     * The balance is kept as text; any numeric parsing or formatting is left to the caller. A card
     * that was never read yields "".
     */
    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }
}
