package com.draledor.specialcard.model.bean;

/**
 * The answer of openApply: the application's business number (and STS credentials when the server hands them
 * with it).
 */
public class ApplyInfo {
    private String bizNo;
    private String AccessKeyId;
    private String AccessKeySecret;
    private String SecurityToken;
    private String Expiration;

    public String getBizNo() {
        return bizNo;
    }

    public String getAccessKeyId() {
        return AccessKeyId;
    }

    public String getAccessKeySecret() {
        return AccessKeySecret;
    }

    public String getSecurityToken() {
        return SecurityToken;
    }

    public String getExpiration() {
        return Expiration;
    }
}
