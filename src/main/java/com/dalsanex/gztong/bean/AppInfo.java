/*
 * Plain holder for an app's version, package name and launch activity, read and written only
 * through its getters and setters. It is a different type from the AppInfo that PassThrough
 * imports from the tsm package.
 */
package com.dalsanex.gztong.bean;

public class AppInfo {

    private String AppVersion;
    private String appPackageName;  //包名
    private String lanchActivity;  //主activity

    public String getAppVersion() {
        return AppVersion;
    }

    public void setAppVersion(String appVersion) {
        // The field name starts with a capital letter, so it differs from the parameter and needs
        // no this qualifier.
        AppVersion = appVersion;
    }

    public String getAppPackageName() {
        return appPackageName;
    }

    public void setAppPackageName(String appPackageName) {
        this.appPackageName = appPackageName;
    }

    public String getLanchActivity() {
        return lanchActivity;
    }

    public void setLanchActivity(String lanchActivity) {
        this.lanchActivity = lanchActivity;
    }

}
