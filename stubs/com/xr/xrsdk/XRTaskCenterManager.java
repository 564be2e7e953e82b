// Stand-in for the XR task-center SDK (com.xr.xrsdk): the task center is not in this build;
// init only logs, syncUserInfo answers onSyncFailed and addTaskCenterFragment answers
// onLoadTaskCenterFailed, both with "task center not available".
package com.xr.xrsdk;

import android.app.Application;
import android.util.Log;

import androidx.fragment.app.FragmentManager;

import com.xr.xrsdk.entity.SdkUser;

public class XRTaskCenterManager {

    private static final String TAG = "XRTaskCenterManager";
    private static final String NOT_AVAILABLE = "task center not available";
    private static final XRTaskCenterManager INSTANCE = new XRTaskCenterManager();

    public static XRTaskCenterManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application, String appId, String wxAppId, boolean debug) {
        Log.d(TAG, "init " + appId + ": " + NOT_AVAILABLE);
    }

    public void syncUserInfo(SdkUser user, SyncUserCallBack callBack) {
        callBack.onSyncFailed(NOT_AVAILABLE);
    }

    public void addTaskCenterFragment(FragmentManager fragmentManager, int containerId, String tag, String userId, String key, TaskCenterCallBack callBack) {
        callBack.onLoadTaskCenterFailed(NOT_AVAILABLE);
    }

    public void userLogin(String userId) {
        Log.d(TAG, "userLogin " + userId + ": " + NOT_AVAILABLE);
    }
}
