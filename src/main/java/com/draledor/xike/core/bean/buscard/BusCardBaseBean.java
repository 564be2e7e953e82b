/*
 * Gathers the user, device and app fields that bus card beans share. The constructor fills every
 * field from utility lookups, so subclasses get them without setting anything.
 */
package com.draledor.xike.core.bean.buscard;

import com.draledor.xike.core.utils.AppInfoUtils;
import com.draledor.xike.core.utils.AppUtils;
import com.draledor.xike.core.utils.PhoneUtil;

public class BusCardBaseBean {
    public String userId;
    public String imeiId;
    public String appId;
    public String versionName;

    /**
     * The values are read when the instance is created, so they show the user and device state at
     * construction, not at any later send.
     */
    public BusCardBaseBean() {
        this.userId = AppInfoUtils.getUserID();
        this.imeiId = PhoneUtil.getIdentifier();
        this.appId = "bdtAndroid";
        this.versionName = AppUtils.getVersionName();
        this.phoneModel = AppInfoUtils.getSystemModel();
        this.phoneOSVersion = AppInfoUtils.getSystemVersion();
    }

    /**
     * 设备型号
     */
    public String phoneModel;
    /**
     * 设备操作系统版本
     */
    public String phoneOSVersion;
}
