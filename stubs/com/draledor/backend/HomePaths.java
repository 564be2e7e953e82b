package com.draledor.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.util.Map;

/**
 * Part of the backend stand-in (see BackendServer): the paths of the home screen. What it answers from is kept in
 * server.home, seeded here: per city (area code) the bottom tabs with the home page's modules and tiles and the
 * city's app groups; the app settings; the ad orders per ad position; the weather per weather id; the plate
 * restriction per city and weekday; the latest app version. The users' common apps are kept as the app sends them,
 * and how often each ad position was asked for.
 */
final class HomePaths {
    /** The key the app signs a weather request with (CoreCity.WEATHER_SERVER_KEY). */
    static final String WEATHER_KEY = "YOUR_WEATHER_SERVER_KEY";
    /** Stands in the seed for this server's own URL, which the web pages of the tabs and tiles are on. */
    private static final String HOST = "${host}";

    private HomePaths() {
    }

    static void register(final BackendServer server) {
        final Map<String, String> home = server.home;
        seed(home);

        // The tabs of the city, each with its page: the home tab carries the home page's modules.
        server.on("/ApplicationCenterService/appConfig/appDynamicConfig", false, request -> {
            JsonObject city = city(home, request.get("areaCode"));
            JsonObject resp = new JsonObject();
            resp.add("appConfigPages", JsonParser.parseString(city.get("pages").toString().replace(HOST, server.url())));
            JsonObject data = new JsonObject();
            data.add("appConfigAppResp", resp);
            return data;
        });
        // The app settings, each a configKey and its configValue.
        server.on("/ApplicationCenterService/appConfig/getConfigList", false, request -> {
            if (request.get("appid").isEmpty()) {
                throw new BackendServer.Refusal("PARAM_ERROR", "appid不能为空");
            }
            JsonArray list = new JsonArray();
            JsonObject config = get(home, "config");
            for (String key : config.keySet()) {
                JsonObject entry = new JsonObject();
                entry.addProperty("configKey", key);
                entry.add("configValue", config.get(key));
                list.add(entry);
            }
            return list;
        });
        // The ad orders of each position asked for, in the order asked; how often each position was asked is kept.
        server.on("/ApplicationCenterService/appAdOrder/getAppAdOrdersByNames", false, request -> {
            JsonArray answer = new JsonArray();
            JsonObject asked = get(home, "adRequests");
            for (JsonElement name : names(request.params.get("adPositNames"))) {
                JsonObject position = new JsonObject();
                position.add("adPositName", name);
                asked.addProperty(name.getAsString(), asked.has(name.getAsString()) ? asked.get(name.getAsString()).getAsInt() + 1 : 1);
                JsonElement ads = get(home, "ads").get(name.getAsString());
                position.add("appadOrderRespList", ads == null ? new JsonArray() : ads);
                answer.add(position);
            }
            home.put("adRequests", asked.toString());
            return answer;
        });
        // The weather of a weather id; the request must carry the sign made with the weather key.
        server.on("/ApplicationCenterService/thirdPartyData/weather", false, request -> {
            String sign = BackendServer.md5("city=" + request.get("city") + "&organCode=" + request.get("organCode")
                    + "&osType=" + request.get("osType") + "&key=" + WEATHER_KEY);
            if (!sign.equals(request.get("sign"))) {
                throw new BackendServer.Refusal("SIGN_ERROR", "天气签名错误");
            }
            JsonElement weather = get(home, "weather").get(request.get("city"));
            if (weather == null) {
                throw new BackendServer.Refusal("NO_DATA", "暂无该城市天气");
            }
            return weather;
        });
        // Today's plate restriction of a city: the plates of today's weekday, none at the weekend.
        server.on("/ApplicationCenterService/thirdPartyData/trafficRestriction", false, request -> {
            JsonObject rule = city(home, request.get("cityCode")).getAsJsonObject("restriction");
            int day = LocalDate.now().getDayOfWeek().getValue();
            JsonElement plates = rule.get(String.valueOf(day));
            JsonObject answer = new JsonObject();
            answer.addProperty("dayOfWeek", String.valueOf(day));
            answer.addProperty("isHoliday", "0");
            answer.addProperty("isRestricted", plates == null ? "0" : "1");
            answer.addProperty("restrictionNumber", plates == null ? "" : plates.getAsString());
            return answer;
        });
        // Whether the app's version is the latest: 0 it is, 1 a newer one may be had, 2 the app is below the
        // lowest version still served and must update.
        server.on("/ApplicationCenterService/app/getLatestVersion", false, request -> {
            JsonObject latest = get(home, "version");
            String version = request.get("appVersion");
            JsonObject answer = latest.deepCopy();
            answer.remove("minVersion");
            int update = compare(version, latest.get("latestVersion").getAsString()) >= 0 ? 0
                    : compare(version, latest.get("minVersion").getAsString()) < 0 ? 2 : 1;
            answer.addProperty("isUpdate", update);
            return answer;
        });
        // The city's app groups (the app grid and all apps, the dispatchers' tiles); for a logged-in user who sent common
        // apps, the group "commonUsed" holds those, else the city's default ones.
        server.on("/ApplicationCenterService/app/getOrganCityAppList", false, request -> {
            JsonArray groups = JsonParser.parseString(city(home, request.get("ccAppScopeCity")).get("apps").toString()
                    .replace(HOST, server.url())).getAsJsonArray();
            JsonElement mine = request.user == null ? null : get(home, "commonApps").get(request.user);
            if (mine != null) {
                for (JsonElement group : groups) {
                    if ("commonUsed".equals(group.getAsJsonObject().get("type").getAsString())) {
                        group.getAsJsonObject().add("appList", apps(groups, mine.getAsJsonArray()));
                    }
                }
            }
            return groups;
        });
        // Keeps the user's common apps, given as app ids of the city's apps.
        server.on("/ApplicationCenterService/app/updateUserCommonApps", true, request -> {
            JsonArray groups = city(home, request.get("cityId")).getAsJsonArray("apps");
            JsonArray ids = names(request.params.get("appList"));
            if (apps(groups, ids).size() != ids.size()) {
                throw new BackendServer.Refusal("APP_NOT_FOUND", "应用不存在");
            }
            JsonObject common = get(home, "commonApps");
            common.add(request.user, ids);
            home.put("commonApps", common.toString());
            return null;
        });
    }

