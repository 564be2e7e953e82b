/*
 * Callback interface that receives an event name and its JSON properties, and returns a boolean.
 */
package com.zalsatro.cectracksdk;

import org.json.JSONObject;

public interface DraledorDataTrackEventCallBack {
    boolean onTrackEvent(String eventName, JSONObject eventProperties);
}
