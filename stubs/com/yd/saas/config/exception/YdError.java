// Stand-in for the YD ad SDK (com.yd.saas): the error an ad request fails with.
package com.yd.saas.config.exception;

public class YdError {

    /**
     * The code of a request that found no ad.
     */
    public static final int NO_AD = 110;

    private final int code;
    private final String msg;

    public YdError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public YdError(String msg) {
        this(0, msg);
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        return "YdError{" + code + ", " + msg + "}";
    }
}
