/*
 * Forwards each tracking call to an ITrackerApi implementation looked up once through ARouter at
 * the "/cectracker/trackapi" path, so callers can report events without depending on the
 * implementing module. A lazily created singleton holds the looked-up object, and when the lookup
 * yields nothing of the right type, every method does nothing.
 */
package com.draledor.xike.cectracker;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.draledor.xike.locationsdk.bean.LocationInfo;

/**
 * 收集系统埋点
 */
public class TrackRouterMgr implements ITrackerApi {
    public static final String TRACK_API = "/cectracker/trackapi";
    /**
     * Volatile so the double-checked locking in get() never hands another thread a reference to a
     * half-built instance.
     */
    private static volatile TrackRouterMgr instance = null;

    /**
     * Stays null when the route resolves to nothing or to another type, and each forwarding method
     * checks it first. It is set only once in the constructor, so a route registered after the
     * first get() call is never picked up.
     */
    private ITrackerApi mApi;

    private TrackRouterMgr() {
        ARouter.getInstance().inject(this);
        Object api = ARouter.getInstance().build(TRACK_API).navigation();
        if (api instanceof ITrackerApi) {
            mApi = (ITrackerApi) api;
        }
    }

    public static TrackRouterMgr get() {
        if (instance == null) {
            synchronized (TrackRouterMgr.class) {
                if (instance == null) {
                    instance = new TrackRouterMgr();
                }
            }
        }
        return instance;
    }

    /**
     * Left empty because this class does its lookup in the constructor and needs no context.
     */
    @Override
    public void init(Context context) {

    }

    @Override
    public void post(Object message) {
        if (mApi != null) {
            mApi.post(message);
        }
    }

    @Override
    public void postImmidiately(Object message) {
        if (mApi != null) {
            mApi.postImmidiately(message);
        }
    }

    @Override
    public void postClickEvent(String repeatFlg) {
        if (mApi != null) {
            mApi.postClickEvent(repeatFlg);
        }

    }

    @Override
    public void postClickEvent(int eventCode) {
        if (mApi != null) {
            mApi.postClickEvent(eventCode);
        }
    }

    @Override
    public void postAdTimeEvent(String adId, String adName, String startTime, String endTime, String otherInfo, String eventCode) {
        if (mApi != null) {
            mApi.postAdTimeEvent(adId, adName, startTime, endTime, otherInfo, eventCode);
        }
    }

    @Override
    public void postAdClickEvent(String adId, String adName) {
        if (mApi != null) {
            mApi.postAdClickEvent(adId, adName);
        }
    }

    @Override
    public void postLocation() {
        if (mApi != null) {
            mApi.postLocation();
        }
    }

    @Override
    public void postClickLocation(String flag) {
        if (mApi != null) {
            mApi.postClickLocation(flag);
        }
    }

    @Override
    public void postNet() {
        if (mApi != null) {
            mApi.postNet();
        }
    }

    @Override
    public void setOnLocationRequest(LocationInfo locationInfo) {
        if (mApi != null) {
            mApi.setOnLocationRequest(locationInfo);
        }
    }
}
