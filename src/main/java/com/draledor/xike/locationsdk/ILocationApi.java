/*
 * Location service contract resolved through ARouter: start or stop locating, and add or remove
 * callbacks that are handed LocationInfo results.
 */
package com.draledor.xike.locationsdk;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface ILocationApi extends IProvider {
    /**
     * 开始定位
     */
    void startLocation();

    /**
     * 停止定位
     */
    void stopLocation();

    /**
     * 添加定位监听
     *
     * @param callback
     */
    void addOnLocationListener(OnLocationCallback callback);

    /**
     * 移除定位监听
     *
     * @param callback
     */
    void removeOnLocationListener(OnLocationCallback callback);
}
