// Stand-in for the XR task-center SDK (com.xr.xrsdk): the result of syncing the user.
package com.xr.xrsdk;

public interface SyncUserCallBack {
    void onSyncSuccess();

    void onSyncFailed(String msg);
}
