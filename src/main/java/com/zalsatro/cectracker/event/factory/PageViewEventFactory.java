/*
 * Formats a page view as a 102002 record holding the common fields, the view time, location and
 * network info and the device identifier; tags that resolve to no event id produce an empty
 * string.
 */
package com.zalsatro.cectracker.event.factory;

import android.text.TextUtils;

import com.zalsatro.cectracker.event.entity.PageViewEvent;
import com.zalsatro.cectracker.util.TrackConvertUtil;
import com.zalsatro.cectracksdk.cectracer.convert.ConvertFactory;
import com.draledor.xike.core.utils.PhoneUtil;

public class PageViewEventFactory extends ConvertFactory<PageViewEvent> {
    @Override
    public String convert(PageViewEvent pageViewEvent) {
        String itemTag = TrackConvertUtil.getRealEventId(pageViewEvent.tag);
        if (TextUtils.isEmpty(itemTag)) return "";

        StringBuilder sb = new StringBuilder();
        sb.append("102002").append(",");

        // Unlike clicks, the whole resolved tag serves as both the position and the item id.
        TrackConvertUtil.appendCommon(sb, pageViewEvent.createTime, itemTag, itemTag);
        sb.append(pageViewEvent.pvTime).append(",");

        TrackConvertUtil.appendLocationInfo(sb).append(",");
        TrackConvertUtil.appendNetInfo(sb).append(",");
        sb.append(PhoneUtil.getIdentifier()).append("\n");

        return sb.toString();
    }
}
