/*
 * Result bean for one family member account, extending BaseResultBean with seven fields. Account,
 * area id and sub-account are strings; band status, band time, member id and operation time are
 * ints. Each field has a plain getter and setter.
 */
package com.draledor.pay.model;

import com.draledor.xike.core.base.BaseResultBean;

public class FamilyAccountBean extends BaseResultBean {

    private String memberAccount;
    private String memberAreaId;
    /**
     * Status is a plain int with no accepted values listed here, and it reads 0 when unset.
     */
    private int memberBandStatus;
    /**
     * Both time fields are int, so they hold values only up to 2147483647. A seconds-since-epoch
     * count fits, but a milliseconds one does not.
     */
    private int memberBandTime;
    private int memberId;
    private int memberOperaTime;
    private String memberSubAccount;

    public String getMemberAccount() {
        return memberAccount;
    }

    public void setMemberAccount(String memberAccount) {
        this.memberAccount = memberAccount;
    }

    public String getMemberAreaId() {
        return memberAreaId;
    }

    public void setMemberAreaId(String memberAreaId) {
        this.memberAreaId = memberAreaId;
    }

    public int getMemberBandStatus() {
        return memberBandStatus;
    }

    public void setMemberBandStatus(int memberBandStatus) {
        this.memberBandStatus = memberBandStatus;
    }

    public int getMemberBandTime() {
        return memberBandTime;
    }

    public void setMemberBandTime(int memberBandTime) {
        this.memberBandTime = memberBandTime;
    }

    public int getMemberId() {
        return memberId;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public int getMemberOperaTime() {
        return memberOperaTime;
    }

    public void setMemberOperaTime(int memberOperaTime) {
        this.memberOperaTime = memberOperaTime;
    }

    public String getMemberSubAccount() {
        return memberSubAccount;
    }

    public void setMemberSubAccount(String memberSubAccount) {
        this.memberSubAccount = memberSubAccount;
    }


}
