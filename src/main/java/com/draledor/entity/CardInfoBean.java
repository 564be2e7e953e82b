/*
 * Plain holders for a card-list result: CardInfoBean carries msg, code and a list of DataBean
 * entries, and each DataBean may carry a list of CardImageUrl. No method parses, validates or
 * converts anything. Every getter returns what its setter last stored, and a field that was never
 * set reads null, or 0 for the one int field.
 */
package com.draledor.entity;

import java.util.List;

public class CardInfoBean {

    private String msg;
    /**
     * code is held as text, so a numeric check needs a parse first, and values such as "1" and "
     * 1" count as different.
     */
    private String code;
    /**
     * Null until setData runs. setData stores the list reference it is given, so later changes to
     * that list show through getData.
     */
    private List<DataBean> data;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One card entry. Fields such as isPay, isExpire, cloudcardIsCreditcard and issupportCCB are
     * Strings, not booleans, so any test on them is a text comparison, and a value that was never
     * set is null.
     */
    public static class DataBean {

        private String cloudcardName;
        private String cloudcardAreatype;
        private String cloudcardTypename;
        private String cloudcardOverdueState;
        private String cloudcardOstype;
        private String userNo;
        private String cloudcardState;
        private String cloudcardConfig;
        private String cloudcardServerurl;
        /**
         * The only primitive field in DataBean, so it reads 0 when never set and cannot tell an
         * absent value from 0. CloudCardDetail also keeps cloudcardType as an int, but there
         * cloudcardState and cloudcardAreatype are ints where these are Strings.
         */
        private int cloudcardType;
        private String cloudcardIsCreditcard;
        private String cloudcardId;
        private String username;
        private String ucloudcardCreatetime;
        /**
         * Spelled with a capital C in Card, unlike the other cloudcard fields. Its accessors
         * follow the same spelling, so any name-based mapping must use cloudCardNumber exactly.
         */
        private String cloudCardNumber;
        private String memberSubAccount;
        private String issupportCCB;
        /**
         * Kept as a String and never parsed here, so its format is whatever the setter was given.
         */
        private String expireDate;
        private String isPay;
        private String isExpire;
        private String cloudcardCode;
        private String cloudcardImgurl;
        private String cloudcardOverdueMoney;
        private String creditSellNo;
        private String cloudcardJumpurl;
        private String cloudcardSmallImgurl;
        private String cloudcardAreacode;
        /**
         * The element type is left open: getCreditGrades hands back List<?>, a caller must cast
         * each element, and setCreditGrades accepts a list of any element type.
         */
        private List<?> creditGrades;
        /**
         * Image entries, each with a type and a path, held beside the single-url fields
         * cloudcardImgurl and cloudcardSmallImgurl. The field is null until set, and the setter
         * keeps the given reference.
         */
        private List<CardImageUrl> cloudcardImg;

        public String getCloudcardName() {
            return cloudcardName;
        }

        public void setCloudcardName(String cloudcardName) {
            this.cloudcardName = cloudcardName;
        }

        public List<?> getCreditGrades() {
            return creditGrades;
        }

        public void setCreditGrades(List<?> creditGrades) {
            this.creditGrades = creditGrades;
        }

        public String getCloudcardAreatype() {
            return cloudcardAreatype;
        }

        public void setCloudcardAreatype(String cloudcardAreatype) {
            this.cloudcardAreatype = cloudcardAreatype;
        }

        public String getCloudcardTypename() {
            return cloudcardTypename;
        }

        public void setCloudcardTypename(String cloudcardTypename) {
            this.cloudcardTypename = cloudcardTypename;
        }

        public String getCloudcardOverdueState() {
            return cloudcardOverdueState;
        }

        public void setCloudcardOverdueState(String cloudcardOverdueState) {
            this.cloudcardOverdueState = cloudcardOverdueState;
        }

        public String getCloudcardOstype() {
            return cloudcardOstype;
        }

        public void setCloudcardOstype(String cloudcardOstype) {
            this.cloudcardOstype = cloudcardOstype;
        }

        public String getUserNo() {
            return userNo;
        }

        public void setUserNo(String userNo) {
            this.userNo = userNo;
        }

        public String getCloudcardState() {
            return cloudcardState;
        }

        public void setCloudcardState(String cloudcardState) {
            this.cloudcardState = cloudcardState;
        }

        public String getCloudcardConfig() {
            return cloudcardConfig;
        }

        public void setCloudcardConfig(String cloudcardConfig) {
            this.cloudcardConfig = cloudcardConfig;
        }

