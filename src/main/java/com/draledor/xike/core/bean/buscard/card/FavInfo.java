/*
 * Parses and rebuilds a 60-character record with id 2704 into string fields: header values, a
 * type, begin and end dates, a counter and a reserved tail. update and toString use the same field
 * order, so a successfully parsed string comes back unchanged. On an object never updated,
 * toString prints 'null' for each field.
 */
package com.draledor.xike.core.bean.buscard.card;

public class FavInfo {
    protected String recordid;
    protected String len;
    protected String appflag;
    protected String unionflag;
    protected String lock;
    protected String type;
    protected String begindate;
    protected String enddate;
    protected String counter;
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getBegindate() {
        return begindate;
    }

    public void setBegindate(String begindate) {
        this.begindate = begindate;
    }

    public String getEnddate() {
        return enddate;
    }

    public void setEnddate(String enddate) {
        this.enddate = enddate;
    }

    public String getCounter() {
        return counter;
    }

    public void setCounter(String counter) {
        this.counter = counter;
    }

    public String getReserv() {
        return reserv;
    }

    public void setReserv(String reserv) {
        this.reserv = reserv;
    }

    public String toString() {
        String loadRecord = "";
        loadRecord += recordid;
        loadRecord += len;
        loadRecord += appflag;
        loadRecord += unionflag;
        loadRecord += lock;
        loadRecord += type;
        loadRecord += begindate;
        loadRecord += enddate;
        loadRecord += counter;
        loadRecord += reserv;
        return loadRecord;
    }

    /**
     * Accepts only a string of exactly 60 characters with recordid 2704, len 1B and appflag 01. A
     * null input throws NullPointerException at the length check, and a rejection after the length
     * check leaves the fields read so far overwritten.
     */
    public boolean update(String fav) {
        if (fav.length() != 60) {
            return false;
        }
        recordid = fav.substring(0, 4);
        if (!recordid.equals("2704")) {
            return false;
        }
        len = fav.substring(4, 6);
        if (!len.equals("1B")) {
            return false;
        }
        appflag = fav.substring(6, 8);
        if (!appflag.equals("01")) {
            return false;
        }
        unionflag = fav.substring(8, 10);
        lock = fav.substring(10, 12);
        // Slice widths after the 12-character header: type 2, begindate 8, enddate 8, counter 2,
        // and reserv the final 28, ending exactly at 60. The dates and counter are kept as raw
        // text with no format check.
        type = fav.substring(12, 14);
        begindate = fav.substring(14, 22);
        enddate = fav.substring(22, 30);
        counter = fav.substring(30, 32);
        reserv = fav.substring(32, 60);
        return true;
    }
}
