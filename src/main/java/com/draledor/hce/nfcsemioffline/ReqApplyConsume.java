/*
 * Built through setters only, with no getters, and read whole when the apply is sent. It holds the
 * same purchase fields as ReqBatchOnlineConsume except TAC, which this class does not have.
 */
package com.draledor.hce.nfcsemioffline;

/**
 * Asks the server for the process key of an online purchase (addConsumeInfo): the card, its
 * balance and the fields of the reader's purchase command.
 */
public class ReqApplyConsume {

    private String userid;
    private String imei;
    private String cardno;
    private String cardseq;
    private String tradedid;
    /**
     * money stays a string while balance is an int, so the two are in different forms and no
     * conversion happens here.
     */
    private String money;
    /**
     * The only int field: if setBalance is never called it stays 0 rather than null, and a
     * field-based mapper writes it as a number, not a quoted string.
     */
    private int balance;
    private String random;
    private String termid;
    private String termseq;
    private String seq;
    private String tradetime;
    private String tradetype;
    private String mac1;
    private String info;
    private String consumetype;
    private String aidtype;

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setCardno(String cardno) {
        this.cardno = cardno;
    }

    public void setCardseq(String cardseq) {
        this.cardseq = cardseq;
    }

    public void setTradedid(String tradedid) {
        this.tradedid = tradedid;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public void setRandom(String random) {
        this.random = random;
    }

    public void setTermid(String termid) {
        this.termid = termid;
    }

    public void setTermseq(String termseq) {
        this.termseq = termseq;
    }

    public void setSeq(String seq) {
        this.seq = seq;
    }

    public void setTradetime(String tradetime) {
        this.tradetime = tradetime;
    }

    public void setTradetype(String tradetype) {
        this.tradetype = tradetype;
    }

    public void setMac1(String mac1) {
        this.mac1 = mac1;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setConsumetype(String consumetype) {
        this.consumetype = consumetype;
    }

    /**
     * Lower-case a in setaidtype; callers must use this exact name.
     */
    public void setaidtype(String aidtype) {
        this.aidtype = aidtype;
    }
}