        public String getCloudcardServerurl() {
            return cloudcardServerurl;
        }

        public void setCloudcardServerurl(String cloudcardServerurl) {
            this.cloudcardServerurl = cloudcardServerurl;
        }

        public int getCloudcardType() {
            return cloudcardType;
        }

        public void setCloudcardType(int cloudcardType) {
            this.cloudcardType = cloudcardType;
        }

        public String getCloudcardId() {
            return cloudcardId;
        }

        public void setCloudcardId(String cloudcardId) {
            this.cloudcardId = cloudcardId;
        }

        public String getCloudcardIsCreditcard() {
            return cloudcardIsCreditcard;
        }

        public void setCloudcardIsCreditcard(String cloudcardIsCreditcard) {
            this.cloudcardIsCreditcard = cloudcardIsCreditcard;
        }

        public String getCloudcardAreacode() {
            return cloudcardAreacode;
        }

        public void setCloudcardAreacode(String cloudcardAreacode) {
            this.cloudcardAreacode = cloudcardAreacode;
        }

        public String getCloudcardJumpurl() {
            return cloudcardJumpurl;
        }

        public void setCloudcardJumpurl(String cloudcardJumpurl) {
            this.cloudcardJumpurl = cloudcardJumpurl;
        }

        public String getCloudcardImgurl() {
            return cloudcardImgurl;
        }

        public void setCloudcardImgurl(String cloudcardImgurl) {
            this.cloudcardImgurl = cloudcardImgurl;
        }

        public String getCloudcardOverdueMoney() {
            return cloudcardOverdueMoney;
        }

        public void setCloudcardOverdueMoney(String cloudcardOverdueMoney) {
            this.cloudcardOverdueMoney = cloudcardOverdueMoney;
        }

        public String getCloudcardCode() {
            return cloudcardCode;
        }

        public void setCloudcardCode(String cloudcardCode) {
            this.cloudcardCode = cloudcardCode;
        }

        public String getCloudcardSmallImgurl() {
            return cloudcardSmallImgurl;
        }

        public void setCloudcardSmallImgurl(String cloudcardSmallImgurl) {
            this.cloudcardSmallImgurl = cloudcardSmallImgurl;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getUcloudcardCreatetime() {
            return ucloudcardCreatetime;
        }

        public void setUcloudcardCreatetime(String ucloudcardCreatetime) {
            this.ucloudcardCreatetime = ucloudcardCreatetime;
        }

        public String getCloudCardNumber() {
            return cloudCardNumber;
        }

        public void setCloudCardNumber(String cloudCardNumber) {
            this.cloudCardNumber = cloudCardNumber;
        }

        public String getMemberSubAccount() {
            return memberSubAccount;
        }

        public void setMemberSubAccount(String memberSubAccount) {
            this.memberSubAccount = memberSubAccount;
        }

        public String getIssupportCCB() {
            return issupportCCB;
        }

        public void setIssupportCCB(String issupportCCB) {
            this.issupportCCB = issupportCCB;
        }

        public String getExpireDate() {
            return expireDate;
        }

        public void setExpireDate(String expireDate) {
            this.expireDate = expireDate;
        }

        public String getIsPay() {
            return isPay;
        }

        public void setIsPay(String isPay) {
            this.isPay = isPay;
        }

        public String getIsExpire() {
            return isExpire;
        }

        public void setIsExpire(String isExpire) {
            this.isExpire = isExpire;
        }

        public List<CardImageUrl> getCloudcardImg() {
            return cloudcardImg;
        }

        public void setCloudcardImg(List<CardImageUrl> cloudcardImg) {
            this.cloudcardImg = cloudcardImg;
        }

        public String getCreditSellNo() {
            return creditSellNo;
        }

        public void setCreditSellNo(String creditSellNo) {
            this.creditSellNo = creditSellNo;
        }
    }

    /**
     * Pairs a type string with an image path. Both are null until set, and neither is checked.
     */
    public static class CardImageUrl {

        private String type;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        /**
         * The field is imgPath but its accessors are getImgpath and setImgpath. A mapper that
         * reads fields therefore sees imgPath, while one that derives property names from
         * accessors sees imgpath, and renaming either side changes which name matches.
         */
        private String imgPath;

        public String getImgpath() {
            return imgPath;
        }

        /**
         * The parameter imgpath is stored in imgPath; the two names differ only in case.
         */
        public void setImgpath(String imgpath) {
            this.imgPath = imgpath;
        }
    }
}
