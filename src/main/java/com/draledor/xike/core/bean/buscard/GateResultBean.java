package com.draledor.xike.core.bean.buscard;

/**
 * Answer of the card gateway (method-name envelope): the gateway code and message, the business
 * subCode and subMsg, and the data as one object or a list.
 */
public class GateResultBean {

    private String code;
    private String msg;
    private String subCode;
    private String subMsg;
    private Object data;
    private Object datas;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getSubCode() {
        return subCode;
    }

    public String getSubMsg() {
        return subMsg;
    }

    public Object getData() {
        return data;
    }

    public Object getDatas() {
        return datas;
    }
}
