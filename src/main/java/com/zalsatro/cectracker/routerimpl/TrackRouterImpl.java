/*
 * Routes the app's tracker API calls to the tracking engine. Generic models are forwarded only if
 * they implement ITrackModel, convenience methods build click and ad events, and location and
 * network posts are delegated directly. Ad time events go through postImmediately, while clicks
 * and ad clicks use post.
 */
package com.zalsatro.cectracker.routerimpl;

import android.content.Context;
import android.text.TextUtils;

import com.zalsatro.cectracker.event.entity.AdEvent;
import com.zalsatro.cectracker.event.entity.ClickEvent;
import com.zalsatro.cectracker.event.entity.LocationEvent;
import com.zalsatro.cectracker.init.CecTrackerInit;
import com.zalsatro.cectracksdk.cectracer.ITrackModel;
import com.zalsatro.cectracksdk.cectracer.OnLocationRequest;
import com.zalsatro.cectracksdk.cectracer.TrackEvent;
import com.draledor.xike.cectracker.ITrackerApi;
import com.draledor.xike.locationsdk.bean.LocationInfo;

public class TrackRouterImpl implements ITrackerApi {
    @Override
    public void init(Context context) {
    }

    @Override
    public void post(Object trackModel) {
        // Objects that do not implement ITrackModel are dropped without notice.
        if (trackModel instanceof ITrackModel)
            TrackEvent.getInstance().post((ITrackModel) trackModel);
    }

    @Override
    public void postImmidiately(Object trackModel) {
        if (trackModel instanceof ITrackModel)
            TrackEvent.getInstance().postImmediately((ITrackModel) trackModel);
    }

    @Override
    public void postClickEvent(String itemTag) {
        TrackEvent.getInstance().post(new ClickEvent(itemTag));
    }

    @Override
    public void postClickEvent(int itemTag) {
        TrackEvent.getInstance().post(new ClickEvent(itemTag));
    }

    @Override
    public void postAdTimeEvent(String positionId, String adId, String inTime, String outTime, String inTime2, String outTime2) {
        try{
            // Only an adId that parses to zero or less is dropped; a non-numeric adId falls
            // through the catch and is still sent.
            if(Long.parseLong(adId)<=0) return;
        }  catch (Exception e){
        }
        TrackEvent.getInstance().postImmediately(new AdEvent(positionId, adId, inTime, outTime, inTime2, outTime2));
    }

    @Override
    public void postAdClickEvent(String positionId,String adId) {
        try{
            // The same id rule as ad time events applies here, but the event is queued with post
            // rather than sent immediately.
            if(Long.parseLong(adId)<=0) return;
        }  catch (Exception e){
        }
        TrackEvent.getInstance().post(new AdEvent(positionId,adId));
    }

    @Override
    public void postLocation() {
        TrackEvent.getInstance().postLocation();
    }

    @Override
    public void postClickLocation(String itemTag) {
        TrackEvent.getInstance().postLocation(itemTag);
    }

    @Override
    public void postNet() {
        TrackEvent.getInstance().postNet();
    }

    /**
     * Every later location request is answered with this one captured fix rather than a fresh
     * reading. The item tag is translated through CecTrackerInit.trackMap, which leaves eventTag
     * null when the tag is unmapped.
     */
    @Override
    public void setOnLocationRequest(final LocationInfo locationInfo) {
        TrackEvent.setOnLocationRequest(new OnLocationRequest() {
            @Override
            public void onRequest(String itemTag, OnResult requestResult) {
                LocationEvent locationEvent = new LocationEvent(locationInfo.getLongitude(), locationInfo.getLatitude(), locationInfo.getAltitude(), locationInfo.getDirection(), locationInfo.getSpeed());
                // The empty check keeps a null key out of the concurrent map lookup, which would
                // throw.
                if (!TextUtils.isEmpty(itemTag)) locationEvent.eventTag = CecTrackerInit.trackMap.get(itemTag);
                requestResult.onSuccess(locationEvent);
            }
        });
    }
}
