/*
 * Carries the SDK's JSON result as read-only text. With no setters or constructor, the fields can
 * only be filled reflectively by a JSON parser, and a key missing from the reply leaves its getter
 * returning null.
 */
package com.draledor.home.newhome.bean;

/**
 * Result the electronic social-security card SDK hands back (JSON): actionType says what happened
 * ("003", "006" signed, "007"/"008", "111" closed); for a signing the card holder and sign data
 * follow, and are saved with /intermediation/essc/saveUserInfo.
 */
public class MoudleBean {

    /**
     * This is kept as text, so codes must be compared as strings with their leading zeros: "003"
     * is not "3".
     */
    private String actionType;

    private String token;

    private String aab301;

    private String aac002;

    private String aac003;

    private String signNo;

    private String signLevel;

    private String busiSeq;

    private String qrcodePay;

    /**
     * The dates and the timestamp below stay as the SDK's text. Nothing here parses or checks
     * them.
     */
    private String signDate;

    private String validDate;

    private String result;

    private String timestamp;

    private String schemeContext;

    public String getActionType() {
        return actionType;
    }

    public String getToken() {
        return token;
    }

    public String getAab301() {
        return aab301;
    }

    public String getAac002() {
        return aac002;
    }

    public String getAac003() {
        return aac003;
    }

    public String getSignNo() {
        return signNo;
    }

    public String getSignLevel() {
        return signLevel;
    }

    public String getBusiSeq() {
        return busiSeq;
    }

    public String getQrcodePay() {
        return qrcodePay;
    }

    public String getSignDate() {
        return signDate;
    }

    public String getValidDate() {
        return validDate;
    }

    public String getResult() {
        return result;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSchemeContext() {
        return schemeContext;
    }
}
