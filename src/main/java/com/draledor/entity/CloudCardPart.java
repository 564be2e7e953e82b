/*
 * Holds a card's feature and merchant settings as 23 fields with get/set pairs, plus a toString.
 * No method checks or converts a value. Six fields are ints and the rest are Strings, so an unset
 * int reads 0 while an unset String reads null, and a caller testing a setting must know which
 * type it has.
 */
package com.draledor.entity;

public class CloudCardPart {

    /**
     * bluetoothPrint, localCard, unionCard and creditCard are ints that read 0 until set. Their
     * setters take any int with no range check.
     */
    private int bluetoothPrint;
    private int localCard;
    private int unionCard;
    private int creditCard;
    /**
     * Merchant values are Strings, so text such as "0012" keeps its leading zeros, which an int
     * field would drop to 12.
     */
    private String merchantNumber;
    /**
     * Spelled merchatPos, and its accessors use the same spelling, so any name-based mapping must
     * match it exactly.
     */
    private String merchatPos;
    private String merchantPhone;
    private int qrCode;
    /**
     * Stored as given; nothing here trims it or limits its length.
     */
    private String orderPrefix;
    private int scan;
    /**
     * busLineUrl and nfcUrl are kept as raw text, and nothing here checks their form.
     */
    private String busLineUrl;
    private String activityDescribe;
    private String nfcUrl;
    private String nfcMode;
    /**
     * face, offLine, refund and auth are Strings rather than ints. Unlike qrCode or scan, their
     * unset value is null, and any test on them compares text.
     */
    private String face;
    private String offLine;
    private String refund;
    private String auth;
    private String isSupMember;
    /**
     * Spelled in lower case, unlike cloudcardName in the other card classes, and the accessors
     * getCardname and setCardname follow it.
     */
    private String cardname;
    /**
     * issupportCCB and creditSellNo share their names and String type with CardInfoBean.DataBean,
     * so values can move between the two without conversion.
     */
    private String issupportCCB;
    private String lineInfo;
    private String creditSellNo;

    public String getCreditSellNo() {
        return creditSellNo;
    }

    public void setCreditSellNo(String creditSellNo) {
        this.creditSellNo = creditSellNo;
    }

    public String getFace() {
        return face;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public String getOffLine() {
        return offLine;
    }

    public void setOffLine(String offLine) {
        this.offLine = offLine;
    }

    public String getRefund() {
        return refund;
    }

    public void setRefund(String refund) {
        this.refund = refund;
    }

    public String getAuth() {
        return auth;
    }

    public void setAuth(String auth) {
        this.auth = auth;
    }

    public String getNfcUrl() {
        return nfcUrl;
    }

    public void setNfcUrl(String nfcUrl) {
        this.nfcUrl = nfcUrl;
    }

    public String getNfcMode() {
        return nfcMode;
    }

    public void setNfcMode(String nfcMode) {
        this.nfcMode = nfcMode;
    }

    public int getScan() {
        return scan;
    }

    public void setScan(int scan) {
        this.scan = scan;
    }

    public String getBusLineUrl() {
        return busLineUrl;
    }

    public void setBusLineUrl(String busLineUrl) {
        this.busLineUrl = busLineUrl;
    }

    public String getActivityDescribe() {
        return activityDescribe;
    }

    public void setActivityDescribe(String activityDescribe) {
        this.activityDescribe = activityDescribe;
    }

    public String getOrderPrefix() {
        return orderPrefix;
    }

    public void setOrderPrefix(String orderPrefix) {
        this.orderPrefix = orderPrefix;
    }

    public int getQrCode() {
        return qrCode;
    }

    public void setQrCode(int qrCode) {
        this.qrCode = qrCode;
    }

    public String getMerchantNumber() {
        return merchantNumber;
    }

    public void setMerchantNumber(String merchantNumber) {
        this.merchantNumber = merchantNumber;
    }

    public String getMerchatPos() {
        return merchatPos;
    }

    public void setMerchatPos(String merchatPos) {
        this.merchatPos = merchatPos;
    }

    public String getMerchantPhone() {
        return merchantPhone;
    }

    public void setMerchantPhone(String merchantPhone) {
        this.merchantPhone = merchantPhone;
    }

    public int getCreditCard() {
        return creditCard;
    }

    public void setCreditCard(int creditCard) {
        this.creditCard = creditCard;
    }

    public int getBluetoothPrint() {
        return bluetoothPrint;
    }

    public void setBluetoothPrint(int bluetoothPrint) {
        this.bluetoothPrint = bluetoothPrint;
    }
    public int getLocalCard() {
        return localCard;
    }

    public void setLocalCard(int localCard) {
        this.localCard = localCard;
    }
    public int getUnionCard() {
        return unionCard;
    }

    public void setUnionCard(int unionCard) {
        this.unionCard = unionCard;
    }
    public String getIsSupMember() {
        return isSupMember;
    }

    public void setIsSupMember(String isSupMember) {
        this.isSupMember = isSupMember;
    }

    public String getCardname() {
        return cardname;
    }

    public void setCardname(String cardname) {
        this.cardname = cardname;
    }

    public String getIssupportCCB() {
        return issupportCCB;
    }

    public void setIssupportCCB(String issupportCCB) {
        this.issupportCCB = issupportCCB;
    }

    public String getLineInfo() {
        return lineInfo;
    }

    public void setLineInfo(String lineInfo) {
        this.lineInfo = lineInfo;
    }

    /**
     * Ints print bare and Strings print in single quotes, with an unset String shown as 'null'.
     */
    @Override
    public String toString() {
        return "CloudCardPart{" +
                "bluetoothPrint=" + bluetoothPrint +
                ", localCard=" + localCard +
                ", unionCard=" + unionCard +
                ", creditCard=" + creditCard +
                ", merchantNumber='" + merchantNumber + '\'' +
                ", merchatPos='" + merchatPos + '\'' +
                ", merchantPhone='" + merchantPhone + '\'' +
                ", qrCode=" + qrCode +
                ", orderPrefix='" + orderPrefix + '\'' +
                ", scan=" + scan +
                ", busLineUrl='" + busLineUrl + '\'' +
                ", activityDescribe='" + activityDescribe + '\'' +
                ", nfcUrl='" + nfcUrl + '\'' +
                ", nfcMode='" + nfcMode + '\'' +
                ", face='" + face + '\'' +
                ", offLine='" + offLine + '\'' +
                ", refund='" + refund + '\'' +
                ", auth='" + auth + '\'' +
                ", isSupMember='" + isSupMember + '\'' +
                ", cardname='" + cardname + '\'' +
                ", issupportCCB='" + issupportCCB + '\'' +
                ", lineInfo='" + lineInfo + '\'' +
                '}';
    }
}
