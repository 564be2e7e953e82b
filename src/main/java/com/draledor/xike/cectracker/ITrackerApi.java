package com.draledor.xike.cectracker;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.draledor.xike.locationsdk.bean.LocationInfo;

/**
 * Description: 事件收集记录（记录、埋点等）
 */

public interface ITrackerApi extends IProvider {

    /**
     * push事件上报
     *
     * @param message
     */
    void post(Object message);

    /**
     * 事件立即上报
     *
     * @param message
     */
    void postImmidiately(Object message);

    /**
     * 按钮点击事件
     *
     * @param repeatFlg 是否重复
     */
    void postClickEvent(String repeatFlg);

    /**
     * 按钮点击事件
     *
     * @param eventCode 点击事件常量
     */
    void postClickEvent(int eventCode);

    /**
     * 广告页
     *
     * @param adId
     * @param adName
     * @param startTime
     * @param endTime
     * @param otherInfo
     * @param eventCode
     */
    void postAdTimeEvent(String adId, String adName, String startTime, String endTime, String otherInfo, String eventCode);

    /**
     * 广告页
     *
     * @param adId
     * @param adName
     */
    void postAdClickEvent(String adId, String adName);

    /**
     * 位置上报
     */
    void postLocation();

    /**
     * 单次位置上报
     *
     * @param flag
     */
    void postClickLocation(String flag);

    /**
     * 网络事件
     */
    void postNet();

     /**
      * Hands a location result to the tracker. Through TrackRouterMgr this, like every method
      * here, does nothing when no provider is registered at its route.
      */
     void setOnLocationRequest(LocationInfo locationInfo);
}
