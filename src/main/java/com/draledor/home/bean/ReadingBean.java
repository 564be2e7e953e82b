package com.draledor.home.bean;

/**
 * Reply of the reading (hot novels) service: state "0" means success, data is then a JSON text
 * with appkey and sdkAuth; otherwise error says why.
 */
public class ReadingBean {

    private String state;

    private String error;

    private String data;

    public String getState() {
        return state;
    }

    public String getError() {
        return error;
    }

    public String getData() {
        return data;
    }
}
