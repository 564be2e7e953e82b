/*
 * Gathers refund application data with a plain getter and setter per field and no validation. The
 * fields are phone, name, id number, bank name, card number, bank address, a user number, a
 * refund-card flag and two id-card image strings. Every field starts null except the int flag,
 * which starts at 0.
 */
package com.draledor.pay.model;

public class SubmitRefundMsg {
    /**
     * Phone, id and card numbers are kept as strings, which keeps leading zeros and long digit
     * runs that numeric types would lose.
     */
    private String refundPhoneNo;
    private String refundUserName;
    private String refundIdNo;
    private String refundBankName;
    private String refundBankCardNo;
    private String refundBankAddress;
    private String refundUserNo;
    /**
     * This flag is an int, unlike the String ifExitRefundcard in ExitRefundcard. A caller copying
     * that result must map the text to a number, and this class does not define the mapping.
     */
    private int refundIfExitRefundcard;
    /**
     * Both image fields are plain strings, and no format is checked here.
     */
    private String idCardImg1;
    private String idCardImg2;

    public String getRefundPhoneNo() {
        return refundPhoneNo;
    }

    public void setRefundPhoneNo(String refundPhoneNo) {
        this.refundPhoneNo = refundPhoneNo;
    }

    public String getRefundUserName() {
        return refundUserName;
    }

    public void setRefundUserName(String refundUserName) {
        this.refundUserName = refundUserName;
    }

    public String getRefundIdNo() {
        return refundIdNo;
    }

    public void setRefundIdNo(String refundIdNo) {
        this.refundIdNo = refundIdNo;
    }

    public String getRefundBankName() {
        return refundBankName;
    }

    public void setRefundBankName(String refundBankName) {
        this.refundBankName = refundBankName;
    }

    public String getRefundBankCardNo() {
        return refundBankCardNo;
    }

    public void setRefundBankCardNo(String refundBankCardNo) {
        this.refundBankCardNo = refundBankCardNo;
    }

    public String getRefundBankAddress() {
        return refundBankAddress;
    }

    public void setRefundBankAddress(String refundBankAddress) {
        this.refundBankAddress = refundBankAddress;
    }

    public String getRefundUserNo() {
        return refundUserNo;
    }

    public void setRefundUserNo(String refundUserNo) {
        this.refundUserNo = refundUserNo;
    }

    public int getRefundIfExitRefundcard() {
        return refundIfExitRefundcard;
    }

    public void setRefundIfExitRefundcard(int refundIfExitRefundcard) {
        this.refundIfExitRefundcard = refundIfExitRefundcard;
    }

    public String getIdCardImg1() {
        return idCardImg1;
    }

    public void setIdCardImg1(String idCardImg1) {
        this.idCardImg1 = idCardImg1;
    }

    public String getIdCardImg2() {
        return idCardImg2;
    }

    public void setIdCardImg2(String idCardImg2) {
        this.idCardImg2 = idCardImg2;
    }


}
