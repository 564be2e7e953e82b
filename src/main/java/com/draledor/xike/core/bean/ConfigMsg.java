/*
 * Acts as one process-wide store of mutable values that screens and web pages hand to one another.
 * Examples are the current CityMsg and MoudleMsg, share text, scan and photo types, and raw image
 * bytes. getInstance creates the single object on first use and returns it after that. Data flows
 * by one caller setting a field and a later caller reading it, so the values are only as fresh as
 * the last setter call. getMainUrl joins the city's organisation code and CoreCity's city code
 * into the main page key.
 */
package com.draledor.xike.core.bean;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import com.draledor.xike.core.http.UrlSum;
import com.draledor.xike.newcore.datapersist.CoreCity;

public class ConfigMsg {

    /**
     * The shared instance, created lazily by getInstance and kept for the life of the process.
     */
    private static ConfigMsg configMsg;
    /**
     * Lazily created by getCityMsg, so it may be null until that method is first called.
     */
    private CityMsg cityMsg;

    private MoudleMsg moudleMsg;
    private boolean isReload = false;
    private String refreshBannerUrl;
    private String bankCardNumber;
    private String zcmUrl;
    private WebView webView;
    private String shareHtmlUrl;
    private String getPhotoType; //拍照类型
    private String shareUrl;
    private String shareTitle;
    private String shareDescription;
    /**
     * Image data held as raw bytes, not as a decoded bitmap.
     */
    private byte[] bitmap;
    private String ordNumber;
    private String scanType;
    private String imNumber;
    private String Ggjresult;//广告机回调
    private String phone;
    private String packName;

    /**
     * Builds a default CityMsg on first use, so the result is never null. A setCityMsg(null)
     * simply makes the next call build a fresh default.
     */
    public CityMsg getCityMsg(Context context) {
        if (cityMsg == null) {
            cityMsg = new CityMsg();
        }
        return cityMsg;
    }

    /**
     * Replaces the whole CityMsg; passing null resets it to a default on the next getCityMsg.
     */
    public void setCityMsg(CityMsg cityMsg) {
        this.cityMsg = cityMsg;
    }


    /**
     * Unlike getCityMsg, this has no default and returns null until setMoudleMsg is called.
     */
    public MoudleMsg getMoudleMsg() {
        return moudleMsg;
    }


    public void setMoudleMsg(MoudleMsg moudleMsg) {
        this.moudleMsg = moudleMsg;
    }

    public boolean isReload() {
        return isReload;
    }

    public void setReload(boolean reload) {
        isReload = reload;
    }

    public String getRefreshBannerUrl() {
        return refreshBannerUrl;
    }

    public void setRefreshBannerUrl(String refreshBannerUrl) {
        this.refreshBannerUrl = refreshBannerUrl;
    }

    public String getBankCardNumber() {
        return bankCardNumber;
    }

    public void setBankCardNumber(String bankCardNumber) {
        this.bankCardNumber = bankCardNumber;
    }

    public String getZcmUrl() {
        return zcmUrl;
    }

    public void setZcmUrl(String zcmUrl) {
        this.zcmUrl = zcmUrl;
    }

    public WebView getWebView() {
        return webView;
    }

    public void setWebView(WebView webView) {
        this.webView = webView;
    }

    public String getShareHtmlUrl() {
        return shareHtmlUrl;
    }

    public void setShareHtmlUrl(String shareHtmlUrl) {
        this.shareHtmlUrl = shareHtmlUrl;
    }

    public String getGetPhotoType() {
        return getPhotoType;
    }

    public void setGetPhotoType(String getPhotoType) {
        this.getPhotoType = getPhotoType;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareDescription() {
        return shareDescription;
    }

    public void setShareDescription(String shareDescription) {
        this.shareDescription = shareDescription;
    }

    public String getOrdNumber() {
        return ordNumber;
    }

    public void setOrdNumber(String ordNumber) {
        this.ordNumber = ordNumber;
    }

    public String getScanType() {
        return scanType;
    }

    public void setScanType(String scanType) {
        this.scanType = scanType;
    }

    public String getImNumber() {
        return imNumber;
    }

    public void setImNumber(String imNumber) {
        this.imNumber = imNumber;
    }

    public byte[] getBitmap() {
        return bitmap;
    }

    public void setBitmap(byte[] bitmap) {
        this.bitmap = bitmap;
    }

    public String getGgjresult() {
        return Ggjresult;
    }

    public void setGgjresult(String ggjResult) {
        this.Ggjresult = ggjResult;
    }

    public String getPackName() {
        return packName;
    }

    public void setPackName(String packName) {
        this.packName = packName;
    }

    /**
     * Check-then-create: the first call builds the object, and later calls return that same
     * object.
     */
    public static ConfigMsg getInstance() {
        if (configMsg == null) {
            configMsg = new ConfigMsg();
        }
        return configMsg;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }


    /**
     * Example: organCode "A" and city code "B" give "A_B_" followed by UrlSum.MAINPAGE_END. If
     * CoreCity.getCityCode() is null or empty, the result is MAINPAGE_END alone. A null organCode
     * would appear as the text "null".
     */
    public String getMainUrl(Context context) {
        CityMsg cityMsg = getCityMsg(context);
        return TextUtils.isEmpty(CoreCity.getCityCode()) ? UrlSum.MAINPAGE_END : (cityMsg.getOrganCode() + "_" + CoreCity.getCityCode() + "_" + UrlSum.MAINPAGE_END);
    }
}
