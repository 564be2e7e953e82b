package com.draledor.hce.nfcsemioffline;

/**
 * Tells the server how an online purchase ended (confirmConsume): the trade id of the
 * apply, the TAC and the status ("0" done).
 */
public class ReqConfirmConsume {

    private String userid;
    private String imei;
    private String cardno;
    private String cardseq;
    private String tradedid;
    private String money;
    private String status;
    private String TAC;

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

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTAC(String TAC) {
        this.TAC = TAC;
    }
}
