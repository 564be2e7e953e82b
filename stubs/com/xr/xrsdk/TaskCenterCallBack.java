// Stand-in for the XR task-center SDK (com.xr.xrsdk): the task-center page's callbacks.
package com.xr.xrsdk;

public interface TaskCenterCallBack {
    void onGotoLogin();

    void onLoadTaskCenterFailed(String msg);
}
