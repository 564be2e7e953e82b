/*
 * Configures the tracking engine during asynchronous app start-up: it sets debug mode and the
 * upload and file-size thresholds, registers the four record factories, loads tag-to-event-id
 * tables from assets, and installs callbacks for auto-tracked events, file naming and upload. The
 * engine asks for a path root and a file name, and both are built from the current user id. It
 * hands file batches to uploadRequest, which posts them as zip parts and reports success or
 * failure back to the engine. trackMap is shared static state, read by the location lookups here
 * and in TrackRouterImpl.
 */
package com.zalsatro.cectracker.init;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.zalsatro.cectracker.bean.TrackMap;
import com.zalsatro.cectracker.convert.AutoTrackControl;
import com.zalsatro.cectracker.event.entity.LocationEvent;
import com.zalsatro.cectracker.event.factory.AdEventFactory;
import com.zalsatro.cectracker.event.factory.ClickEventFactory;
import com.zalsatro.cectracker.event.factory.LocationEventFactory;
import com.zalsatro.cectracker.event.factory.PageViewEventFactory;
import com.zalsatro.cectracker.util.DateUtil;
import com.zalsatro.cectracksdk.cectracer.OnFilePathAllocation;
import com.zalsatro.cectracksdk.cectracer.OnLocationRequest;
import com.zalsatro.cectracksdk.cectracer.OnTrackEventCallback;
import com.zalsatro.cectracksdk.cectracer.OnUploadRequest;
import com.zalsatro.cectracksdk.cectracer.TrackEvent;
import com.draledor.xike.core.config.CoreBuildConfig;
import com.draledor.xike.locationsdk.LocationRouterMgr;
import com.draledor.xike.locationsdk.OnLocationCallback;
import com.draledor.xike.locationsdk.bean.LocationInfo;
import com.draledor.xike.network.callback.JsonResponseCallback;
import com.draledor.xike.network.httperror.HttpError;
import com.draledor.xike.network.params.RequestParams;
import com.draledor.xike.network.request.base.BaseFetch;
import com.draledor.xike.newcore.app.coreinit.CoreApplication;
import com.draledor.xike.newcore.datapersist.CoreUser;
import com.draledor.xike.newcore.utils.DebugLog;
import com.draledor.xike.newcore.utils.FileUtils;
import com.draledor.xike.newcore.utils.gson.GsonUtil;
import com.draledor.xike.newcore.utils.rxmanager.RxSchedulers;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CecTrackerInit implements TrackerProvider {
    /**
     * Maps a tag to its event id, with route paths stored lower-cased; it is filled from asset
     * files. Being a ConcurrentHashMap, it rejects null keys and null values.
     */
    public static ConcurrentHashMap<String, String> trackMap = new ConcurrentHashMap<>();
    private static final String ASSETS_PATH = "trackmap";

    @Override
    public void init(Context context) {
    }

    @Override
    public void initAsync(Context context) {
        boolean debug = CoreBuildConfig.APP_DEBUG;
        TrackEvent.setDebug(debug);
        TrackEvent.init(context, CoreBuildConfig.VERSION_NAME.hashCode());
        // Debug builds use much smaller limits (15000 against 600000, and file sizes of 1024 to
        // 2048 against 20480 to 512000), so these thresholds are reached sooner while debugging.
        TrackEvent.setUploadTimeLimit(debug ? 15000L : 600000L);
        TrackEvent.setFileSizeMin(debug ? 1024L : 20480L);
        TrackEvent.setFileSizeMax(debug ? 2048L : 512000L);
        // There is one factory per event entity, and each turns its event type into the text line
        // the engine stores.
        TrackEvent.addConvertFactory(new ClickEventFactory());
        TrackEvent.addConvertFactory(new PageViewEventFactory());
        TrackEvent.addConvertFactory(new LocationEventFactory());
        TrackEvent.addConvertFactory(new AdEventFactory());
        initTrackMap(context);
        TrackEvent.setOnAutoTrackCallback(new OnTrackEventCallback() {
            @Override
            public void onTrackEvent(int eventType, String path, Map<String, Object> viewProperties) {
                // Auto-tracked events are passed with their type, view path and properties
                // straight to AutoTrackControl.
                AutoTrackControl.onEventDispatcher(eventType, path, viewProperties);
            }
        });
        TrackEvent.setFilePathAllocation(new OnFilePathAllocation() {
            @Override
            public String getPathRoot() {
                // Files are grouped under the current user id.
                return CoreUser.getUserId();
            }

            @Override
            public String getUploadFileName() {
                // The upload name is the user id followed by a 14-digit yyyyMMddHHmmss timestamp,
                // so user 42 gets "42" and then that timestamp.
                return CoreUser.getUserId() + DateUtil.formatNowDate("yyyyMMddHHmmss");
            }
        });
        TrackEvent.setOnUploadRequest(new OnUploadRequest() {
            @Override
            public void onRequestForList(List<File> fileList, OnResult requestResult) {
                // Batched uploads go through uploadRequest.
                uploadRequest(fileList, requestResult);
            }

            @Override
            public void onRequest(File file, OnResult requestResult) {
            }
        });
    }

    @Override
    public void initDelay(Context context) {
    }

    /**
     * Starts location and waits for the first fix. It then detaches its listener, builds a
     * LocationEvent with the tag translated through trackMap, reports it, and stops location.
     */
    private void requestLocation(final String tag, final OnLocationRequest.OnResult requestResult) {
        LocationRouterMgr.get().startLocation();
        LocationRouterMgr.get().addOnLocationListener(new OnLocationCallback() {
            @Override
            public void onLocation(LocationInfo locationInfo) {
                // Removing itself first makes this a one-shot listener, so later fixes produce no
                // further events.
                LocationRouterMgr.get().removeOnLocationListener(this);
                LocationEvent locationEvent = new LocationEvent(locationInfo.getLongitude(), locationInfo.getLatitude(), locationInfo.getAltitude(), locationInfo.getDirection(), locationInfo.getSpeed());
                // The empty check also keeps a null tag away from ConcurrentHashMap.get, which
                // would throw; an unmapped tag leaves eventTag null.
                if (!TextUtils.isEmpty(tag)) locationEvent.eventTag = trackMap.get(tag);
                requestResult.onSuccess(locationEvent);
                LocationRouterMgr.get().stopLocation();
            }
        });

    }

    private void uploadRequest(List<File> files, final OnUploadRequest.OnResult requestResult) {
        RequestParams requestParams = new RequestParams();
        // All files go in one multipart request under the field name "file", each typed as a zip.
        requestParams.putFiles("file", files, "application/zip");
        new BaseFetch().setUrl(CoreBuildConfig.TRACK_UPLOAD_URL).post(requestParams).execute(new JsonResponseCallback(CoreApplication.context, false) {
            @Override
            public void onSuccess(Object response) {
                Log.e("track onResponse", response + "");
                // The engine learns only whether the upload succeeded; the response itself is just
                // logged.
                requestResult.onSuccess("");
            }

            @Override
            public void onFailure(HttpError error, Throwable throwable) {
                super.onFailure(error, throwable);
                Log.e("track onResponse error", throwable + "");
                requestResult.onFail("");
            }
        }.lifeCancelable(false).silenceToast(true));
    }

    /**
     * Reads every file under the trackmap assets folder, each in its own Observable. A malformed
     * file therefore loses only its own entries, because the catch logs the error and ends that
     * file's parse.
     */
    private void initTrackMap(final Context context) {
        String[] files = FileUtils.getAssetsFiles(context, ASSETS_PATH);
        for (final String file : files) {
            Observable.create(new ObservableOnSubscribe<Object>() {
                @Override
                public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                    try {
                        DebugLog.i("track", "begin map");
                        String local = FileUtils.getAssets(context, ASSETS_PATH + File.separator + file);
                        List<TrackMap> trackMaps = GsonUtil.getInstance().fromJsonArray(local, TrackMap.class);
                        for (TrackMap bean : trackMaps) {
                            // Entries without a tag are skipped.
                            if (bean.getTag() != null) {
                                String path = bean.getTag();
                                // Route paths are stored lower-cased, so "/Main/Home" becomes
                                // "/main/home", while other tags keep their case. A later entry
                                // with the same key overwrites an earlier one, and a null event id
                                // makes put throw, which ends this file's parse through the catch.
                                if (isRoutePath(bean.getTag())) path = bean.getTag().toLowerCase();
                                trackMap.put(path, bean.getEventId());
                            }

                        }
                        DebugLog.i("track", "end map");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).compose(RxSchedulers.<Object>io_main()).subscribe();

        }
    }

    private boolean isRoutePath(String routePath) {
        // True for a leading slash with another slash after it: "/a/b" is a route, but "/a" (last
        // slash at index 0) and "a/b" are not.
        return null != routePath && routePath.startsWith("/") && routePath.lastIndexOf("/") > 0;
    }
}
