/*
 * Turns tracking inputs into the fields the tracker sends. It maps an event id through
 * CecTrackerInit.trackMap and builds a PageViewEvent from a parameter map. The map keys match
 * those that CecDataActivityLifecycleCallbacks fills on pause. The append methods write
 * comma-separated common fields and pipe-separated location and network fields into the caller's
 * StringBuilder, so the order of the calls decides the order of the fields.
 */
package com.zalsatro.cectracker.util;

import android.text.TextUtils;

import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.zalsatro.cectracker.event.entity.PageViewEvent;
import com.zalsatro.cectracker.init.CecTrackerInit;
import com.zalsatro.cectracksdk.TrackLog;
import com.zalsatro.cectracksdk.cectracer.ITrackModel;
import com.zalsatro.cectracksdk.cectracer.TrackCore;
import com.draledor.xike.core.utils.ChannelUtil;
import com.draledor.xike.locationsdk.bean.LocationInfo;
import com.draledor.xike.newcore.config.CoreApp;
import com.draledor.xike.newcore.datapersist.CoreCity;
import com.draledor.xike.newcore.datapersist.CoreLocation;
import com.draledor.xike.newcore.datapersist.CoreUser;
import com.draledor.xike.newcore.utils.NetworkUtil;
import com.draledor.xike.utils.RouterHelper;

import java.util.Map;

public class TrackConvertUtil {
    /**
     * Splits at "#" and looks up the part before it in trackMap. If a code is found, the numeric
     * suffix is put back after it. For example, "click#2" with "click" mapped to "E100" gives
     * "E100#2". An unmapped id is returned unchanged. An empty input, a non-numeric suffix or any
     * other exception gives "".
     */
    public static String getRealEventId(String eventId) {
        String realEventId = "";
        if (TextUtils.isEmpty(eventId)) {
            return realEventId;
        }
        try {
            int index = -1;
            String[] split = eventId.split("#");
            String actionId = split[0];
            if (split.length > 1) {
                index = Integer.parseInt(split[1]);
            }
            String eventCode = CecTrackerInit.trackMap.get(actionId);

            if (!TextUtils.isEmpty(eventCode)) {

                // A negative index leaves the mapped code without a suffix. This includes the
                // default -1 used when there is no "#", and an explicit "#-1".
                if (index >= 0) {
                    eventCode += "#" + index;
                }
                realEventId = eventCode;
            } else {
                realEventId = eventId;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return realEventId;
    }

    /**
     * Takes the page id from activity_page_id, and otherwise from the path of the ARouter route
     * registered for activity_class. Returns null when no id is found or on any exception, such as
     * a null map or an activity_class value that is not a Class.
     */
    public static ITrackModel getPageEventModel(Map<String, Object> params) {
        try {
            // Concatenating with "" turns a missing key into the text "null", which is why the
            // checks below test for "null" as well as for empty.
            String activityShowTime = params.get("activity_show_time") + "";
            String pageId = params.get("activity_page_id") + "";
            Class activityClass = (Class)params.get("activity_class");
            if (TextUtils.isEmpty(pageId)||"null".equals(pageId)) {
                RouteMeta m = RouterHelper.classMap.get(activityClass);
                if(m != null){
                    pageId = m.getPath();
                } else {
                    TrackLog.e("track", activityClass + " no router annotation");
                }
            }

            TrackLog.e("track", "pageId " + pageId);
            if (TextUtils.isEmpty(pageId)||"null".equals(pageId)) {
                return null;
            }
            return new PageViewEvent(pageId, activityShowTime);
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The comma in the pattern makes the date and the time two separate fields in the
     * comma-separated record built by appendCommon.
     */
    public static String formatDate(long date){
        return DateUtil.formatDate(date, "yyyyMMdd,HHmmss");
    }

    /**
     * Appends, in order: user id, token, date and time, app id, the literal "02", version, channel
     * and city code, then prefix and suffic. Each value is followed by a comma. An empty prefix or
     * suffic still writes its comma, so the slot stays and the builder always ends with a comma.
     */
    public static void appendCommon(StringBuilder sb, long date, String prefix, String suffic){

        sb.append(CoreUser.getUserId());
        sb.append(",");
        sb.append(CoreUser.getToken());
        sb.append(",");
        sb.append(TrackConvertUtil.formatDate(date));
        sb.append(",");
        sb.append(CoreApp.appId);
        sb.append(",");
        sb.append("02");
        sb.append(",");
        sb.append(CoreApp.version);
        sb.append(",");
        sb.append(ChannelUtil.getUmengChannel());
        sb.append(",");
        sb.append(CoreCity.getCityCode());
        sb.append(",");
        if (!TextUtils.isEmpty(prefix))
            sb.append(prefix + ",");
        else
            sb.append(",");
        if (!TextUtils.isEmpty(suffic))
            sb.append(suffic + ",");
        else
            sb.append(",");


    }

    /**
     * 经度|纬度|高度|地址信息|方向
     * @param sb
     * @return
     */
    public static StringBuilder appendLocationInfo(StringBuilder sb){
        // The address slot is always written empty, so the output keeps five pipe-separated slots,
        // with no separator before the first or after the last.
        LocationInfo locationInfo = CoreLocation.getLocationInfo();
        sb.append(locationInfo.getLongitude());
        sb.append("|");
        sb.append(locationInfo.getLatitude());
        sb.append("|");
        sb.append(locationInfo.getAltitude());
        sb.append("|");
        sb.append("");
        sb.append("|");
        sb.append(locationInfo.getDirection());

        return sb;
    }

    /**
     * 是否可连互联网|运营商|网络类型
     * @param sb
     * @return
     */
    public static StringBuilder appendNetInfo(StringBuilder sb){
        // Writes "1" or "0" for availability, an empty carrier slot and the network type: three
        // pipe-separated slots with no leading or trailing separator. Both NetworkUtil calls use
        // TrackCore.context.
        sb.append((NetworkUtil.isNetworkAvailable(TrackCore.context)? "1":"0"));
        sb.append("|");
        sb.append("");
        sb.append("|");
        sb.append(NetworkUtil.getNetType(TrackCore.context)+"");

        return sb;
    }
}
