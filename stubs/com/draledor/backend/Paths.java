package com.draledor.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

/**
 * Part of the backend stand-in (see BackendServer): the paths it answers. Each module's class adds the paths that
 * its jobs call.
 */
final class Paths {
    private Paths() {
    }

    static void register(final BackendServer server) {
        MsgPaths.register(server);
        CloudCardPaths.register(server);
        SharePaths.register(server);
        TrackPaths.register(server);
        // The city list: one city, by its full name as the phone's location gives it, whose gateway is this server.
        server.on("/ApplicationCenterService/appConfig/getAppConfigCity", false, request -> {
            JsonObject city = new JsonObject();
            city.addProperty("cityName", "贵阳市");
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
        // A new token for the one the app holds.
        server.on("/UserCenterService/user/getToken", false, request -> {
            JsonObject token = new JsonObject();
            token.addProperty("token", server.renew(request.get("token")));
            return token;
        });
        // The user's real-name state, as the app last sent it.
        server.on("/UserCenterService/user/getAuthenticationInfo", true, request -> {
            JsonObject user = server.users.get(request.user);
            JsonObject state = new JsonObject();
            boolean named = user != null && user.has("realAuthName");
            state.addProperty("creditStatus", named ? "1" : "0");
            state.addProperty("realAuthName", named ? user.get("realAuthName").getAsString() : "");
            state.addProperty("idCardNo", named ? user.get("idCardNo").getAsString() : "");
            return state;
        });
        // A web page's JZLC result query, a plain JSON post {token}: the result kept for that token in the envelope,
        // the refusal envelope for a token it does not know.
        server.onPlain("/jzlc/query", body -> {
            JsonElement result = server.jzlcResults.get(BackendServer.text(JsonParser.parseString(body).getAsJsonObject(), "token"));
            if (result == null) {
                throw new BackendServer.Refusal("600", "无此查询结果");
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("code", "0");
            answer.addProperty("msg", "success");
            answer.add("data", result);
            return answer.toString();
        });
        PayPaths.register(server);
        AccountPaths.register(server);
        HomeServicePaths.register(server);
        WalletPaths.register(server);
        HomePaths.register(server);
        SpecialCardPaths.register(server);
        CcbPaths.register(server);
        NfcCardPaths.register(server);
    }
}
