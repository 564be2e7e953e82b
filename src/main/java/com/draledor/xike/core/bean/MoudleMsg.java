/*
 * Serializable description of a page or module to open. It holds a URL and title, a callback
 * function name, module and page names, an amount and a message, plus flags for web-only display,
 * in-link, adding parameters and refresh. ConfigMsg keeps one such instance through setMoudleMsg
 * so later screens can read it. The class only stores values and prints them; it does no checking
 * or defaulting.
 */
package com.draledor.xike.core.bean;

import java.io.Serializable;

public class MoudleMsg implements Serializable {

    private boolean isWeb; //只显示web
    private String url;
    private String title;
    private boolean isInLink;
    private boolean isAddParams;
    private String callbackFuncName;
    private boolean isRefresh;
    private String moudleName;
    private String pageName;
    /**
     * Kept as a string; no numeric parsing or format check happens here.
     */
    private String money;
    /**
     * A string field that shares its name with the class; it holds a message text, not a nested
     * MoudleMsg.
     */
    private String moudleMsg;

    public String getMoudleMsg() {
        return moudleMsg;
    }

    public void setMoudleMsg(String moudleMsg) {
        this.moudleMsg = moudleMsg;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    /**
     * Boolean flags follow the isX getter and setX setter form. They default to false until set.
     */
    public boolean isWeb() {
        return isWeb;
    }

    public void setWeb(boolean web) {
        isWeb = web;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isInLink() {
        return isInLink;
    }

    public void setInLink(boolean inLink) {
        isInLink = inLink;
    }

    public boolean isAddParams() {
        return isAddParams;
    }

    public void setAddParams(boolean addParams) {
        isAddParams = addParams;
    }

    public String getCallbackFuncName() {
        return callbackFuncName;
    }

    public void setCallbackFuncName(String callbackFuncName) {
        this.callbackFuncName = callbackFuncName;
    }

    public String getMoudleName() {
        return moudleName;
    }

    public void setMoudleName(String moudleName) {
        this.moudleName = moudleName;
    }

    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public boolean isRefresh() {
        return isRefresh;
    }

    public void setRefresh(boolean refresh) {
        isRefresh = refresh;
    }

    @Override
    public String toString() {
        // Prints all eleven fields, with nulls shown as the text null.
        return "MoudleMsg{" +
                "isWeb=" + isWeb +
                ", url='" + url + '\'' +
                ", title='" + title + '\'' +
                ", isInLink=" + isInLink +
                ", isAddParams=" + isAddParams +
                ", callbackFuncName='" + callbackFuncName + '\'' +
                ", isRefresh=" + isRefresh +
                ", moudleName='" + moudleName + '\'' +
                ", pageName='" + pageName + '\'' +
                ", money='" + money + '\'' +
                ", moudleMsg='" + moudleMsg + '\'' +
                '}';
    }
}
