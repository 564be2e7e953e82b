/*
 * Exposes one lazily created, process-wide IHwPushApi that forwards each call to the provider
 * ARouter finds at HW_PUSH_API. The lookup runs once, in the constructor. If no provider is
 * registered there, every method quietly does nothing and getToken returns null.
 */
package com.draledor.xike.push_hw;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * @Description: 华为推送框架路由管理类
 */
public class HwPushRouterMgr implements IHwPushApi {

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * manager.
     */
    private static volatile HwPushRouterMgr instance;
    private IHwPushApi mApi;

    private HwPushRouterMgr (){
        ARouter.getInstance().inject(this);

        // Resolved only here, so a provider missing at first use leaves mApi null for the life of
        // this instance.
        Object navigation = ARouter.getInstance().build(HwPushRouter.HW_PUSH_API).navigation();
        if(navigation instanceof IHwPushApi){
            mApi = (IHwPushApi) navigation;
        }
    }

    public static HwPushRouterMgr getInstance(){
        if(instance== null){
            synchronized (HwPushRouterMgr.class){
                if(instance == null){
                    instance = new HwPushRouterMgr();
                }
            }
        }
        return instance;
    }

    @Override
    public void init(Context context) {

    }

    @Override
    public void initToken(Context context, OnTokenRefreshListener listener) {
        if(mApi!=null){
            mApi.initToken(context,listener);
        }
    }

    @Override
    public void subscribe(Context context, String topic) {
        if(mApi!=null){ mApi.subscribe(context, topic); }
    }

    @Override
    public void stopPush(Context context) {
        if(mApi!=null){ mApi.stopPush(context); }
    }

    @Override
    public String getToken() {
        if(mApi!=null){ return mApi.getToken(); }
        return null;
    }
}
