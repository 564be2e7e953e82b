/*
 * Serializable ad record with sixteen fields, getters and setters, and a toString listing them
 * all. String fields start as empty strings rather than null, adId starts at -1, carouselTime at
 * 10, and the other numbers at 0.
 */
package com.draledor.xike.core.bean;

import java.io.Serializable;

/**
 * 广告bean
 */

public class AdBean implements Serializable {
    /**
     * Starts at -1 rather than 0, so a bean whose id was never set reads -1.
     */
    private long adId = -1;
    /**
     * Empty-string defaults keep getters from returning null unless a setter is explicitly passed
     * null.
     */
    private String businessId = "";
    private String adName = "";
    private String imgUrl = "";
    /**
     * isCarousel, isParam and isViewWithoutLogin are int flags, not booleans, so any int is
     * accepted and callers decide which values count as set.
     */
    private int isCarousel;
    private int isParam;
    private long orderId;
    /**
     * refType is an int here, while ActivitysBean keeps its ref type as a string.
     */
    private int refType;
    private String refUrl = "";
    private int userType; //用户维度
    private int showPriorty; // 显示优先级
    private String adPositName = ""; //位置标识
    private int carouselTime = 10; // 轮播时长 默认10s
    private long adGroupId;
    private String businessType = "";
    private int isViewWithoutLogin; //是否需要登录才能查看

    public long getAdGroupId() {
        return adGroupId;
    }

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public void setAdGroupId(long adGroupId) {
        this.adGroupId = adGroupId;
    }


    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public String getBusinessType() {
        return businessType;
    }

    public int getCarouselTime() {
        return carouselTime;
    }

    /**
     * No lower bound is enforced, so a 0 or negative duration is stored as given.
     */
    public void setCarouselTime(int carouselTime) {
        this.carouselTime = carouselTime;
    }


    public long getAdId() {
        return adId;
    }

    public void setAdId(long adId) {
        this.adId = adId;
    }

    public String getAdName() {
        return adName;
    }

    public void setAdName(String adName) {
        this.adName = adName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getIsCarousel() {
        return isCarousel;
    }

    public void setIsCarousel(int isCarousel) {
        this.isCarousel = isCarousel;
    }

    public int getIsParam() {
        return isParam;
    }

    public void setIsParam(int isParam) {
        this.isParam = isParam;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public int getRefType() {
        return refType;
    }

    public void setRefType(int refType) {
        this.refType = refType;
    }

    public String getRefUrl() {
        return refUrl;
    }

    public void setRefUrl(String refUrl) {
        this.refUrl = refUrl;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public int getShowPriorty() {
        return showPriorty;
    }

    public void setShowPriorty(int showPriorty) {
        this.showPriorty = showPriorty;
    }

    public String getAdPositName() {
        return adPositName;
    }

    public void setAdPositName(String adPositName) {
        this.adPositName = adPositName;
    }

    public int getIsViewWithoutLogin() {
        return isViewWithoutLogin;
    }

    public void setIsViewWithoutLogin(int isViewWithoutLogin) {
        this.isViewWithoutLogin = isViewWithoutLogin;
    }


    @Override
    public String toString() {
        // Strings are quoted and numbers are not; for example, an unnamed ad prints adName=''.
        return "AdBean{" +
                "adId=" + adId +
                ", businessId='" + businessId + '\'' +
                ", adName='" + adName + '\'' +
                ", imgUrl='" + imgUrl + '\'' +
                ", isCarousel=" + isCarousel +
                ", isParam=" + isParam +
                ", orderId=" + orderId +
                ", refType=" + refType +
                ", refUrl='" + refUrl + '\'' +
                ", userType=" + userType +
                ", showPriorty=" + showPriorty +
                ", adPositName='" + adPositName + '\'' +
                ", carouselTime=" + carouselTime +
                ", adGroupId=" + adGroupId +
                ", businessType='" + businessType + '\'' +
                ", isViewWithoutLogin=" + isViewWithoutLogin +
                '}';
    }
}
