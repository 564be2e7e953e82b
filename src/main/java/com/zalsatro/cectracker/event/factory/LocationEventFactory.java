/*
 * Builds the text record for a location event the same way as a click, under the same 100002 event
 * id, with the tag taken from eventTag and the position from its first underscore-separated part.
 */
package com.zalsatro.cectracker.event.factory;

import android.text.TextUtils;

import com.zalsatro.cectracker.event.entity.LocationEvent;
import com.zalsatro.cectracker.util.TrackConvertUtil;
import com.zalsatro.cectracksdk.cectracer.convert.ConvertFactory;
import com.draledor.xike.core.utils.PhoneUtil;

public class LocationEventFactory extends ConvertFactory<LocationEvent> {
    @Override
    public String convert(LocationEvent locationEvent) {
        String itemTag = TrackConvertUtil.getRealEventId(locationEvent.eventTag);
        // Returns an empty string when eventTag resolves to nothing, so no line is written.
        if (TextUtils.isEmpty(itemTag)) return "";
        StringBuilder sb = new StringBuilder();
        sb.append("100002").append(",");
        String[] split = itemTag.split("_");
        // For example, "5_2_1" gives position "5".
        String positionId = split[0];
        TrackConvertUtil.appendCommon(sb, locationEvent.createTime, positionId, itemTag);
        TrackConvertUtil.appendLocationInfo(sb).append(",");
        TrackConvertUtil.appendNetInfo(sb).append(",");
        sb.append(PhoneUtil.getIdentifier()).append("\n");
        return sb.toString();
    }
}
