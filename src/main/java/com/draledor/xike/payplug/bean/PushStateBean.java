/*
 * Pairs an oderId with a pushState flag, both set through setters after the no-arg constructor.
 */
package com.draledor.xike.payplug.bean;

public class PushStateBean {

    private String oderId; //单号
    /**
     * Defaults to false, so a bean whose setter was never called reads as failure.
     */
    private boolean pushState; //true代表成功，false代表失败。

    public PushStateBean() {
    }

    public String getOderId() {
        return oderId;
    }

    public void setOderId(String oderId) {
        this.oderId = oderId;
    }

    public boolean isPushState() {
        return pushState;
    }

    public void setPushState(boolean pushState) {
        this.pushState = pushState;
    }

}
