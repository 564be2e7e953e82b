/*
 * Wraps the Baidu location client: it sets up a high-accuracy request repeating every second,
 * turns each fix into a LocationInfo and hands it to every registered OnLocationCallback.
 * startLocation starts the client and registers an inner listener, and stopLocation stops it and
 * detaches that listener. The inner listener holds the manager only weakly, copies the callback
 * list under the manager's lock and calls the callbacks outside the lock. GPS or network fixes
 * with non-zero coordinates are also stored through CoreLocation.
 */
package com.draledor.xike.core;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.Poi;
import com.draledor.xike.core.init.LocationCore;
import com.draledor.xike.core.utils.LocationLog;
import com.draledor.xike.locationsdk.OnLocationCallback;
import com.draledor.xike.locationsdk.bean.LocationInfo;
import com.draledor.xike.newcore.datapersist.CoreLocation;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LocationManager {

    /**
     * Volatile for the double-checked locking in get(); the constructor is public, so other
     * instances with their own client can still be made.
     */
    private static volatile LocationManager instance;
    private LocationClient mLocationClient = null;
    private BDLocationInnerWrapper mBDLocationInnerWrapper;
    private LocationClientOption option;
    /**
     * Guarded by this object's monitor: both listener methods are synchronized, and the dispatch
     * copies the list inside synchronized (manager). Duplicates and null are accepted.
     */
    private ArrayList<OnLocationCallback> mLocationCallback = new ArrayList<>();

    public static LocationManager get() {
        if (instance == null) {
            synchronized (LocationManager.class) {
                if (instance == null) {
                    instance = new LocationManager();
                }
            }
        }
        return instance;
    }

    public LocationManager() {
        initClient();
    }

    public void initClient() {
        // LocationCore.context must already be set when the first instance is made, because the
        // client is built from it here.
        mLocationClient = new LocationClient(LocationCore.context);//声明LocationClient类
        option = initLocationOption();
        mLocationClient.setLocOption(option);
    }

    public synchronized void addOnLocationListener(OnLocationCallback listener) {
        mLocationCallback.add(listener);
    }

    /**
     * Removes every entry equal to the listener, so a listener added twice is dropped at once, and
     * also clears out any null entries met along the way.
     */
    public synchronized void removeOnLocationListener(OnLocationCallback listener) {
        Iterator<OnLocationCallback> iterator = mLocationCallback.iterator();
        while (iterator.hasNext()) {
            OnLocationCallback callback = iterator.next();
            if (callback != null) {
                if (callback.equals(listener)) {
                    iterator.remove();
                }
            } else {
                iterator.remove();
            }

        }
    }

    /**
     * Any exception from the client is printed and swallowed, so callers get no signal that
     * starting failed.
     */
    public void startLocation() {
        try {
            mLocationClient.start();
            mLocationClient.requestLocation();
            // Every call unregisters any earlier wrapper before creating and registering a new
            // one, so stopLocation unregisters the only registered one.
            if (mBDLocationInnerWrapper != null) {
                mLocationClient.unRegisterLocationListener(mBDLocationInnerWrapper);
            }
            // The new wrapper refers back to this manager only weakly, so the client's hold on the
            // listener does not keep the manager reachable through it.
            mBDLocationInnerWrapper = new BDLocationInnerWrapper(this);
            mLocationClient.registerLocationListener(mBDLocationInnerWrapper);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void stopLocation() {
        mLocationClient.stop();
        // The field stays set after unregistering, so the next startLocation unregisters it once
        // more before registering a fresh wrapper.
        if (mBDLocationInnerWrapper != null) {
            mLocationClient.unRegisterLocationListener(mBDLocationInnerWrapper);
        }
    }

    public LocationClientOption initLocationOption() {
        // Because the scan span is set to 1000 ms below, the client keeps reporting about once a
        // second until stopLocation, instead of locating once.
        LocationClientOption option = new LocationClientOption();
        //可选，设置定位模式，默认高精度
        //LocationMode.Hight_Accuracy：高精度；
        //LocationMode. Battery_Saving：低功耗；
        //LocationMode. Device_Sensors：仅使用设备；
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);

        //可选，设置返回经纬度坐标类型，默认gcj02
        //gcj02：国测局坐标；
        //bd09ll：百度经纬度坐标；
        //bd09：百度墨卡托坐标；
        //海外地区定位，无需设置坐标类型，统一返回wgs84类型坐标
        option.setCoorType("gcj02");

        //可选，设置发起定位请求的间隔，int类型，单位ms
        //如果设置为0，则代表单次定位，即仅定位一次，默认为0
        //如果设置非0，需设置1000ms以上才有效
        option.setScanSpan(1000);

        //可选，设置是否需要地址信息
        option.setIsNeedAddress(true);

        //可选，设置是否使用gps
        option.setOpenGps(true);

        //可选，设置是否需要位置描述信息
        option.setIsNeedLocationDescribe(true);

        //可选，设置是否需要周边POI信息
        option.setIsNeedLocationPoiList(true);

        //可选，定位SDK内部是一个service，并放到了独立进程。
        //设置是否在stop的时候杀死这个进程
        option.setIgnoreKillProcess(false);

        //可选，设置是否忽略缓存异常
        option.SetIgnoreCacheException(false);

        //可选，设置是否允许模拟定位结果
        option.setEnableSimulateGps(false);
        return option;
    }

    /**
     * Called only for GPS or network fixes with non-zero coordinates, so failed fixes never
     * overwrite the location stored through CoreLocation.
     */
    private static void setLocationInfo(BDLocation location, LocationInfo locationInfo) {
        String Province = location.getProvince();    //获取省份
        String City = location.getCity();        //获取城市
        String Dist = location.getDistrict();    //获取区县

        String detailLocation = getDetailAddress(location);

        double lng = location.getLongitude();
        double lat = location.getLatitude();


        locationInfo.setProvince(Province);
        locationInfo.setCity(City);
        locationInfo.setDistrict(Dist);
        locationInfo.setDetailLocation(detailLocation);
        locationInfo.setLongitude(lng);
        locationInfo.setLatitude(lat);

        locationInfo.setAltitude(location.getAltitude());  //获取海拔高度信息，单位米
        locationInfo.setDistrict(location.getDistrict());// 获取区县
        locationInfo.setStreet(location.getStreet());// 获取街道信息
        locationInfo.setSpeed(location.getSpeed());// 获取速度信息，单位公里/小时

        CoreLocation.setLocationInfo(locationInfo);
    }

    /**
     * 返回地址详情
     *
     * @param bdLocation
     * @return
     */
    public static String getDetailAddress(BDLocation bdLocation) {
        // A null street or street number is left out. Example: street "A路",
        // number "5号" and first POI "B" give "A路5号B". With no POIs the result is "A路5号".
        String locationDescribe = (bdLocation.getStreet() == null ? "" : bdLocation.getStreet())
                + (bdLocation.getStreetNumber() == null ? "" : bdLocation.getStreetNumber());    //获取街道号码
        // Only the first POI's name is appended, and the rest of the list is ignored.
        List<Poi> poiList = bdLocation.getPoiList();
        if (poiList != null && !poiList.isEmpty()) {
            Poi poi = poiList.get(0);
            locationDescribe = locationDescribe + poi.getName();
        }
        return locationDescribe;
    }

    private static class BDLocationInnerWrapper extends BDAbstractLocationListener {

        private WeakReference<LocationManager> mReference;

        public BDLocationInnerWrapper(LocationManager mLocationManager) {
            mReference = new WeakReference<>(mLocationManager);
        }

        @Override
        public void onReceiveLocation(final BDLocation location) {
            // This is null once the manager has been garbage-collected, and the fix is then
            // dropped without notifying anyone.
            LocationManager manager = mReference.get();
            if (manager == null) {
                return;
            }
            // A fresh object for each fix, shared by every callback notified for that fix.
            LocationInfo locationInfo = new LocationInfo();
            //此处的BDLocation为定位结果信息类，通过它的各种get方法可获取定位相关的全部结果
            //以下只列举部分获取经纬度相关（常用）的结果信息
            //更多结果信息获取说明，请参照类参考中BDLocation类中的说明

            if (location.getLocType() == BDLocation.TypeGpsLocation || location.getLocType() == BDLocation.TypeNetWorkLocation) {
                // Dividing by 10 does not change whether a double is zero, so the check below
                // rejects a longitude or latitude of 0.0. Such a fix still goes to the callbacks,
                // but this method sets neither the success fields nor an error message on it.
                LocationLog.d("LocationInfo", "gps定位成功 " + location.getAddrStr() + " " + location.getLongitude() + "," + location.getLatitude());
                //举例：以下代表经纬度都为0，所以为无效定位信息
                //并非所有定位都有效，需根据实际情况判定定位经纬度的有效性
                if (location.getLongitude() / 10 != 0 && location.getLatitude() / 10 != 0) {
                    //定位成功，可以做具体操作
                    locationInfo.setSuccess(true);
                    locationInfo.setIsLocation(String.valueOf(true));
                    setLocationInfo(location, locationInfo);
                }


            } else if (location.getLocType() == BDLocation.TypeOffLineLocation) {
                LocationLog.d("LocationInfo", "离线定位成功，离线定位结果也是有效的");
                // Offline, server-error, network-exception and criteria-exception results all
                // carry this same network message; only the unlisted types in the final branch
                // carry the numeric code.
                locationInfo.setErrorMsg("定位失败，请检查网络是否通畅！");

            } else if (location.getLocType() == BDLocation.TypeServerError) {
                LocationLog.d("LocationInfo", "服务端网络定位失败，可以反馈IMEI号和大体定位时间到loc-bugs@baidu.com，会有人追查原因");
                locationInfo.setErrorMsg("定位失败，请检查网络是否通畅！");

            } else if (location.getLocType() == BDLocation.TypeNetWorkException) {
                LocationLog.d("LocationInfo", "网络不同导致定位失败，请检查网络是否通畅");
                locationInfo.setErrorMsg("定位失败，请检查网络是否通畅！");

            } else if (location.getLocType() == BDLocation.TypeCriteriaException) {
                LocationLog.d("LocationInfo", "无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机");
                locationInfo.setErrorMsg("定位失败，请检查网络是否通畅！");
            } else {
                LocationLog.d("LocationInfo", "");
                // The raw type code and the client's description of it are joined after the
                // prefix, so unlisted failure types still reach callbacks with some detail.
                locationInfo.setErrorMsg("定位失败，错误码" + location.getLocType() + " " + location.getLocTypeDescription());
            }
            try {
                List<OnLocationCallback> callbacks;
                // The list is copied under the same monitor that the synchronized add and remove
                // methods use, and callbacks run on the copy outside the lock. A callback can
                // therefore add or remove listeners without disturbing the loop, and other threads
                // are not blocked while callbacks run.
                synchronized (manager) {
                    callbacks = new ArrayList<>(manager.mLocationCallback);
                }
                for (OnLocationCallback callback : callbacks) {
                    if (callback != null) {
                        callback.onLocation(locationInfo);
                    }
                }
            } catch (Exception e) {
                // An exception from one callback ends the loop, so callbacks later in the list
                // miss that fix. The exception is printed and not rethrown into the client.
                e.printStackTrace();
            }
        }
    }
}
