package com.draledor.home.bean;

/**
 * Reply of the HJC oauth call: result 1 means success, token is then the user's HJC token.
 */
public class HJCBean {

    private int result;

    private String token;

    public int getResult() {
        return result;
    }

    public String getToken() {
        return token;
    }
}
