/*
 * Process-wide singleton that hands location calls to the provider ARouter resolves for
 * LocationRouter.LOCATION_API. The lookup happens once, when get() first builds the instance; with
 * no provider of the right type, start, stop and remove do nothing.
 */
package com.draledor.xike.locationsdk;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.draledor.xike.locationsdk.bean.LocationInfo;

public class LocationRouterMgr implements ILocationApi {
    private static volatile LocationRouterMgr instance;
    private ILocationApi mApi;

    private LocationRouterMgr() {
        ARouter.getInstance().inject(this);
        //获得定位服务对象
        Object navigation = ARouter.getInstance()
                .build(LocationRouter.LOCATION_API)
                .navigation();
        if (navigation instanceof ILocationApi) {
            mApi = (ILocationApi) navigation;
        }
    }

    public static LocationRouterMgr get() {
        if (instance == null) {
            synchronized (LocationRouterMgr.class) {
                if (instance == null) {
                    instance = new LocationRouterMgr();
                }
            }
        }
        return instance;
    }

    @Override
    public void init(Context context) {

    }

    @Override
    public void startLocation() {
        if (mApi != null)
            mApi.startLocation();
    }

    @Override
    public void stopLocation() {
        if (mApi != null)
            mApi.stopLocation();
    }

    @Override
    public void addOnLocationListener(OnLocationCallback callback) {
        if (mApi != null) {
            mApi.addOnLocationListener(callback);
        } else {
            callback.onLocation(new LocationInfo());
        }
    }

    @Override
    public void removeOnLocationListener(OnLocationCallback callback) {
        if (mApi != null)
            mApi.removeOnLocationListener(callback);
    }
}
