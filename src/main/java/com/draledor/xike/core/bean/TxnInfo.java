/*
 * Carries four string values named enData, mac, deDivisor1 and deDivisor2 through plain getters
 * and setters. It does no conversion or checking, and each value is null until set.
 */
package com.draledor.xike.core.bean;

public class TxnInfo {

    private String enData;
    private String mac;
    private String deDivisor1;
    private String deDivisor2;

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getEnData() {
        return enData;
    }

    public void setEnData(String enData) {
        this.enData = enData;
    }

    public String getDeDivisor1() {
        return deDivisor1;
    }

    public void setDeDivisor1(String deDivisor1) {
        this.deDivisor1 = deDivisor1;
    }

    public String getDeDivisor2() {
        return deDivisor2;
    }

    public void setDeDivisor2(String deDivisor2) {
        this.deDivisor2 = deDivisor2;
    }
}
