/*
 * Wraps the IJPushApi provider found by ARouter at J_PUSH_API behind a lazily created singleton
 * reached through getInstance. Each method forwards to that provider. When none was found, the
 * calls do nothing and getRegisterId returns null.
 */
package com.draledor.xike.push_jiguang;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * @Description: jiguang推送管理类
 */
public class JPushRouterMgr implements IJPushApi {

    /**
     * Volatile so a thread passing the unlocked null check sees a fully constructed manager.
     */
    private static volatile JPushRouterMgr instance;
    private IJPushApi mApi;

    private JPushRouterMgr() {
        ARouter.getInstance().inject(this);

        // navigation() gives null or an object of another type when the path has no matching
        // provider, and both fail the instanceof test, leaving mApi null.
        Object navigation = ARouter.getInstance().build(JPushRouter.J_PUSH_API).navigation();
        if (navigation instanceof IJPushApi) {
            mApi = (IJPushApi) navigation;
        }
    }

    public static JPushRouterMgr getInstance() {
        if (instance == null) {
            synchronized (JPushRouterMgr.class) {
                if (instance == null) {
                    instance = new JPushRouterMgr();
                }
            }
        }
        return instance;
    }

    @Override
    public void init(Context context) {

    }

    @Override
    public void registerPush(Context context, OnRegisterIdListener callBack) {
        if (mApi != null) {
            mApi.registerPush(context,callBack);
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

    @Override
    public String getRegisterId(Context context) {
        if (mApi != null) {
            return mApi.getRegisterId(context);
        }
        return null;
    }
}
