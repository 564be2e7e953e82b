/*
 * Callback interface that returns a JSONObject of properties each time it is called.
 */
package com.zalsatro.cectracksdk;

import org.json.JSONObject;

public interface DraledorDataDynamicSuperProperties {
    JSONObject getDynamicSuperProperties();
}
