// Stand-in for the Baidu location SDK (com.baidu.location): a device at a fixed test position. The start or a test
// hands the position in through the setting citytong.location, "latitude,longitude[,province,city,district]".
// While started, each requestLocation reports, on the main thread, one result to the listeners registered at that
// time: a GPS fix at that position, or, without the setting, a result of type TypeCriteriaException (no fix).
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private static final String TAG = "LocationClient";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public synchronized void registerLocationListener(BDAbstractLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public synchronized void start() {
        started = true;
        Log.i(TAG, "start " + option);
    }

    public synchronized void stop() {
        started = false;
    }

    public synchronized void requestLocation() {
        if (!started) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                List<BDAbstractLocationListener> targets;
                synchronized (LocationClient.this) {
                    if (!started) {
                        return;
                    }
                    targets = new ArrayList<>(listeners);
                }
                String position = System.getProperty("citytong.location", "");
                for (BDAbstractLocationListener listener : targets) {
                    BDLocation location = new BDLocation();
                    if (position.isEmpty()) {
                        location.setLocType(BDLocation.TypeCriteriaException);
                        location.setLocTypeDescription("no location source on this device");
                    } else {
                        String[] parts = (position + ",,,").split(",", -1);
                        location.setLocType(BDLocation.TypeGpsLocation);
                        location.setLatitude(Double.parseDouble(parts[0]));
                        location.setLongitude(Double.parseDouble(parts[1]));
                        location.setProvince(parts[2]);
                        location.setCity(parts[3]);
                        location.setDistrict(parts[4]);
                    }
                    listener.onReceiveLocation(location);
                }
            }
        });
    }
}
