package com.draledor.xike.core.hce;

/**
 * A cloud card's data as the app keeps it in the card's .hce file: the keys r1 and r2 that,
 * with the phone's identifier, protect the rest; r3..r6 session and TAC keys, r8 the card number
 * and r9 the balance, each encrypted with WalletAlg.
 */
public class Data {

    private String imei;
    private String r1;
    private String r2;
    private String r3;
    private String r4;
    private String r5;
    private String r6;
    private String r8;
    private String r9;

    public String getImei() {
        return imei;
    }

    public String getR1() {
        return r1;
    }

    public void setR1(String r1) {
        this.r1 = r1;
    }

    public String getR2() {
        return r2;
    }

    public void setR2(String r2) {
        this.r2 = r2;
    }

    public String getR3() {
        return r3;
    }

    public void setR3(String r3) {
        this.r3 = r3;
    }

    public String getR4() {
        return r4;
    }

    public void setR4(String r4) {
        this.r4 = r4;
    }

    public String getR5() {
        return r5;
    }

    public String getR6() {
        return r6;
    }

    public String getR8() {
        return r8;
    }

    public String getR9() {
        return r9;
    }

    public void setR9(String r9) {
        this.r9 = r9;
    }
}
