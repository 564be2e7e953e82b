/*
 * Holds an ad's creative text, image and video URLs and its app details as plain mutable fields
 * with one getter and one setter for each. Nothing checks or copies values: strings default to
 * null, booleans to false, and list setters keep the caller's list itself, so later changes to
 * that list show through the getters.
 */
package com.yd.saas.base.bean;

import java.util.List;

/**
 * No constructor is declared, so instances start empty and are filled field by field through the
 * setters.
 */
public class MaterialUploadData {

    /**
     * 广告App包名
     */
    private String appPackageName;
    /**
     * App图标Url
     */
    private String appIconUrl;
    /**
     * App权限说明
     */
    private String appPermission;
    /**
     * App版本
     */
    private String appVersion;
    /**
     * App隐私协议Url
     */
    private String appPrivacyUrl;
    /**
     * App名称
     */
    private String appName;
    /**
     * App描述
     */
    private String desc;
    /**
     * 广告标题
     */
    private String title;
    /**
     * 广告图片url
     */
    private String imageUrl;
    /**
     * 图片url集合
     */
    private List<String> imageUrlList;
    /**
     * 广告发布者
     */
    private String publisher;
    /**
     * 文本ad数据
     */
    private List<String> textList;
    /**
     * 视频ad素材
     */
    private List<String> videoUrlList;
    /**
     * 是广告视频
     */
    private boolean isVideo;

    /**
     * Set through setLandscape; false until set.
     */
    private boolean isLandscape;

    /**
     * Plain string with no format check.
     */
    private String deepLinkUrl;

    /**
     * Plain string with no format check, like deepLinkUrl.
     */
    private String landingPageUrl;

    /**
     * Plain string with no format check; defaults to null like the other URL fields.
     */
    private String functionDescUrl;

    public String getAppIconUrl() {
        return appIconUrl;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppPackageName() {
        return appPackageName;
    }

    public String getAppPermission() {
        return appPermission;
    }

    public String getAppPrivacyUrl() {
        return appPrivacyUrl;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getDeepLinkUrl() {
        return deepLinkUrl;
    }

    public String getDesc() {
        return desc;
    }

    public String getFunctionDescUrl() {
        return functionDescUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public List<String> getImageUrlList() {
        // Returns the same list object the setter received, or null if none was set.
        return imageUrlList;
    }

    public String getLandingPageUrl() {
        return landingPageUrl;
    }

    public String getPublisher() {
        return publisher;
    }

    public List<String> getTextList() {
        return textList;
    }

    public String getTitle() {
        return title;
    }

    public List<String> getVideoUrlList() {
        return videoUrlList;
    }

    public boolean isLandscape() {
        return isLandscape;
    }

    public boolean isVideo() {
        return isVideo;
    }

    public void setAppIconUrl(String appIconUrl) {
        this.appIconUrl = appIconUrl;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppPackageName(String appPackageName) {
        this.appPackageName = appPackageName;
    }

    public void setAppPermission(String appPermission) {
        this.appPermission = appPermission;
    }

    public void setAppPrivacyUrl(String appPrivacyUrl) {
        this.appPrivacyUrl = appPrivacyUrl;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setDeepLinkUrl(String deepLinkUrl) {
        this.deepLinkUrl = deepLinkUrl;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setFunctionDescUrl(String functionDescUrl) {
        this.functionDescUrl = functionDescUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * Stores the reference it is given, not a copy.
     */
    public void setImageUrlList(List<String> imageUrlList) {
        this.imageUrlList = imageUrlList;
    }

    public void setLandingPageUrl(String landingPageUrl) {
        this.landingPageUrl = landingPageUrl;
    }

    public void setLandscape(boolean landscape) {
        isLandscape = landscape;
    }

    public void setPublisher(String publisher) {
        this.publisher = publisher;
    }

    public void setTextList(List<String> textList) {
        this.textList = textList;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The setter drops the "is" prefix while the getter is isVideo().
     */
    public void setVideo(boolean video) {
        isVideo = video;
    }

    public void setVideoUrlList(List<String> videoUrlList) {
        this.videoUrlList = videoUrlList;
    }
}
