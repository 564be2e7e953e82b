package com.zalsatro.cectracksdk;

import android.app.Application;
import android.content.Context;

import com.draledor.xike.newcore.utils.NetworkUtil;
import com.zalsatro.cectracksdk.cectracer.TrackCore;
import com.zalsatro.cectracksdk.cectracer.TrackEvent;

import java.util.HashMap;

/**
 * Entry of the automatic tracking: registers the page lifecycle callbacks, and hands each tracked
 * event, in order on the track task thread, to the callback set with TrackEvent.setOnAutoTrackCallback.
 */
public class DraledorDataAPI {
    private static final DraledorDataAPI instance = new DraledorDataAPI();
    private TrackTaskManagerThread taskThread;

    public static DraledorDataAPI getInstance() {
        return instance;
    }

    /**
     * Lifecycle callbacks are registered only when context is the Application.
     */
    public void init(Context context) {
        if (context instanceof Application) {
            ((Application) context).registerActivityLifecycleCallbacks(new CecDataActivityLifecycleCallbacks(this, context));
        }
        resumeTrackTaskThread();
    }

    public void track(final int code, final String screenName, final HashMap<String, Object> properties) {
        TrackTaskManager.getInstance().addTrackEventTask(new Runnable() {
            @Override
            public void run() {
                if (TrackEvent.onTrackEventCallback != null) {
                    TrackEvent.onTrackEventCallback.onTrackEvent(code, screenName, properties);
                }
            }
        });
    }

    /**
     * Tracks the network state: whether it is available and its type.
     */
    public void trackNetWork() {
        HashMap<String, Object> properties = new HashMap<>();
        properties.put(TrackTypeKeyConfig.ISNETWORKAVAILABLE, NetworkUtil.isNetworkAvailable(TrackCore.context));
        properties.put(TrackTypeKeyConfig.NETWORKTYPE, NetworkUtil.getNetType(TrackCore.context));
        track(EventType.TRACK_NETWORK, null, properties);
    }

    /**
     * Starts the task thread unless one runs.
     */
    public synchronized void resumeTrackTaskThread() {
        if (taskThread == null) {
            taskThread = new TrackTaskManagerThread();
            Thread thread = new Thread(taskThread, "TrackTaskManagerThread");
            thread.setDaemon(true);
            thread.start();
        }
    }

    /**
     * Stops the task thread once the waiting tasks are handed on.
     */
    public synchronized void stopTrackTaskThread() {
        if (taskThread != null) {
            taskThread.setStop(true);
            taskThread = null;
        }
    }
}
