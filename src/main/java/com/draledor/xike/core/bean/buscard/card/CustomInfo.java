/*
 * Parses and rebuilds a 200-character custom record whose id is chosen by the caller. update
 * checks the length, the given id, len 63 and appflag 01, then slices the rest. toString joins the
 * fields back in the same order, returning the input unchanged after a successful update.
 */
package com.draledor.xike.core.bean.buscard.card;

public class CustomInfo {
    protected String recordid;
    protected String len;
    protected String appflag;
    protected String unionflag;
    protected String lock;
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

    public String getReserv() {
        return reserv;
    }

    public void setReserv(String reserv) {
        this.reserv = reserv;
    }

    public String toString() {
        String customRecord = "";
        customRecord += recordid;
        customRecord += len;
        customRecord += appflag;
        customRecord += unionflag;
        customRecord += lock;
        customRecord += reserv;
        return customRecord;
    }

    /**
     * The first four characters must equal customid exactly, so one class can check records with
     * different ids. A false return can leave recordid, len or appflag already overwritten, and a
     * null custom throws NullPointerException.
     */
    public boolean update(String custom, String customid) {
        if (custom.length() != 200) {
            return false;
        }
        recordid = custom.substring(0, 4);
        if (!recordid.equals(customid)) {
            return false;
        }
        len = custom.substring(4, 6);
        if (!len.equals("63")) {
            return false;
        }
        appflag = custom.substring(6, 8);
        if (!appflag.equals("01")) {
            return false;
        }
        unionflag = custom.substring(8, 10);
        lock = custom.substring(10, 12);
        // reserv takes all 188 characters after the 12-character header, unparsed.
        reserv = custom.substring(12, 200);
        return true;
    }
}
