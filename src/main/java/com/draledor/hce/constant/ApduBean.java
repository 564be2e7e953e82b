package com.draledor.hce.constant;

/**
 * The trade in progress on the reader: the trade id that the apply of an online purchase made, which
 * its confirm sends back.
 */
public class ApduBean {

    private static final ApduBean instance = new ApduBean();

    private String tradedid;

    public static ApduBean getInstance() {
        return instance;
    }

    public String getTradedid() {
        return tradedid;
    }

    public void setTradedid(String tradedid) {
        this.tradedid = tradedid;
    }
}
