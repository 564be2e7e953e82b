package com.draledor.buscard.bean;

/**
 * Answer of queryPayInfo: whether the paid recharge is ready to be written; msg carries the recharge order id.
 */
public class ResultBean {
    private boolean success;
    private String msg;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }
}
