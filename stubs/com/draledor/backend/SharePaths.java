package com.draledor.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Part of the backend stand-in (see BackendServer): the share module's path. The activities offered for sharing are
 * kept in the server's shareActivities.
 */
final class SharePaths {
    private SharePaths() {
    }

    static void register(final BackendServer server) {
        // Old method-name envelope: the activities kept for the city (organCode), the place (showPosition) and the
        // kind (activityType) the app asks for.
        server.on("active.activity.query", false, request -> {
            JsonArray found = new JsonArray();
            for (String text : server.shareActivities) {
                JsonObject activity = JsonParser.parseString(text).getAsJsonObject();
                if (request.get("organCode").equals(activity.get("organCode").getAsString())
                        && request.get("showPosition").equals(activity.get("showPosition").getAsString())
                        && request.get("activityType").equals(activity.get("activityType").getAsString())) {
                    found.add(activity);
                }
            }
            return found;
        });
    }
}
