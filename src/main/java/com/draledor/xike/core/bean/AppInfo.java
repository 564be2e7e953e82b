/*
 * Holds an app's version, package name and launch activity name as plain strings, each null until
 * set.
 */
package com.draledor.xike.core.bean;

/**
 * 安装应用
 */

public class AppInfo {
    private String AppVersion;
    private String appPackageName;
    private String lanchActivity;

    public String getAppVersion() {
        return AppVersion;
    }

    public void setAppVersion(String appVersion) {
        // The field name starts with a capital letter, so the assignment needs no this prefix to
        // tell it from the lowercase parameter.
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
