/*
 * Holds one fixed-width record as 28 string fields cut from a 256-character string. update checks
 * only the total length, then slices the string at contiguous fixed offsets into the fields.
 * toString joins the fields back in the same order, so a successful update followed by toString
 * gives back the input. The fields can also be changed through plain getters and setters. The
 * offsets in update, the length check and the order in toString must change together.
 */
package com.draledor.xike.core.bean.buscard.card;

/**
 *          2702文件结构
 */
public class Record2702 implements FileInfo {

    /**
     * Chars 0–3 of the update input. update copies it without comparing it to any expected id,
     * unlike the header checks in RendCar and StopCar.
     */
    protected String recordid;
    /**
     * Chars 4–5, stored as given and never compared with the 256-character length that update
     * enforces.
     */
    protected String len;
    protected String appflag;
    protected String unionflag;
    protected String lock;
    /**
     * Chars 12–27, 16 characters.
     */
    protected String no;
    /**
     * Chars 28–29. The entry-side fields that follow occupy chars 30–105.
     */
    protected String status;
    protected String incitycode;
    protected String inorgcode;
    protected String inbuscode;
    protected String inline;
    protected String instation;
    protected String incarcode;
    protected String intermcode;
    /**
     * Chars 92–105, 14 characters, as wide as downtime.
     */
    protected String intime;
    /**
     * Chars 106–113, 8 characters, the same width as money.
     */
    protected String smoney;
    /**
     * Chars 114–115, between the entry group and the down group.
     */
    protected String directionflag;
    /**
     * The down-side fields from here to downtime repeat the widths of the entry-side city, org,
     * bus, line, station, car, terminal and time fields (4, 16, 4, 4, 2, 16, 16, 14), which places
     * them at chars 116–191.
     */
    protected String downcitycode;
    protected String downorgcode;
    protected String downbuscode;
    protected String downlinecode;
    protected String downstation;
    protected String downcarcode;
    protected String downtermcode;
    protected String downtime;
    /**
     * Chars 192–199, 8 characters.
     */
    protected String money;
    /**
     * Chars 200–203, 4 characters.
     */
    protected String dist;
    /**
     * Chars 204–255, the 52 characters left to reach the 256-character total.
     */
    protected String reserv;

    public String getDist() {
        return dist;
    }

    /**
     * Setters store the value without checking its width. A value of another length shifts every
     * later field in the toString output, so the output no longer matches the layout update reads.
     */
    public void setDist(String dist) {
        this.dist = dist;
    }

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

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getIncitycode() {
        return incitycode;
    }

    public void setIncitycode(String incitycode) {
        this.incitycode = incitycode;
    }

    public String getInorgcode() {
        return inorgcode;
    }

    public void setInorgcode(String inorgcode) {
        this.inorgcode = inorgcode;
    }

    public String getInbuscode() {
        return inbuscode;
    }

    public void setInbuscode(String inbuscode) {
        this.inbuscode = inbuscode;
    }

    public String getInline() {
        return inline;
    }

    public void setInline(String inline) {
        this.inline = inline;
    }

    public String getInstation() {
        return instation;
    }

    public void setInstation(String instation) {
        this.instation = instation;
    }

    public String getIncarcode() {
        return incarcode;
    }

    public void setIncarcode(String incarcode) {
        this.incarcode = incarcode;
    }

    public String getIntermcode() {
        return intermcode;
    }

    public void setIntermcode(String intermcode) {
        this.intermcode = intermcode;
    }

    public String getIntime() {
        return intime;
    }

    public void setIntime(String intime) {
        this.intime = intime;
    }

    public String getSmoney() {
        return smoney;
    }

    public void setSmoney(String smoney) {
        this.smoney = smoney;
    }

    public String getDirectionflag() {
        return directionflag;
    }

    public void setDirectionflag(String directionflag) {
        this.directionflag = directionflag;
    }

