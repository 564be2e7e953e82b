package com.draledor.hce.nfcOnline;

/**
 * Asks for the online balance and trade counter of the user's card (getOnlineBalance).
 */
public class OnlineBalance {

    private String userid;
    private String model;
    private String cardno;

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setCardno(String cardno) {
        this.cardno = cardno;
    }
}
