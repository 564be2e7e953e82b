package com.draledor.pay.model;

/**
 * Request body of the real-name check before a cloud-card refund.
 */
public class VerifyData {

    public String userId;
    private String username;
    private String realName;
    private String idCardNo;

    public void setUsername(String username) {
        this.username = username;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setIdCardNo(String idCardNo) {
        this.idCardNo = idCardNo;
    }
}
