/*
 * Holds a 168-character fixed-width record split into 18 string fields. update checks the total
 * length, then requires the first three slices to be "2702", "51" and "01" before slicing the rest
 * at contiguous offsets. toString concatenates the fields in the same order, so after a successful
 * update it returns the input. The first 52 characters use the same layout as RendCar. The rest
 * holds one city code, one org code, entry and exit terminals, a car number, two times and an
 * 8-character limit.
 */
package com.draledor.xike.core.bean.buscard.card;

public class StopCar {

    /**
     * Chars 0–3. update rejects anything but "2702".
     */
    protected String recordid;
    /**
     * Chars 4–5, which must equal "51".
     */
    protected String len;
    /**
     * Chars 6–7, which must equal "01".
     */
    protected String appflag;
    protected String unionflag;
    protected String lock;
    protected String panseq;
    /**
     * Chars 14–33, 20 characters, after the 2-character panseq at 12–13.
     */
    protected String pan;
    protected String tradeno;
    protected String tradestatus;
    /**
     * Chars 52–55. This is a single city code, where RendCar keeps separate rental and return
     * cities.
     */
    protected String city;//租车城市代码
    /**
     * Chars 56–71, 16 characters.
     */
    protected String lastorg;
    /**
     * Chars 72–87, with outtermno at 88–103 and carno at 104–119, 16 characters each.
     */
    protected String intermno;//租车时系统终端编号
    protected String outtermno;//还车时系统终端编号
    protected String carno;// 车牌号码
    /**
     * Chars 120–133, with outtime at 134–147, 14 characters each.
     */
    protected String intime;//租车时间
    protected String outtime;//还车时间
    /**
     * Chars 148–155, 8 characters. reserv takes the last 12, chars 156–167.
     */
    protected String maxmoney;//最高限额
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

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getLastorg() {
        return lastorg;
    }

    public void setLastorg(String lastorg) {
        this.lastorg = lastorg;
    }

    public String getIntermno() {
        return intermno;
    }

    public void setIntermno(String intermno) {
        this.intermno = intermno;
    }

    public String getOuttermno() {
        return outtermno;
    }

    public void setOuttermno(String outtermno) {
        this.outtermno = outtermno;
    }

    public String getCarno() {
        return carno;
    }

    public void setCarno(String carno) {
        this.carno = carno;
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

    @Override
    public String toString() {
        // Concatenates the fields in update's order, giving back the 168-character input after a
        // successful update. Fields that were never set print as "null".
        String str = "";

        str = str + recordid;
        str = str + len;
        str = str + appflag;
        str = str + unionflag;
        str = str + lock;
        str = str + panseq;
        str = str + pan;
        str = str + tradeno;
        str = str + tradestatus;
        str = str + city;
        str = str + lastorg;
        str = str + intermno;
        str = str + outtermno;
        str = str + carno;
        str = str + intime;
        str = str + outtime;
        str = str + maxmoney;
        str = str + reserv;

        return str;
    }

    public boolean update(String s) {
        // Checked before any slicing, so a wrong length returns false with every field untouched,
        // and no substring can run past the end.
        if (s.length() != 168) {
            return false;
        }
        recordid = s.substring(0, 4);
        // recordid, len and appflag are each assigned before their check. An early false can
        // therefore leave those header fields overwritten while the remaining fields keep their
        // previous values.
        if (!recordid.equals("2702")) {
            return false;
        }
        len = s.substring(4, 6);
        if (!len.equals("51")) {
            return false;
        }
        appflag = s.substring(6, 8);
        if (!appflag.equals("01")) {
            return false;
        }
        // Nothing is validated from here on, and the slices are contiguous up to 168.
        unionflag = s.substring(8, 10);
        lock = s.substring(10, 12);
        panseq = s.substring(12, 14);
        pan = s.substring(14, 34);
        tradeno = s.substring(34, 50);
        tradestatus = s.substring(50, 52);
        city = s.substring(52, 56);
        lastorg = s.substring(56, 72);
        intermno = s.substring(72, 88);
        outtermno = s.substring(88, 104);
        carno = s.substring(104, 120);
        intime = s.substring(120, 134);
        outtime = s.substring(134, 148);
        maxmoney = s.substring(148, 156);
        reserv = s.substring(156, 168);
        return true;
    }
}
