/*
 * Keeps one lazily created manager that looks up the IVivoPushApi provider at VIVO_PUSH_API via
 * ARouter and forwards turnOnPush, subscribe, stopPush and getRegId to it. Callers must allow for
 * a missing provider: then the first three calls do nothing and getRegId returns null.
 */
package com.draledor.xike.push_vivo;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * @Description: Vivo推送路由管理类
 */
public class VivoPushRouterMgr implements IVivoPushApi {

    private static volatile VivoPushRouterMgr instance;
    /**
     * Null whenever the lookup found no IVivoPushApi, and never reassigned after construction.
     */
    private IVivoPushApi mApi;

    private VivoPushRouterMgr() {
        ARouter.getInstance().inject(this);

        Object navigation = ARouter.getInstance().build(VivoPushRouter.VIVO_PUSH_API).navigation();
        if (navigation instanceof IVivoPushApi) {
            mApi = (IVivoPushApi) navigation;
        }
    }

    public static VivoPushRouterMgr getInstance() {
        if (instance == null) {
            synchronized (VivoPushRouterMgr.class) {
                if (instance == null) {
                    instance = new VivoPushRouterMgr();
                }
            }
        }
        return instance;
    }

    @Override
    public void init(Context context) {

    }

    @Override
    public void turnOnPush(Context context, OnRegIdGetListener callBack) {
        if (mApi != null) {
            mApi.turnOnPush(context,callBack);
        }
    }

    @Override
    public void subscribe(Context context, String topic) {
        if (mApi != null) {
            mApi.subscribe(context, topic);
        }
    }

    @Override
    public void stopPush(Context context) {
        if (mApi != null) {
            mApi.stopPush(context);
        }
    }

    /**
     * A null result means either that there is no provider or that the provider returned null, and
     * callers cannot tell which.
     */
    @Override
    public String getRegId(Context context) {
        if (mApi != null) {
            return mApi.getRegId(context);
        }
        return null;
    }
}
