/*
 * Lazily created singleton that forwards each HomeRequestApi call to whatever provider ARouter
 * returns for ROUTE. The provider is looked up once, in the constructor; if the lookup yields
 * nothing of the right type, mApi stays null and every call quietly does nothing, so a callback
 * passed to shareUserInfo is then never invoked.
 */
package com.draledor.xike.home.mgr;

import android.content.Context;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.draledor.xike.home.api.HomeRequestApi;

public class HomeRequestMgr implements HomeRequestApi {
    public static final String ROUTE = "/home/HomeRequestApi";
    private static volatile HomeRequestMgr instance;
    private HomeRequestApi mApi;

    public static HomeRequestMgr get() {
        // Double-checked locking; the volatile field keeps other threads from seeing a half-built
        // instance.
        if (instance == null) {
            synchronized (HomeRequestMgr.class) {
                if (instance == null) {
                    instance = new HomeRequestMgr();
                }
            }
        }
        return instance;
    }

    private HomeRequestMgr() {
        ARouter.getInstance().inject(this);
        //获得首页请求服务对象
        Object navigation = ARouter.getInstance()
                .build(ROUTE)
                .navigation();
        if (navigation instanceof HomeRequestApi) {
            mApi = (HomeRequestApi) navigation;
        }
    }

    @Override
    public <T> void shareUserInfo(boolean isLogin, HomeRequestCallback<T> callback) {
        if (mApi != null) {
            mApi.shareUserInfo(isLogin, callback);
        }
    }

    @Override
    public void setGraySheme(View view) {
        if (mApi != null) {
            mApi.setGraySheme(view);
        }
    }

    @Override
    public void init(Context context) {

    }
}
