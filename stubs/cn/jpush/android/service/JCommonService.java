// Stand-in for JPush's service base (cn.jpush.android.service.JCommonService), which the SDK runs its connection
// in; here the JPushInterface stand-in needs no connection, so the service does nothing.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
