package com.draledor.xike.core.bean;

/**
 * Client address from the city-json lookup; cip is the public IP.
 */
public class Ip {
    private String cip;

    public String getCip() {
        return cip;
    }
}
