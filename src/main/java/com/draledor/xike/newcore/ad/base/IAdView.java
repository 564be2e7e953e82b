/*
 * Base FrameLayout for ad views. Subclasses report show and end events through adViewShow and
 * adViewEnd, which pass the AdBean on to the one registered listener. Either call does nothing
 * while no listener is set.
 */
package com.draledor.xike.newcore.ad.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.draledor.xike.core.bean.AdBean;
import com.draledor.xike.newcore.ad.listener.OnAdViewStateListener;

/**
 * 广告view对象父类
 */

public abstract class IAdView extends FrameLayout {

    /**
     * Only one listener is held at a time. Setting a new one replaces the old one, and setting
     * null silences both callbacks.
     */
    protected OnAdViewStateListener mAdViewStateListener;

    public IAdView(Context context) {
        this(context, null);
    }

    public IAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IAdView(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs);
    }


    /**
     * 设置广告监听对象
     *
     * @param listener
     */
    public void setOnAdViewStateListener(OnAdViewStateListener listener) {
        mAdViewStateListener = listener;
    }
   /**
     * 广告展示监听回调
     *
     * @param adBean
     */
    public void adViewShow(AdBean adBean) {
        if (mAdViewStateListener != null) {
            mAdViewStateListener.onAdShow(adBean);
        }

    }

    /**
     * 广告结束监听回调
     *
     * @param adBean
     */
    public void adViewEnd(AdBean adBean) {
        if (mAdViewStateListener != null) {
            mAdViewStateListener.onAdEnd(adBean);
        }
    }


}
