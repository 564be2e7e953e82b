/*
 * Describes one APDU command entry: its command text, type, number, result key, next-step marker,
 * remark, card kind and id. compareTo orders entries by cmdNum read as an integer. A list of them,
 * such as UploadCardInfo's apduList, can therefore be sorted into command order with
 * Collections.sort.
 */
package com.draledor.specialcard.model.bean;

public class ReadApduInfo implements Comparable {
    private String resultKey;
    private String cmdType;
    private String cmdNum;
    private String apdu;
    private String nextSucc;
    private String remark;
    private String cardKind;
    private int id;

    public String getApdu() {
        return apdu;
    }

    public void setApdu(String apdu) {
        this.apdu = apdu;
    }

    public String getCardKind() {
        return cardKind;
    }

    public void setCardKind(String cardKind) {
        this.cardKind = cardKind;
    }

    public String getCmdNum() {
        return cmdNum;
    }

    public void setCmdNum(String cmdNum) {
        this.cmdNum = cmdNum;
    }

    public String getCmdType() {
        return cmdType;
    }

    public void setCmdType(String cmdType) {
        this.cmdType = cmdType;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNextSucc() {
        return nextSucc;
    }

    public void setNextSucc(String nextSucc) {
        this.nextSucc = nextSucc;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getResultKey() {
        return resultKey;
    }

    public void setResultKey(String resultKey) {
        this.resultKey = resultKey;
    }

    // Orders by numeric command number
    @Override
    public int compareTo(Object o) {
        ReadApduInfo targetObj = (ReadApduInfo) o;
        // Numeric parsing puts "2" before "10", which string order would not: 2 < 10 gives -1. A
        // null or non-numeric cmdNum on either side throws NumberFormatException. An argument that
        // is not a ReadApduInfo fails the cast above with ClassCastException.
        int cm = Integer.parseInt(getCmdNum());
        int targetCm = Integer.parseInt(targetObj.getCmdNum());
        if (cm > targetCm) {
            return 1;
        }
        return cm < targetCm ? -1 : 0;
    }

    }
