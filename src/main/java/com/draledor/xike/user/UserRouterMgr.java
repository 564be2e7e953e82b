/*
 * Lazy singleton that resolves the user-module IUserRouterApi through ARouter once and forwards
 * checkToken to it, doing nothing when no provider was found.
 */
package com.draledor.xike.user;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Description : 用户模块路由
 */
public class UserRouterMgr implements IUserRouterApi {

    /**
     * Path looked up in the constructor; a provider must be registered under exactly this string.
     */
    public static final String USER_ROUTER_API = "/user/IUserRouterApi";

    @Override
    public void init(Context context) {

    }

    /**
     * Volatile for the double-checked locking in get().
     */
    private static volatile UserRouterMgr instance;

    private IUserRouterApi mApi;

    public static UserRouterMgr get() {
        if (instance == null) {
            synchronized (UserRouterMgr.class) {
                if (instance == null) {
                    instance = new UserRouterMgr();
                }
            }
        }
        return instance;
    }

    private UserRouterMgr() {
        ARouter.getInstance().inject(this);
        Object navigation = ARouter.getInstance().build(USER_ROUTER_API).navigation();
        if (navigation instanceof IUserRouterApi) {
            mApi = (IUserRouterApi) navigation;
        }
    }

    @Override
    public void checkToken() {
        // Without a provider the token check is skipped silently.
        if (mApi != null){
            mApi.checkToken();
        }
    }
}
