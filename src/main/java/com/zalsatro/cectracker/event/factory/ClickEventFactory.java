/*
 * Converts a click event into a 100002 record holding the common fields, location and network info
 * and the device identifier, or into an empty string when the tag maps to no event id.
 */
package com.zalsatro.cectracker.event.factory;

import android.text.TextUtils;

import com.zalsatro.cectracker.event.entity.ClickEvent;
import com.zalsatro.cectracker.util.TrackConvertUtil;
import com.zalsatro.cectracksdk.cectracer.convert.ConvertFactory;
import com.draledor.xike.core.utils.PhoneUtil;

public class ClickEventFactory extends ConvertFactory<ClickEvent> {
    @Override
    public String convert(ClickEvent clickEvent) {
        String itemTag = TrackConvertUtil.getRealEventId(clickEvent.tag);
        // An unmapped tag produces no record at all.
        if (TextUtils.isEmpty(itemTag)) return "";
        StringBuilder sb = new StringBuilder();
        sb.append("100002").append(",");

        String[] split = itemTag.split("_");
        // The position is the part before the first underscore, so "12_3" gives "12", and a tag
        // with no underscore is its own position.
        String positionId = split[0];
        TrackConvertUtil.appendCommon(sb, clickEvent.createTime, positionId, itemTag);

        TrackConvertUtil.appendLocationInfo(sb).append(",");
        TrackConvertUtil.appendNetInfo(sb).append(",");
        sb.append(PhoneUtil.getIdentifier()).append("\n");

        return sb.toString();
    }
}
