/*
 * Serializable holder for whether a refund card exists, carried as a string flag with a message.
 * It has accessors and a toString that quotes both fields.
 */
package com.draledor.pay.model;

import java.io.Serializable;

public class ExitRefundcard implements Serializable {
    /**
     * A fixed version id keeps Java serialization of instances compatible across builds, as long
     * as the fields stay compatible.
     */
    private static final long serialVersionUID = 701403807082957885L;

    /**
     * ifExitRefundcard : "Y"
     * message : "Y - 已建绑退卡卡， N - 为建绑退卡卡"
     */

    private String ifExitRefundcard;
    private String message;

    public String getIfExitRefundcard() {
        return ifExitRefundcard;
    }

    public void setIfExitRefundcard(String ifExitRefundcard) {
        this.ifExitRefundcard = ifExitRefundcard;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "ExitRefundcard{" +
                "ifExitRefundcard='" + ifExitRefundcard + '\'' +
                ", message='" + message + '\'' +
                '}';
    }
}
