/*
 * Holds five string values (jsfwf, yhje, xkje, hdid and yhqid) set together by the constructor,
 * each readable and replaceable through its own getter and setter. Amounts are kept as text, so
 * any arithmetic on them needs parsing first.
 */
package com.draledor.xike.payplug.bean;

public class PayAttachBean {

    private String jsfwf;  //结算服务费
    private String yhje;    //使用优惠券，表示优惠金额为messag,不使用优惠券，为“",
    private String xkje;   //使用优惠券，表示为消费金额,message=消费金额 - 优惠金额

    private String hdid;  //平台活动id
    private String yhqid;   //使用优惠券，表示优惠券id,如未使用，为“”

    /**
     * All five parameters are Strings in field order, so swapping two still compiles and stores
     * values in the wrong fields.
     */
    public PayAttachBean(String jsfwf, String yhje, String xkje, String hdid, String yhqid) {
        this.jsfwf = jsfwf;
        this.yhje = yhje;
        this.xkje = xkje;
        this.hdid = hdid;
        this.yhqid = yhqid;
    }

    public String getJsfwf() {
        return jsfwf;
    }

    public void setJsfwf(String jsfwf) {
        this.jsfwf = jsfwf;
    }

    public String getYhje() {
        return yhje;
    }

    public void setYhje(String yhje) {
        this.yhje = yhje;
    }

    public String getXkje() {
        return xkje;
    }

    public void setXkje(String xkje) {
        this.xkje = xkje;
    }

    public String getHdid() {
        return hdid;
    }

    public void setHdid(String hdid) {
        this.hdid = hdid;
    }

    public String getYhqid() {
        return yhqid;
    }

    public void setYhqid(String yhqid) {
        this.yhqid = yhqid;
    }
}
