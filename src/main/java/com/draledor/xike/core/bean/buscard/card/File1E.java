/*
 * Represents one 96-character operation record as thirteen string fields, following the FileInfo
 * parse-and-rebuild contract. update checks only the length, then slices at fixed offsets.
 * toString joins the fields in that same order, so a parsed string comes back unchanged.
 * CardStruct keeps up to three of these in its record list.
 */
package com.draledor.xike.core.bean.buscard.card;

public class File1E implements FileInfo {

    private String tradetype;
    private String termno;
    private String orgcode;
    private String line;
    private String station;
    private String operationcode;
    private String reserv;
    private String trademoney;
    private String aftertradebalance;
    private String tradetime;
    //城市代码
    private String citycode;
    private String acqcode;
    private String reserv2;

    public String getTradetype() {
        return tradetype;
    }

    public void setTradetype(String tradetype) {
        this.tradetype = tradetype;
    }

    public String getTermno() {
        return termno;
    }

    public void setTermno(String termno) {
        this.termno = termno;
    }

    public String getOrgcode() {
        return orgcode;
    }

    public void setOrgcode(String orgcode) {
        this.orgcode = orgcode;
    }

    public String getLine() {
        return line;
    }

    public void setLine(String line) {
        this.line = line;
    }

    public String getStation() {
        return station;
    }

    public void setStation(String station) {
        this.station = station;
    }

    public String getOperationcode() {
        return operationcode;
    }

    public void setOperationcode(String operationcode) {
        this.operationcode = operationcode;
    }

    public String getReserv() {
        return reserv;
    }

    public void setReserv(String reserv) {
        this.reserv = reserv;
    }

    public String getTrademoney() {
        return trademoney;
    }

    public void setTrademoney(String trademoney) {
        this.trademoney = trademoney;
    }

    public String getAftertradebalance() {
        return aftertradebalance;
    }

    public void setAftertradebalance(String aftertradebalance) {
        this.aftertradebalance = aftertradebalance;
    }

    public String getTradetime() {
        return tradetime;
    }

    public void setTradetime(String tradetime) {
        this.tradetime = tradetime;
    }

    public String getCitycode() {
        return citycode;
    }

    public void setCitycode(String citycode) {
        this.citycode = citycode;
    }

    public String getAcqcode() {
        return acqcode;
    }

    public void setAcqcode(String acqcode) {
        this.acqcode = acqcode;
    }

    public String getReserv2() {
        return reserv2;
    }

    public void setReserv2(String reserv2) {
        this.reserv2 = reserv2;
    }

    @Override
    public String init() {
        return "";
    }

    @Override
    public boolean update(String f1ERecord) {
        if (f1ERecord.length() != 96) {
            return false;
        }
        tradetype = f1ERecord.substring(0, 2);
        termno = f1ERecord.substring(2, 18);
        orgcode = f1ERecord.substring(18, 20);
        line = f1ERecord.substring(20, 24);
        station = f1ERecord.substring(24, 28);
        operationcode = f1ERecord.substring(28, 32);
        reserv = f1ERecord.substring(32, 34);
        // trademoney and aftertradebalance are 8 characters each and tradetime is 14; all are
        // stored as text with no numeric or date parsing.
        trademoney = f1ERecord.substring(34, 42);
        aftertradebalance = f1ERecord.substring(42, 50);
        tradetime = f1ERecord.substring(50, 64);
        // citycode takes 64 to 68, acqcode the next 16 characters to 84, and reserv2 the final 12
        // to 96, so the slices cover the whole record.
        citycode = f1ERecord.substring(64, 68);
        acqcode = f1ERecord.substring(68, 84);
        reserv2 = f1ERecord.substring(84, 96);
        return true;
    }

    @Override
    public String toString() {
        // Fields that were never set append as 'null', so the result is 96 characters only after a
        // successful update or when every setter received a string of the right width.
        String operateRecord = "";
        operateRecord += tradetype;
        operateRecord += termno;
        operateRecord += orgcode;
        operateRecord += line;
        operateRecord += station;
        operateRecord += operationcode;
        operateRecord += reserv;
        operateRecord += trademoney;
        operateRecord += aftertradebalance;
        operateRecord += tradetime;
        operateRecord += citycode;
        operateRecord += acqcode;
        operateRecord += reserv2;
        return operateRecord;
    }
}
