/*
 * Turns an ad event into one comma-separated text record: an event id chosen by whether timing
 * data is present, the shared common fields, then the ad's position, id, optional four timings and
 * the device identifier.
 */
package com.zalsatro.cectracker.event.factory;

import android.text.TextUtils;

import com.zalsatro.cectracker.event.entity.AdEvent;
import com.zalsatro.cectracker.util.TrackConvertUtil;
import com.zalsatro.cectracksdk.cectracer.convert.ConvertFactory;
import com.draledor.xike.core.utils.PhoneUtil;

public class AdEventFactory extends ConvertFactory<AdEvent> {
    @Override
    public String convert(AdEvent bean) {
        StringBuilder sb = new StringBuilder();
        // A non-empty time1 selects 104002; a null or empty time1 selects 105002.
        String eventId = !TextUtils.isEmpty(bean.time1) ? "104002" : "105002";
        sb.append(eventId).append(",");

        TrackConvertUtil.appendCommon(sb, bean.createTime, bean.positionId, bean.positionId + "_" + bean.adId);
        appendAdEvent(sb, bean).append("\n");

        return sb.toString();
    }

    public static StringBuilder appendAdEvent(StringBuilder sb, AdEvent bean) {
        // Position, id and timings share one pipe-separated field, so a record carries either
        // 7|9|t1|t2|t3|t4 or just 7|9, since the timings appear only when time1 is set.
        sb.append(bean.positionId).append("|").append(bean.adId);
        if (!TextUtils.isEmpty(bean.time1)) {
            sb.append("|")
                    .append(bean.time1)
                    .append("|")
                    .append(bean.time2)
                    .append("|")
                    .append(bean.time3)
                    .append("|")
                    .append(bean.time4);
        }
        sb.append(",").append(PhoneUtil.getIdentifier());
        return sb;
    }
}
