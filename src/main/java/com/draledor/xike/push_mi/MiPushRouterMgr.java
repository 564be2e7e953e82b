/*
 * Gives callers one shared IMiPushApi that looks up the real provider at MI_PUSH_API through
 * ARouter on the first getInstance call. It forwards every call to that provider, passing
 * credentials and listener unchanged. Without a provider, the calls are no-ops and getRegisterId
 * returns null.
 */
package com.draledor.xike.push_mi;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * @Description: 小米推送管理类
 */
public class MiPushRouterMgr implements IMiPushApi {

    private static volatile MiPushRouterMgr instance;
    private IMiPushApi mApi;

    private MiPushRouterMgr() {
        ARouter.getInstance().inject(this);

        Object navigation = ARouter.getInstance().build(MiPushRouter.MI_PUSH_API).navigation();
        if (navigation instanceof IMiPushApi) {
            mApi = (IMiPushApi) navigation;
        }
    }

    /**
     * Double-checked locking: the outer test skips the lock once the manager is built, and the
     * inner one stops two racing threads from each constructing a manager.
     */
    public static MiPushRouterMgr getInstance() {
        if (instance == null) {
            synchronized (MiPushRouterMgr.class) {
                if (instance == null) {
                    instance = new MiPushRouterMgr();
                }
            }
        }
        return instance;
    }

    /**
     * Does nothing and is not passed on to mApi.
     */
    @Override
    public void init(Context context) {

    }

    @Override
    public void registerPush(Context context, String APP_ID, String APP_KEY, OnRegisterIdRefreshListener callBack) {
        if (mApi != null) {
            mApi.registerPush(context,APP_ID, APP_KEY,callBack);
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
