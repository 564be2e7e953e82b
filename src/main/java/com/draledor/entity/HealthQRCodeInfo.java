package com.draledor.entity;

/**
 * The health code bound to the ride code (/INTERMEDIATIONSERVICE/health/queryBindInfo): whose it
 * is, its colour and when it was last updated.
 */
public class HealthQRCodeInfo {

    private String id;
    private String realName;
    private String idCardNo;
    private String phone;
    private String color;
    private String updateTime;

    public String getId() {
        return id;
    }

    public String getRealName() {
        return realName;
    }

    public String getIdCardNo() {
        return idCardNo;
    }

    public String getPhone() {
        return phone;
    }

    public String getColor() {
        return color;
    }

    public String getUpdateTime() {
        return updateTime;
    }
}
