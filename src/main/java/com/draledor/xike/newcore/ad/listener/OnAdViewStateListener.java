package com.draledor.xike.newcore.ad.listener;

import com.draledor.xike.core.bean.AdBean;

/**
 * 广告监听事件监听
 */

public interface OnAdViewStateListener {

    /**
     * 广告展示事件
     * @param adBean
     */
    void onAdShow(AdBean adBean);
    /**
     * 广告结束事件
     * @param adBean
     */
    void onAdEnd(AdBean adBean);
}
