package com.draledor.xike.core.bean.buscard;

/**
 * A recharge whose e-invoice may be applied for: its time, card, trade number, amount in fen, print state and the reviewer's remark; select is the list's check mark.
 */
public class PrintRecord {
    private String time;
    private String cardno;
    private String tradeno;
    private String money;
    private String printstatus;
    private String approvedesc;
    private boolean select;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getCardno() {
        return cardno;
    }

    public void setCardno(String cardno) {
        this.cardno = cardno;
    }

    public String getTradeno() {
        return tradeno;
    }

    public void setTradeno(String tradeno) {
        this.tradeno = tradeno;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getPrintstatus() {
        return printstatus;
    }

    public void setPrintstatus(String printstatus) {
        this.printstatus = printstatus;
    }

    public String getApprovedesc() {
        return approvedesc;
    }

    public void setApprovedesc(String approvedesc) {
        this.approvedesc = approvedesc;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
