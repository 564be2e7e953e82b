package com.yd.saas.api.mixNative;

import android.view.View;

import com.yd.saas.ydsdk.api.MediaExtraInfo;

/**
 * <p> 原生信息流广告的实体类
 **/
public interface NativeAd extends MediaExtraInfo {

    /**
     *
     * 是否是模板渲染广告
     *
     */
    boolean isNativeExpress();

    /**
     * 设置广告事件监听
     * @param listener 广告事件监听
     */
    void setNativeEventListener(NativeEventListener listener);

    /**
     * 渲染广告
     *
     * @param adContainer 广告容器：待填充的容器信息
     * @param adView      广告view
     */
    void renderAdContainer(NativeAdView adContainer, View adView);

    /**
     * 获取广告素材信息，如标题、描述、广告类型、交互类型等
     *
     * @return {@link NativeMaterial 一条广告的元素}
     */
    NativeMaterial getAdMaterial();

    /**
     *
     * 视频回调接口
     *
     */
    default NativeCustomizeVideo getCustomizeVideo(){ return  null; }

    /**
     * 生命周期回调 - 暂停
     */
    void onPause();

    /**
     * 生命周期回调 - 恢复
     */
    void onResume();

    /**
     * 生命周期回调 - 销毁
     */
    void destroy();

    /**
     * 准备广告，绑定点击事件
     * @param info {@link NativePrepareInfo}
     */
    void prepare(NativePrepareInfo info);
}
