package com.draledor.hce.nfcOffline;

/**
 * Asks for the offline card data of the user's card (getCardInfoByCardNo).
 */
public class ReqGetCardInfo {

    private String userid;
    private String cardno;
    private String cardseq;
    private String model;

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setCardno(String cardno) {
        this.cardno = cardno;
    }

    public void setCardseq(String cardseq) {
        this.cardseq = cardseq;
    }

    public void setModel(String model) {
        this.model = model;
    }
}