    private static JsonObject get(Map<String, String> home, String name) {
        return JsonParser.parseString(home.get(name)).getAsJsonObject();
    }

    private static JsonObject city(Map<String, String> home, String areaCode) throws BackendServer.Refusal {
        JsonElement city = get(home, "cities").get(areaCode);
        if (city == null) {
            throw new BackendServer.Refusal("CITY_NOT_OPEN", "该城市暂未开通");
        }
        return city.getAsJsonObject();
    }

    /** A list parameter, sent as a JSON array or as the text of one. */
    private static JsonArray names(JsonElement value) {
        if (value == null || value.isJsonNull()) {
            return new JsonArray();
        }
        return value.isJsonArray() ? value.getAsJsonArray() : JsonParser.parseString(value.getAsString()).getAsJsonArray();
    }

    /** The apps of the groups (other than commonUsed) with the given ids, in the order of the ids. */
    private static JsonArray apps(JsonArray groups, JsonArray ids) {
        JsonArray found = new JsonArray();
        for (JsonElement id : ids) {
            for (JsonElement group : groups) {
                if ("commonUsed".equals(group.getAsJsonObject().get("type").getAsString())) {
                    continue;
                }
                for (JsonElement app : group.getAsJsonObject().getAsJsonArray("appList")) {
                    if (app.getAsJsonObject().get("id").getAsInt() == id.getAsInt() && !found.contains(app)) {
                        found.add(app);
                    }
                }
            }
        }
        return found;
    }

