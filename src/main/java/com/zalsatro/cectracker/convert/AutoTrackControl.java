/*
 * Turns a numeric event type plus a parameter map into a tracking model and posts it to the
 * TrackEvent singleton. Type 1 wraps onclick_id in a ClickEvent, type 2 wraps networkType in a
 * NetEvent, and type 4 builds a page model through TrackConvertUtil. Type 3 has TrackEvent post
 * the location directly.
 */
package com.zalsatro.cectracker.convert;

import com.zalsatro.cectracker.event.entity.ClickEvent;
import com.zalsatro.cectracker.event.entity.NetEvent;
import com.zalsatro.cectracker.util.TrackConvertUtil;
import com.zalsatro.cectracksdk.cectracer.ITrackModel;
import com.zalsatro.cectracksdk.cectracer.TrackEvent;

import java.util.Map;

//: 对接自定义事件的事件控制器
public class AutoTrackControl {
    //: eventType：1 点击事件；2 网络异常；3 定位事件; 4 页面浏览事件
    public static void onEventDispatcher(int eventType, String content, Map<String, Object> param) {
        // Any exception, such as a null param map for types 1, 2 or 4, is printed and swallowed.
        try {
            ITrackModel item = null;
            switch (eventType) {
                case 1:
                    // Appending "" turns a missing key into the text "null". For example, with no
                    // onclick_id the tag becomes "null".
                    item = new ClickEvent(param.get("onclick_id") + "");
                    break;
                case 2:
                    item = new NetEvent(param.get("networkType") + "");
                    break;
                case 3:
                    TrackEvent.getInstance().postLocation();
                    break;
                case 4:
                    item = TrackConvertUtil.getPageEventModel(param);
                    break;
            }
            // Type 3 and any unknown type leave item null and return here without posting.
            if (null == item) {
                return;
            }
            post(item);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void post(ITrackModel model) {
        TrackEvent.getInstance().post(model);
    }
}