    public String getDowncitycode() {
        return downcitycode;
    }

    public void setDowncitycode(String downcitycode) {
        this.downcitycode = downcitycode;
    }

    public String getDownorgcode() {
        return downorgcode;
    }

    public void setDownorgcode(String downorgcode) {
        this.downorgcode = downorgcode;
    }

    public String getDownbuscode() {
        return downbuscode;
    }

    public void setDownbuscode(String downbuscode) {
        this.downbuscode = downbuscode;
    }

    public String getDownlinecode() {
        return downlinecode;
    }

    public void setDownlinecode(String downlinecode) {
        this.downlinecode = downlinecode;
    }

    public String getDownstation() {
        return downstation;
    }

    public void setDownstation(String downstation) {
        this.downstation = downstation;
    }

    public String getDowncarcode() {
        return downcarcode;
    }

    public void setDowncarcode(String downcarcode) {
        this.downcarcode = downcarcode;
    }

    public String getDowntermcode() {
        return downtermcode;
    }

    public void setDowntermcode(String downtermcode) {
        this.downtermcode = downtermcode;
    }

    public String getDowntime() {
        return downtime;
    }

    public void setDowntime(String downtime) {
        this.downtime = downtime;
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
    public String init() {
        // Returns null, so this record supplies no initial content through init.
        return null;
    }

    @Override
    public boolean update(String s) {
        // The length check runs before any field is assigned, so a rejected string leaves every
        // field as it was. A null argument throws NullPointerException here.
        if (s.length() != 256) {
            return false;
        }

        // Each slice starts where the previous one ended, covering chars 0–255 with no gap; for
        // example, no takes substring(12, 28), which is 16 characters. No field content is
        // checked, so any 256-character string is accepted and true is returned.
        recordid = s.substring(0, 4);
        len = s.substring(4, 6);
        appflag = s.substring(6, 8);
        unionflag = s.substring(8, 10);
        lock = s.substring(10, 12);
        no = s.substring(12, 28);
        status = s.substring(28, 30);
        incitycode = s.substring(30, 34);
        inorgcode = s.substring(34, 50);
        inbuscode = s.substring(50, 54);
        inline = s.substring(54, 58);
        instation = s.substring(58, 60);
        incarcode = s.substring(60, 76);
        intermcode = s.substring(76, 92);
        intime = s.substring(92, 106);
        smoney = s.substring(106, 114);
        directionflag = s.substring(114, 116);
        downcitycode = s.substring(116, 120);
        downorgcode = s.substring(120, 136);
        downbuscode = s.substring(136, 140);
        downlinecode = s.substring(140, 144);
        downstation = s.substring(144, 146);
        downcarcode = s.substring(146, 162);
        downtermcode = s.substring(162, 178);
        downtime = s.substring(178, 192);
        money = s.substring(192, 200);
        dist = s.substring(200, 204);
        reserv = s.substring(204, 256);
        return true;
    }

    @Override
    public String toString() {
        // Rebuilds the string by concatenating the fields in update's order, so after a successful
        // update the result equals the 256-character input. Before any update or setter call, each
        // field is null and is written as the text "null".
        String str = "";

        str = str + recordid;
        str = str + len;
        str = str + appflag;
        str = str + unionflag;
        str = str + lock;
        str = str + no;
        str = str + status;
        str = str + incitycode;
        str = str + inorgcode;
        str = str + inbuscode;
        str = str + inline;
        str = str + instation;
        str = str + incarcode;
        str = str + intermcode;
        str = str + intime;
        str = str + smoney;
        str = str + directionflag;
        str = str + downcitycode;
        str = str + downorgcode;
        str = str + downbuscode;
        str = str + downlinecode;
        str = str + downstation;
        str = str + downcarcode;
        str = str + downtermcode;
        str = str + downtime;
        str = str + money;
        str = str + dist;
        str = str + reserv;

        return str;
    }


}