    /** Compares dotted versions part by part: "1.10.0" is above "1.9.2". */
    static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length && !x[i].isEmpty() ? Integer.parseInt(x[i]) : 0;
            int q = i < y.length && !y[i].isEmpty() ? Integer.parseInt(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    private static void seed(Map<String, String> home) {
        String page = HOST;
        home.put("config", "{\"IS_GRAY\":\"FALSE\",\"AD_LOAD_INTERVAL\":\"300\"}");
        home.put("ads", "{"
                + "\"QD01\":[{\"adId\":101,\"businessId\":\"QD01-1\",\"adName\":\"开屏\",\"showPriorty\":4,\"adPositName\":\"QD01\"}]}");
        home.put("adRequests", "{}");
        home.put("weather", "{\"101260101\":"
                + "{\"city\":\"贵阳\",\"dateTime\":\"\",\"high\":25,\"low\":16,\"fx\":\"东风\",\"fl\":\"2级\",\"type\":\"多云\",\"aqi\":\"42\"}}");
        home.put("version", "{\"latestVersion\":\"1.0.0\",\"minVersion\":\"1.0.0\","
                + "\"appDesc\":\"\",\"appUrl\":\"\"}");
        home.put("commonApps", "{}");
        JsonObject city = new JsonObject();
        city.add("pages", JsonParser.parseString("["
                + "{\"pageId\":\"1\",\"name\":\"首页\",\"type\":\"1\",\"toUrl\":\"\",\"appConfigItems\":["
                + "{\"modelId\":\"banner\",\"positId\":\"YC02\",\"type\":1,\"order\":1,\"appConfigItems\":["
                + "{\"itemId\":\"21\",\"title\":\"新线路开通\",\"icon\":\"\",\"toUrl\":\"/core/OtherHtmlActivity?url=" + page + "/news/line\",\"toUrlType\":0,\"isViewWithoutLogin\":1}]},"
                + "{\"modelId\":\"message\",\"type\":2,\"order\":2,\"appConfigItems\":["
                + "{\"itemId\":\"31\",\"title\":\"10路公交临时改道\",\"toUrl\":\"" + page + "/news/10\",\"toUrlType\":2,\"isViewWithoutLogin\":1},"
                + "{\"itemId\":\"32\",\"title\":\"乘车码支持地铁\",\"toUrl\":\"" + page + "/news/metro\",\"toUrlType\":2,\"isViewWithoutLogin\":1}]},"
                + "{\"modelId\":\"bus\",\"type\":3,\"order\":3,\"appConfigItems\":[]},"
                + "{\"modelId\":\"apps\",\"type\":4,\"order\":4,\"appConfigItems\":["
                + "{\"itemId\":\"1\",\"title\":\"乘车码\",\"toUrl\":\"/buscard/PayQrDispatcher\",\"toUrlType\":0,\"isViewWithoutLogin\":0},"
                + "{\"itemId\":\"2\",\"title\":\"客服中心\",\"toUrl\":\"/user/CallCenterActivity\",\"toUrlType\":0,\"isViewWithoutLogin\":1},"
                + "{\"itemId\":\"3\",\"title\":\"个税查询\",\"toUrl\":\"/home/IncomeTaxActivity?url=" + page + "/tax/index.html?from=app\",\"toUrlType\":0,\"isViewWithoutLogin\":0}]},"
                + "{\"modelId\":\"hot\",\"type\":5,\"order\":5,\"appConfigItems\":["
                + "{\"itemId\":\"41\",\"title\":\"今日特惠\",\"subTitle\":\"乘车优惠\",\"toUrl\":\"" + page + "/hot/sale\",\"toUrlType\":2,\"isViewWithoutLogin\":1},"
                + "{\"itemId\":\"42\",\"title\":\"热点资讯\",\"subTitle\":\"城市新闻\",\"toUrl\":\"" + page + "/hot/news\",\"toUrlType\":2,\"isViewWithoutLogin\":1}]},"
                + "{\"modelId\":\"ad\",\"positId\":\"SY01\",\"type\":6,\"order\":6,\"appConfigItems\":["
                + "{\"itemId\":\"51\",\"title\":\"办卡有礼\",\"icon\":\"\",\"toUrl\":\"/user/CallCenterActivity\",\"toUrlType\":0}]},"
                + "{\"modelId\":\"news\",\"type\":9,\"order\":7,\"appConfigItems\":[]},"
                + "{\"modelId\":\"h5\",\"type\":15,\"order\":8,\"backgroundImg\":\"" + page + "/h5/travel\",\"appConfigItems\":[]}]},"
                + "{\"pageId\":\"4\",\"name\":\"溪市街\",\"type\":\"4\",\"toUrl\":\"\",\"appConfigItems\":[]},"
                + "{\"pageId\":\"5\",\"name\":\"生活馆\",\"type\":\"5\",\"toUrl\":\"" + page + "/life\",\"appConfigItems\":[]},"
                + "{\"pageId\":\"3\",\"name\":\"乘车码\",\"type\":\"3\",\"toUrl\":\"/buscard/PayQrDispatcher\",\"appConfigItems\":[]},"
                + "{\"pageId\":\"10\",\"name\":\"小程序\",\"type\":\"10\",\"toUrl\":\"weixin://miniprogram?path=pages/index&id=gh_citytong\",\"appConfigItems\":[]},"
                + "{\"pageId\":\"11\",\"name\":\"地铁\",\"type\":\"11\",\"toUrl\":\"\",\"appConfigItems\":[]},"
                + "{\"pageId\":\"2\",\"name\":\"我的\",\"type\":\"2\",\"toUrl\":\"\",\"appConfigItems\":[]}]"));
        city.add("restriction", JsonParser.parseString("{\"1\":\"1,6\",\"2\":\"2,7\",\"3\":\"3,8\",\"4\":\"4,9\",\"5\":\"5,0\"}"));
        city.add("apps", JsonParser.parseString("["
                + "{\"type\":\"commonUsed\",\"typeName\":\"常用\",\"typeTemplate\":0,\"appList\":["
                + "{\"id\":1,\"ccAppChname\":\"乘车码\",\"ccAppIosIn\":\"/buscard/PayQrDispatcher\",\"ccAppCodetype\":0},"
                + "{\"id\":5,\"ccAppChname\":\"公交查询\",\"ccAppIosIn\":\"/core/WebBusRouteActivity\",\"ccAppCodetype\":0,\"isViewWithoutLogin\":1}]},"
                + "{\"type\":\"travel\",\"typeName\":\"出行\",\"typeTemplate\":0,\"appList\":["
                + "{\"id\":1,\"ccAppChname\":\"乘车码\",\"ccAppIosIn\":\"/buscard/PayQrDispatcher\",\"ccAppCodetype\":0},"
                + "{\"id\":5,\"ccAppChname\":\"公交查询\",\"ccAppIosIn\":\"/core/WebBusRouteActivity\",\"ccAppCodetype\":0,\"isViewWithoutLogin\":1},"
                + "{\"id\":4,\"ccAppChname\":\"地铁\",\"ccAppIosIn\":\"/buscard/MetroCardDiapatcherActivity\",\"ccAppCodetype\":0},"
                + "{\"id\":8,\"ccAppChname\":\"读卡\",\"ccAppIosIn\":\"/buscard/NFCReadActivity\",\"ccAppCodetype\":0},"
                + "{\"id\":9,\"ccAppChname\":\"开通云卡\",\"ccAppIosIn\":\"/buscard/OpenCloudCardDispatcherActivity\",\"ccAppCodetype\":0},"
                + "{\"id\":10,\"ccAppChname\":\"默认卡\",\"ccAppIosIn\":\"/buscard/SetDefaultCardActivity\",\"ccAppCodetype\":0},"
                + "{\"id\":11,\"ccAppChname\":\"我的云卡\",\"ccAppIosIn\":\"/buscard/FictitiousActivity?openCardway=setDefaultCardActivity\",\"ccAppCodetype\":0},"
                + "{\"id\":12,\"ccAppChname\":\"权益卡\",\"ccAppIosIn\":\"/buscard/EquityCardActivity\",\"ccAppCodetype\":0},"
                + "{\"id\":13,\"ccAppChname\":\"会员钱包\",\"ccAppIosIn\":\"/buscard/CCBWalletDispatcherActivity\",\"ccAppCodetype\":0},"
                + "{\"id\":14,\"ccAppChname\":\"建行钱包\",\"ccAppIosIn\":\"/buscard/RALMETRADispatcherActivity\",\"ccAppCodetype\":0},"
                + "{\"id\":15,\"ccAppChname\":\"实名认证\",\"ccAppIosIn\":\"/buscard/SpecialCardAuthName\",\"ccAppCodetype\":0},"
                + "{\"id\":16,\"ccAppChname\":\"公交云卡\",\"ccAppIosIn\":\"/buscard/ExplainActivity\",\"ccAppCodetype\":0}]},"
                + "{\"type\":\"life\",\"typeName\":\"生活\",\"typeTemplate\":0,\"appList\":["
                + "{\"id\":2,\"ccAppChname\":\"客服中心\",\"ccAppIosIn\":\"/user/CallCenterActivity\",\"ccAppCodetype\":0,\"isViewWithoutLogin\":1},"
                + "{\"id\":3,\"ccAppChname\":\"个税查询\",\"ccAppIosIn\":\"/home/IncomeTaxActivity?url=" + page + "/tax/index.html?from=app\",\"ccAppCodetype\":0},"
                + "{\"id\":6,\"ccAppChname\":\"社保卡\",\"ccAppIosIn\":\"/home/ESSCDispatherActivity\",\"ccAppCodetype\":0},"
                + "{\"id\":7,\"ccAppChname\":\"在线问诊\",\"ccAppIosIn\":\"/home/CYDoctorDispatcherActivity?url=" + page + "/doctor/index.html?uid=\",\"ccAppCodetype\":0},"
                + "{\"id\":17,\"ccAppChname\":\"HJC\",\"ccAppIosIn\":\"/home/HJCDispatcherActivity?url=" + page + "/hjc/index.html?from=citytong\",\"ccAppCodetype\":2},"
                + "{\"id\":18,\"ccAppChname\":\"热门小说\",\"ccAppIosIn\":\"/home/HotNovelDispatcherActivity?url=" + page + "/novel/index.html\",\"ccAppCodetype\":2},"
                + "{\"id\":19,\"ccAppChname\":\"来看阅读\",\"ccAppIosIn\":\"/home/LKReadDispatcherActivity?url=" + page + "/read/index.html\",\"ccAppCodetype\":2},"
                + "{\"id\":20,\"ccAppChname\":\"任务中心\",\"ccAppIosIn\":\"/home/SigmobDispatchActivity\",\"ccAppCodetype\":0},"
                + "{\"id\":21,\"ccAppChname\":\"小程序\",\"ccAppIosIn\":\"/WXMiniProgram?id=gh_citytong&path=pages/index\",\"ccAppCodetype\":4},"
                + "{\"id\":22,\"ccAppChname\":\"活动分享\",\"ccAppIosIn\":\"/share/AdShareActivity\",\"ccAppCodetype\":0}]}]"));
        JsonObject cities = new JsonObject();
        cities.add("520100", city);
        home.put("cities", cities.toString());
    }
}
