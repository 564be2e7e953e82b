package com.draledor.user.upgrade.bean;

import java.io.Serializable;

/**
 * "data" of /ApplicationCenterService/app/getLatestVersion. isUpdate: 0 up to date, 1 optional update,
 * 2 forced update. Serializable because UpdateChecker keeps a forced update in the disk cache.
 */
public class ApkUpgradeData implements Serializable {
    private int isUpdate;
    private String latestVersion;
    private String appDesc;
    private String appUrl;

    public int getIsUpdate() {
        return isUpdate;
    }

    public String getLatestVersion() {
        return latestVersion;
    }

    public String getAppDesc() {
        return appDesc;
    }

    public String getAppUrl() {
        return appUrl;
    }
}
