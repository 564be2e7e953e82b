/*
 * Models one fixed-width record held as a 200-character string and split into named string fields.
 * update checks the length and three header values, then slices the string at fixed offsets.
 * toString joins the same fields in the same order, so after a successful update it returns the
 * input unchanged. Nothing converts the fields to numbers.
 */
package com.draledor.xike.core.bean.buscard.card;

public class BusInfo {
    protected String recordid;
    protected String len;
    protected String appflag;
    protected String unionflag;
    protected String lock;
    protected String panseq;
    protected String pan;
    protected String tradeno;
    protected String tradestatus;
    protected String incity;
    protected String outcity;
    protected String inflag;
    protected String outflag;
    protected String instation;
    protected String outstation;
    /**
     * inTermNo and outTermNo sit between outstation and intime in both update and toString; moving
     * them in one method but not the other breaks the round trip.
     */
    protected String inTermNo;
    protected String outTermNo;

    public String getInTermNo() {
        return inTermNo;
    }

    public void setInTermNo(String inTermNo) {
        this.inTermNo = inTermNo;
    }

    public String getOutTermNo() {
        return outTermNo;
    }

    public void setOutTermNo(String outTermNo) {
        this.outTermNo = outTermNo;
    }

    protected String intime;
    protected String outtime;
    protected String maxmoney;
    protected String reserv;

    public String getRecordid() {
        return recordid;
    }

    public void setRecordid(String recordid) {
        this.recordid = recordid;
    }

    public String getLen() {
        return len;
    }

    public void setLen(String len) {
        this.len = len;
    }

    public String getAppflag() {
        return appflag;
    }

    public void setAppflag(String appflag) {
        this.appflag = appflag;
    }

    public String getUnionflag() {
        return unionflag;
    }

    public void setUnionflag(String unionflag) {
        this.unionflag = unionflag;
    }

    public String getLock() {
        return lock;
    }

    public void setLock(String lock) {
        this.lock = lock;
    }

    public String getPanseq() {
        return panseq;
    }

    public void setPanseq(String panseq) {
        this.panseq = panseq;
    }

    public String getPan() {
        return pan;
    }

    public void setPan(String pan) {
        this.pan = pan;
    }

    public String getTradeno() {
        return tradeno;
    }

    public void setTradeno(String tradeno) {

        this.tradeno = tradeno;
    }

    public String getTradestatus() {
        return tradestatus;
    }

    public void setTradestatus(String tradestatus) {
        this.tradestatus = tradestatus;
    }

    public String getIncity() {
        return incity;
    }

    public void setIncity(String incity) {
        this.incity = incity;
    }

    public String getOutcity() {
        return outcity;
    }

    public void setOutcity(String outcity) {
        this.outcity = outcity;
    }

    public String getInflag() {
        return inflag;
    }

    public void setInflag(String inflag) {
        this.inflag = inflag;
    }

    public String getOutflag() {
        return outflag;
    }

    public void setOutflag(String outflag) {
        this.outflag = outflag;
    }


    public String getInstation() {
        return instation;
    }

    public void setInstation(String instation) {
        this.instation = instation;
    }

    public String getOutstation() {
        return outstation;
    }

    public void setOutstation(String outstation) {
        this.outstation = outstation;
    }

    public String getIntime() {
        return intime;
    }

    public void setIntime(String intime) {
        this.intime = intime;
    }

    public String getOuttime() {
        return outtime;
    }

    public void setOuttime(String outtime) {
        this.outtime = outtime;
    }

    public String getMaxmoney() {
        return maxmoney;
    }

    public void setMaxmoney(String maxmoney) {
        this.maxmoney = maxmoney;
    }

    public String getReserv() {
        return reserv;
    }

    public void setReserv(String reserv) {
        this.reserv = reserv;
    }

    /**
     * Null fields are appended as the text 'null', so a record that was never updated yields a
     * string of 'null' pieces rather than 200 characters.
     */
    public String toString() {
        String loadRecord = "";
        loadRecord += recordid;
        loadRecord += len;
        loadRecord += appflag;
        loadRecord += unionflag;
        loadRecord += lock;
        loadRecord += panseq;
        loadRecord += pan;
        loadRecord += tradeno;
        loadRecord += tradestatus;
        loadRecord += incity;
        loadRecord += outcity;
        loadRecord += inflag;
        loadRecord += outflag;
        loadRecord += instation;
        loadRecord += outstation;
        loadRecord += inTermNo;
        loadRecord += outTermNo;
        loadRecord += intime;
        loadRecord += outtime;
        loadRecord += maxmoney;
        loadRecord += reserv;
        return loadRecord;
    }

    /**
     * Returns false unless the string is exactly 200 characters and begins with recordid 2703, len
     * 61 and appflag 01. The checks run in that order and each field is assigned before it is
     * tested, so a rejected input can already have overwritten recordid, len and appflag while the
     * other fields keep their old values.
     */
    public boolean update(String bus) {
        // A null argument throws NullPointerException here rather than returning false.
        if (bus.length() != 200) {
            return false;
        }
        recordid = bus.substring(0, 4);
        if (!recordid.equals("2703")) {
            return false;
        }
        len = bus.substring(4, 6);
        if (!len.equals("61")) {
            return false;
        }
        appflag = bus.substring(6, 8);
        if (!appflag.equals("01")) {
            return false;
        }
        unionflag = bus.substring(8, 10);
        // The remaining fields are sliced without any check. Their offsets are contiguous from 12
        // to 200, so every character lands in exactly one field.
        lock = bus.substring(10, 12);
        panseq = bus.substring(12, 14);
        // Slice widths: pan takes 20 characters (14 to 34), tradeno 16 and tradestatus 2. Each
        // city takes 4; each flag, station and terminal number takes 16; each time takes 14;
        // maxmoney takes 8 and reserv the last 8.
        pan = bus.substring(14, 34);
        tradeno = bus.substring(34, 50);
        tradestatus = bus.substring(50, 52);
        incity = bus.substring(52, 56);
        outcity = bus.substring(56, 60);
        inflag = bus.substring(60, 76);
        outflag = bus.substring(76, 92);
        instation = bus.substring(92, 108);
        outstation = bus.substring(108, 124);
        inTermNo = bus.substring(124, 140);
        outTermNo = bus.substring(140, 156);
        intime = bus.substring(156, 170);
        outtime = bus.substring(170, 184);
        maxmoney = bus.substring(184, 192);
        reserv = bus.substring(192, 200);
        return true;
    }
}
