package com.draledor.hce.yctbean;

/**
 * Asks for the offline process keys of the card's application (getConsumeMac) from the given
 * trade counter on.
 */
public class GetConsumeMac {

    private String userid;
    private String cardno;
    private String seq;
    private String aidtype;

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setCardno(String cardno) {
        this.cardno = cardno;
    }

    public void setSeq(String seq) {
        this.seq = seq;
    }

    public void setaidtype(String aidtype) {
        this.aidtype = aidtype;
    }
}
