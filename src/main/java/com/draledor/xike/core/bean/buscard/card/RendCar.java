/*
 * Holds a 192-character fixed-width record split into 20 string fields, with slices for the rental
 * and return city, org, terminal, car number, times and fee. update checks the length, then checks
 * three header slices against fixed values before slicing the rest. toString concatenates the
 * fields in the same order, so after a successful update it returns the input. Unlike Record2702,
 * it implements no interface.
 */
package com.draledor.xike.core.bean.buscard.card;

public class RendCar {

    /**
     * Chars 0–3. update accepts only "2701".
     */
    protected String recordid;
    /**
     * Chars 4–5. update accepts only "5D".
     */
    protected String len;
    /**
     * Chars 6–7. update accepts only "01".
     */
    protected String appflag;
    protected String unionflag;
    protected String lock;
    /**
     * Chars 12–13. pan then takes chars 14–33, 20 characters.
     */
    protected String panseq;
    protected String pan;
    /**
     * Chars 34–49, 16 characters, with tradestatus following at 50–51.
     */
    protected String tradeno;
    protected String tradestatus;
    /**
     * Rental and return codes come in pairs of equal width: the cities take 4 chars each (52–59),
     * the orgs 16 each (60–91) and the terminals 16 each (92–123).
     */
    protected String rendcity;  //租车城市代码
    protected String returncity;    //还车城市代码
    protected String rendorg;   //租车运营商代码
    protected String returnorg; //还车运营商代码
    protected String rendtermno;    //租车终端编号
    protected String returntermno;  //还车终端编号
    /**
     * Chars 124–139, 16 characters.
     */
    protected String carno; //车牌号码
    /**
     * Chars 140–153, and returntime takes 154–167, 14 characters each.
     */
    protected String rendtime;  //租车时间
    protected String returntime;    //还车时间
    /**
     * Chars 168–175, 8 characters. reserv fills the last 16, chars 176–191.
     */
    protected String money; //租车费用
    protected String reserv;    //保留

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

    public String getRendcity() {
        return rendcity;
    }

    public void setRendcity(String rendcity) {
        this.rendcity = rendcity;
    }

    public String getReturncity() {
        return returncity;
    }

    public void setReturncity(String returncity) {
        this.returncity = returncity;
    }

    public String getRendorg() {
        return rendorg;
    }

    public void setRendorg(String rendorg) {
        this.rendorg = rendorg;
    }

    public String getReturnorg() {
        return returnorg;
    }

    public void setReturnorg(String returnorg) {
        this.returnorg = returnorg;
    }

    public String getRendtermno() {
        return rendtermno;
    }

    public void setRendtermno(String rendtermno) {
        this.rendtermno = rendtermno;
    }

    public String getReturntermno() {
        return returntermno;
    }

    public void setReturntermno(String returntermno) {
        this.returntermno = returntermno;
    }

    public String getCarno() {
        return carno;
    }

    public void setCarno(String carno) {
        this.carno = carno;
    }

    public String getRendtime() {
        return rendtime;
    }

    public void setRendtime(String rendtime) {
        this.rendtime = rendtime;
    }

    public String getReturntime() {
        return returntime;
    }

    public void setReturntime(String returntime) {
        this.returntime = returntime;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getReserv() {
        return reserv;
    }

    public void setReserv(String reserv) {
        this.reserv = reserv;
    }

    @Override
    public String toString() {
        // Concatenates the fields in update's order, so after a successful update the result is
        // the 192-character input. Fields that were never set appear as the text "null".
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
        str = str + rendcity;
        str = str + returncity;
        str = str + rendorg;
        str = str + returnorg;
        str = str + rendtermno;
        str = str + returntermno;
        str = str + carno;
        str = str + rendtime;
        str = str + returntime;
        str = str + money;
        str = str + reserv;

        return str;
    }

    public boolean update(String s) {
        // The length is checked first so every later substring call stays in range. A wrong length
        // returns false with no field changed.
        if (s.length() != 192) {
            return false;
        }
        recordid = s.substring(0, 4);
        // Each header slice is stored before it is checked. A failure here or at the next two
        // checks returns false after recordid has already been overwritten, along with len and
        // appflag if reached, while the later fields keep their old values.
        if (!recordid.equals("2701")) {
            return false;
        }
        len = s.substring(4, 6);
        if (!len.equals("5D")) {
            return false;
        }
        appflag = s.substring(6, 8);
        if (!appflag.equals("01")) {
            return false;
        }
        unionflag = s.substring(8, 10);
        // unionflag and lock are stored without any check.
        lock = s.substring(10, 12);
        panseq = s.substring(12, 14);
        // From here the offsets run contiguously up to 192. Resizing one field means shifting
        // every later offset and the length check.
        pan = s.substring(14, 34);
        tradeno = s.substring(34, 50);
        tradestatus = s.substring(50, 52);
        rendcity = s.substring(52, 56);
        returncity = s.substring(56, 60);
        rendorg = s.substring(60, 76);
        returnorg = s.substring(76, 92);
        rendtermno = s.substring(92, 108);
        returntermno = s.substring(108, 124);
        carno = s.substring(124, 140);
        rendtime = s.substring(140, 154);
        returntime = s.substring(154, 168);
        money = s.substring(168, 176);
        reserv = s.substring(176, 192);
        return true;
    }


}
