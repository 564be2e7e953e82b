package com.draledor.entity;

/**
 * A CCB (or WeChat) ride code as genQRCode/V2 answers it; the same shape also carries an unpaid
 * ride of the withholding account (order, boarding time, line, amount in fen, reason).
 */
public class CCBQrCodeBean {

    private String qrCode;
    private String expireDate;
    private String orderNo;
    private String getonTime;
    private String lineNo;
    private String money;
    private String errMsg;

    public String getQrCode() {
        return qrCode;
    }

    public String getExpireDate() {
        return expireDate;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getGetonTime() {
        return getonTime;
    }

    public String getLineNo() {
        return lineNo;
    }

    public String getMoney() {
        return money;
    }

    public String getErrMsg() {
        return errMsg;
    }
}
