/*
 * Carries the open-card application query result passed to openQuery's callback: business number,
 * receiver and postal details, a numeric status, approval and audit times, and the special type.
 * Implementing Serializable lets an instance be put into an Intent extra or Bundle to pass it
 * between screens.
 */
package com.draledor.specialcard.model.bean;

import java.io.Serializable;

public class OpenCardApplyInfo implements Serializable {
    private String bizNo;
    private String receiver;
    private String postAdderss;
    private String postPhone;
    /**
     * Status is a plain int, so an instance whose status was never set reports 0.
     */
    private int status;
    /**
     * Both times are kept as the raw strings received and are not parsed into dates.
     */
    private String approvalTime;
    private String auditTime;
    private String specialType;
    public String getSpecialType() {
        return specialType;
    }

    public void setSpecialType(String specialType) {
        this.specialType = specialType;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public String getPostAdderss() {
        return postAdderss;
    }

    public void setPostAdderss(String postAdderss) {
        this.postAdderss = postAdderss;
    }

    public String getPostPhone() {
        return postPhone;
    }

    public void setPostPhone(String postPhone) {
        this.postPhone = postPhone;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getApprovalTime() {
        return approvalTime;
    }

    public void setApprovalTime(String approvalTime) {
        this.approvalTime = approvalTime;
    }

    public String getAuditTime() {
        return auditTime;
    }

    public void setAuditTime(String auditTime) {
        this.auditTime = auditTime;
    }

    public String getBizNo() {
        return bizNo;
    }

    public void setBizNo(String bizNo) {
        this.bizNo = bizNo;
    }
}
