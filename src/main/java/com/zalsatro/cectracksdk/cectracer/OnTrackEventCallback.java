/*
 * Listener told of an event's integer type, key and data map.
 */
package com.zalsatro.cectracksdk.cectracer;

import java.util.Map;

public interface OnTrackEventCallback {
    void onTrackEvent(int type, String key, Map<String,Object> data);
}
