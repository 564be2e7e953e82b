package com.draledor.hce.nfcOnline;

/**
 * One tap's log sent to the server (appLogReport): the card, "0" paid or "1" failed, and the
 * lines the service wrote during the tap.
 */
public class UploadConsumeData {

    private String userid;
    private String cardno;
    private String status;
    private String consumeinfo;

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setCardno(String cardno) {
        this.cardno = cardno;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setConsumeinfo(String consumeinfo) {
        this.consumeinfo = consumeinfo;
    }
}
