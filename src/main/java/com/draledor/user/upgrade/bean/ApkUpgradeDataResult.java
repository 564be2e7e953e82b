/*
 * Wraps an ApkUpgradeData payload in the shared result bean, so a version reply can be held as one
 * serializable object.
 */
package com.draledor.user.upgrade.bean;

import com.draledor.xike.core.base.BaseResultBean;

import java.io.Serializable;

public class ApkUpgradeDataResult extends BaseResultBean implements Serializable {
    private ApkUpgradeData data;

    public ApkUpgradeData getData() {
        return data;
    }

    public void setData(ApkUpgradeData data) {
        this.data = data;
    }
}
