/*
 * An event that wraps a single ActivitysBean.ActivityInfo. It is set at construction and can be
 * replaced later through the setter.
 */
package com.draledor.xike.newcore.model;

import com.draledor.xike.core.bean.ActivitysBean;

/**
 * 更新广告事件
 */
public class FloatballEvent {
    private ActivitysBean.ActivityInfo activityInfo;

    public FloatballEvent(ActivitysBean.ActivityInfo activityInfo) {
        this.activityInfo = activityInfo;
    }

    public ActivitysBean.ActivityInfo getActivityInfo() {
        return activityInfo;
    }

    public void setActivityInfo(ActivitysBean.ActivityInfo activityInfo) {
        this.activityInfo = activityInfo;
    }
}
