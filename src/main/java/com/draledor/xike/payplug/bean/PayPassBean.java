package com.draledor.xike.payplug.bean;

/**
 * EventBus event posted by InputPassActivity: the six-digit SMS code entered for a bound-card
 * payment.
 */
public class PayPassBean {

    private String pass;

    public String getPass() {
        return pass;
    }

    public void setPass(String pass) {
        this.pass = pass;
    }
}
