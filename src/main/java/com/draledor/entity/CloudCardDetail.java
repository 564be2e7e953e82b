/*
 * Carries one card's details as fields with get/set pairs. Only the area-code getter does any
 * work, so its result depends on both the stored code and AreaCodeToNameUtil. Every other getter
 * returns the stored value, with cloudcardState starting at 1 and the other int fields at 0.
 */
package com.draledor.entity;

import com.draledor.xike.newcore.utils.AreaCodeToNameUtil;

/**
 * Card detail. Unlike CardInfoBean.DataBean, cloudcardState and cloudcardAreatype are ints here,
 * and the area code is stored raw and converted on get.
 */
public class CloudCardDetail {
    private String cloudcardId;
    private int cloudcardType;
    private String cloudcardTypename;
    private String cloudcardCode;
    private String cloudcardJumpurl;
    private String cloudcardServerurl;
    private String cloudcardImgurl;
    /**
     * Holds exactly what the setter was given. Code inside this class that reads the field
     * directly, such as toString, sees that form rather than the getter's.
     */
    private String cloudcardAreacode;
    private String cloudcardConfig;
    private String username;
    /**
     * Starts at 1, so a new instance reports state 1 until setCloudcardState runs. The int fields
     * cloudcardType and cloudcardAreatype start at 0 instead.
     */
    private int cloudcardState = 1;
    private String cloudcardSmallImgurl;
    private String cloudCardNumber;
    private String cloudcardName;//卡名
    private int cloudcardAreatype;//区域类型
    private String memberSubAccount;

    public String getCloudCardNumber() {
        return cloudCardNumber;
    }

    public void setCloudCardNumber(String cloudCardNumber) {
        this.cloudCardNumber = cloudCardNumber;
    }

    public String getCloudcardName() {
        return cloudcardName;
    }

    public void setCloudcardName(String cloudcardName) {
        this.cloudcardName = cloudcardName;
    }

    public String getCloudcardSmallImgurl() {
        return cloudcardSmallImgurl;
    }

    public void setCloudcardSmallImgurl(String cloudcardSmallImgurl) {
        this.cloudcardSmallImgurl = cloudcardSmallImgurl;
    }

    public String getCloudcardId() {
        return cloudcardId;
    }

    public void setCloudcardId(String cloudcardId) {
        this.cloudcardId = cloudcardId;
    }

    public int getCloudcardType() {
        return cloudcardType;
    }

    public void setCloudcardType(int cloudcardType) {
        this.cloudcardType = cloudcardType;
    }

    public String getCloudcardTypename() {
        return cloudcardTypename;
    }

    public void setCloudcardTypename(String cloudcardTypename) {
        this.cloudcardTypename = cloudcardTypename;
    }

    public String getCloudcardCode() {
        return cloudcardCode;
    }

    public void setCloudcardCode(String cloudcardCode) {
        this.cloudcardCode = cloudcardCode;
    }

    public String getCloudcardJumpurl() {
        return cloudcardJumpurl;
    }

    public void setCloudcardJumpurl(String cloudcardJumpurl) {
        this.cloudcardJumpurl = cloudcardJumpurl;
    }

    public String getCloudcardServerurl() {
        return cloudcardServerurl;
    }

    public void setCloudcardServerurl(String cloudcardServerurl) {
        this.cloudcardServerurl = cloudcardServerurl;
    }

    public String getCloudcardImgurl() {
        return cloudcardImgurl;
    }

    public void setCloudcardImgurl(String cloudcardImgurl) {
        this.cloudcardImgurl = cloudcardImgurl;
    }

    /**
     * The stored value is the raw code, and this converts it on read. Getter output is therefore
     * CodeToName applied once to the stored code.
     */
    public String getCloudcardAreacode() {
        // Nothing is cached, so each call converts again. Copying with
        // setCloudcardAreacode(other.getCloudcardAreacode()) stores the converted value as the
        // copy's raw code, and the copy's getter then passes it through CodeToName a second time.
        return AreaCodeToNameUtil.CodeToName(cloudcardAreacode);
    }

    /**
     * The raw code passed in is kept as is. Conversion happens in the getter.
     */
    public void setCloudcardAreacode(String cloudcardAreacode) {
        this.cloudcardAreacode = cloudcardAreacode;
    }

    public String getCloudcardConfig() {
        return cloudcardConfig;
    }

    public void setCloudcardConfig(String cloudcardConfig) {
        this.cloudcardConfig = cloudcardConfig;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public int getCloudcardState() {
        return cloudcardState;
    }

    /**
     * Any int is accepted with no range check, so setting 0 replaces the default of 1.
     */
    public void setCloudcardState(int cloudcardState) {
        this.cloudcardState = cloudcardState;
    }

    public int getCloudcardAreatype() {
        return cloudcardAreatype;
    }

    /**
     * Takes an int, so a String area type such as the one in CardInfoBean.DataBean must be parsed
     * before it can be set here.
     */
    public void setCloudcardAreatype(int cloudcardAreatype) {
        this.cloudcardAreatype = cloudcardAreatype;
    }

    public String getMemberSubAccount() {
        return memberSubAccount;
    }

    public void setMemberSubAccount(String memberSubAccount) {
        this.memberSubAccount = memberSubAccount;
    }

    /**
     * Null fields print as the word null inside the quotes, for example cloudcardId='null', and
     * int fields print without quotes.
     */
    @Override
    public String toString() {
        // Prints stored fields directly. So cloudcardAreacode appears here as the raw code, not
        // as getCloudcardAreacode returns it.
        return "CloudCardDetail{" +
                "cloudcardId='" + cloudcardId + '\'' +
                ", cloudcardType=" + cloudcardType +
                ", cloudcardTypename='" + cloudcardTypename + '\'' +
                ", cloudcardCode='" + cloudcardCode + '\'' +
                ", cloudcardJumpurl='" + cloudcardJumpurl + '\'' +
                ", cloudcardServerurl='" + cloudcardServerurl + '\'' +
                ", cloudcardImgurl='" + cloudcardImgurl + '\'' +
                ", cloudcardAreacode='" + cloudcardAreacode + '\'' +
                ", cloudcardConfig='" + cloudcardConfig + '\'' +
                ", username='" + username + '\'' +
                ", cloudcardState=" + cloudcardState +
                ", cloudcardAreatype=" + cloudcardAreatype +
                ", cloudcardSmallImgurl='" + cloudcardSmallImgurl + '\'' +
                ", cloudCardNumber='" + cloudCardNumber + '\'' +
                ", cloudcardName='" + cloudcardName + '\'' +
                ", memberSubAccount='" + memberSubAccount + '\'' +
                '}';
    }
}
