/*
 * An event that carries an ad bean together with the ad position name it belongs to, so that a
 * receiver can tell which position to update.
 */
package com.draledor.xike.newcore.model;

import com.draledor.xike.core.bean.AdBean;

/**
 * 更新广告事件
 */
public class FloatbalEvent_v2 {
    private AdBean adBean;
    /**
     * The empty default is always replaced by the constructor's argument, which can be null.
     */
    private String adPositionName = "";

    public FloatbalEvent_v2(AdBean adBean,String adPositionName) {
        this.adBean = adBean;
        this.adPositionName = adPositionName ;
    }

    public AdBean getAdBean() {
        return adBean;
    }

    public void setAdBean(AdBean adBean) {
        this.adBean = adBean;
    }

    public String getAdPositionName() {
        return adPositionName;
    }

    public void setAdPositionName(String adPositionName) {
        this.adPositionName = adPositionName;
    }
}
