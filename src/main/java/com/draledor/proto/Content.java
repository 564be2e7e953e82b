package com.draledor.proto;

import com.draledor.xike.core.hce.Data;

/**
 * The data of a cloud-card protocol request or answer: who asks and what for (money, trade,
 * report of a lost card), the answer's status and, on a card download, the card data itself.
 */
public class Content extends Data {

    private String status;
    private String userid;
    private String money;
    private String tradeno;
    private String idno;
    private String userName;
    private String line1;
    private String line2;
    private String line3;

    public String getStatus() {
        return status;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setTradeno(String tradeno) {
        this.tradeno = tradeno;
    }

    public void setIdno(String idno) {
        this.idno = idno;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setLine1(String line1) {
        this.line1 = line1;
    }

    public void setLine2(String line2) {
        this.line2 = line2;
    }

    public void setLine3(String line3) {
        this.line3 = line3;
    }
}
