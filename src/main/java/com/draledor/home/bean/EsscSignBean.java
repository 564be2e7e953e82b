package com.draledor.home.bean;

/**
 * Reply of /intermediation/essc/sign: the signed query string the social-security card SDK page is
 * opened with.
 */
public class EsscSignBean {

    private String sign;

    public String getSign() {
        return sign;
    }
}
