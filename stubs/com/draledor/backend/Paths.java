package com.draledor.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

/**
 * Part of the backend stand-in (see BackendServer): the paths it answers. Each module's issue adds the paths that
 * its jobs call.
 */
final class Paths {
    private Paths() {
    }

    static void register(final BackendServer server) {
        // The city list: one city, whose gateway is this server.
        server.on("/ApplicationCenterService/appConfig/getAppConfigCity", false, request -> {
            JsonObject city = new JsonObject();
            city.addProperty("cityName", "贵阳");
            city.addProperty("cityNamePinyin", "guiyang");
            city.addProperty("areaCode", "520100");
            city.addProperty("organCode", "520100");
            city.addProperty("cityWeatherId", "101260101");
            city.addProperty("gatewayUrl", server.url());
            city.addProperty("isDefault", true);
            JsonArray cities = new JsonArray();
            cities.add(city);
            return cities;
        });
        // The city node: the host of the cloud-card services, this server too.
        server.on("/route/getNode", false, request -> new JsonPrimitive(server.url()));
    }
}
