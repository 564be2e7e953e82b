package com.draledor.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Part of the backend stand-in (see BackendServer): the paths of the home's other screens. What it answers from is
 * kept in server.home2, seeded here: the app groups and the default common apps, the FAQs of a city, the
 * shops, the supply-station lands on sale; then what the app sends: the users' common apps, the land orders, the
 * push clicks, the social-security card signs and the reading service's users.
 */
final class HomePaths2 {
    private HomePaths2() {
    }

    static void register(final BackendServer server) {
        final Map<String, JsonElement> home = server.home2;
        seed(home);

        // The app groups, and the group "commonUsed": the user's common apps, or the default ones.
        server.on("/ApplicationCenterService/app/getOrganCityAppList", false, request -> {
            JsonArray groups = home.get("apps").getAsJsonArray().deepCopy();
            JsonElement mine = home.get("commonApps").getAsJsonObject().get(request.get("userId"));
            JsonObject common = new JsonObject();
            common.addProperty("type", "commonUsed");
            common.addProperty("typeName", "常用");
            common.add("appList", apps(groups, mine == null ? home.get("defaultCommon").getAsJsonArray() : mine.getAsJsonArray()));
            groups.add(common);
            return groups;
        });
        // Keeps the user's common apps, given as ids of the apps.
        server.on("/ApplicationCenterService/app/updateUserCommonApps", true, request -> {
            JsonArray ids = array(request.params.get("appList"));
            if (ids.size() == 0 || apps(home.get("apps").getAsJsonArray(), ids).size() != ids.size()) {
                throw new BackendServer.Refusal("APP_NOT_FOUND", "应用不存在");
            }
            home.get("commonApps").getAsJsonObject().add(request.user, ids);
            return null;
        });
        // The city's FAQs whose question or answer holds what the user typed.
        server.on("/CustomerCenter/faq/searchFaq", false, request -> {
            String input = request.get("userInput").trim();
            if (input.isEmpty()) {
                throw new BackendServer.Refusal("PARAM_ERROR", "请输入搜索内容");
            }
            JsonArray found = new JsonArray();
            for (JsonElement faq : home.get("faqs").getAsJsonArray()) {
                JsonObject f = faq.getAsJsonObject();
                if (f.get("areaCode").getAsString().equals(request.get("areaCode"))
                        && (f.get("faqQuestion").getAsString().contains(input) || f.get("faqReply").getAsString().contains(input))) {
                    found.add(f);
                }
            }
            return found;
        });
        // The shops whose name holds the text, nearest first, one page of pageSize.
        server.onRaw("/XSJSellerService/shop/info/queryShopListByString", false, shop(request -> {
            List<JsonObject> shops = new ArrayList<>();
            for (JsonElement shop : home.get("shops").getAsJsonArray()) {
                if (shop.getAsJsonObject().get("sellerName").getAsString().contains(request.get("sellerName"))) {
                    shops.add(shop.getAsJsonObject());
                }
            }
            shops.sort(Comparator.comparingDouble(s -> distance(s, number(request.get("userlon")), number(request.get("userlat")))));
            int size = (int) number(request.get("pageSize"));
            int from = ((int) number(request.get("currentPage")) - 1) * size;
            JsonArray page = new JsonArray();
            for (int i = Math.max(from, 0); i < Math.min(from + size, shops.size()); i++) {
                page.add(shops.get(i));
            }
            return page;
        }));
        // Records the user's real name and id number once the number passes its check digit.
        server.on("/UserCenterService/user/appAuthentication", true, request -> {
            String name = request.get("realName");
            String id = request.get("idCardNo").toUpperCase();
            if (name.length() < 2 || !validId(id)) {
                throw new BackendServer.Refusal("AUTH_FAIL", "姓名与身份证号不匹配");
            }
            JsonObject user = server.users.computeIfAbsent(request.user, u -> new JsonObject());
            user.addProperty("realAuthName", name);
            user.addProperty("idCardNo", id);
            return null;
        });
        // Counts a click on a pushed notice, per notice.
        server.on("/MessageCenterService/record/pushClick", false, request -> {
            String id = request.get("pushInfoId");
            if (id.isEmpty()) {
                throw new BackendServer.Refusal("PARAM_ERROR", "pushInfoId不能为空");
            }
            JsonObject clicks = home.get("pushClicks").getAsJsonObject();
            clicks.addProperty(id, clicks.has(id) ? clicks.get(id).getAsInt() + 1 : 1);
            return null;
        });
        // A sign for the social-security card service, kept per user.
        server.on("/intermediation/essc/sign", true, request -> {
            JsonObject sign = new JsonObject();
            sign.addProperty("sign", "channelNo=citytong&userId=" + request.get("userId") + "&sign="
                    + UUID.randomUUID().toString().replace("-", ""));
            home.get("esscSigns").getAsJsonObject().add(request.user, sign.get("sign"));
            return sign;
        });
        // The lands on sale, nearest to the given place first; 0,0 is no place.
        server.onRaw("/XSJLandService/land/queryOnSellLandList", false, shop(request -> {
            double lon = number(request.get("lon"));
            double lat = number(request.get("lat"));
            List<JsonObject> lands = new ArrayList<>();
            for (JsonElement land : home.get("lands").getAsJsonArray()) {
                if (!home.get("landOrders").getAsJsonObject().has(land.getAsJsonObject().get("id").getAsString())) {
                    lands.add(land.getAsJsonObject());
                }
            }
            lands.sort(Comparator.comparingDouble(l -> distance(l, lon, lat)));
            JsonArray list = new JsonArray();
            lands.forEach(list::add);
            JsonObject answer = new JsonObject();
            answer.add("list", list);
            return answer;
        }));
        // An order for a land on sale over 1 to 3 months, at the land's price for that many months.
        server.onRaw("/XSJOrderService/order/createOrder", true, shop(request -> {
            String landId = request.get("goodsCode");
            JsonObject land = null;
            for (JsonElement l : home.get("lands").getAsJsonArray()) {
                if (l.getAsJsonObject().get("id").getAsString().equals(landId)) {
                    land = l.getAsJsonObject();
                }
            }
            if (land == null || home.get("landOrders").getAsJsonObject().has(landId)) {
                throw new BackendServer.Refusal("LAND_SOLD", "该站牌已被投放");
            }
            int months = (int) number(request.get("goodsNum"));
            if (months < 1 || months > 3 || number(request.get("orderAmt")) != land.get("discountPriceMonth" + months).getAsDouble()) {
                throw new BackendServer.Refusal("AMOUNT_ERROR", "订单金额有误");
            }
            JsonObject order = new JsonObject();
            order.addProperty("orderId", "XSJ" + System.nanoTime());
            order.addProperty("user", request.user);
            order.addProperty("userId", request.get("userId"));
            order.addProperty("phone", request.get("phone"));
            order.addProperty("goodsName", land.get("landName").getAsString());
            order.addProperty("goodsCode", landId);
            order.addProperty("goodsNum", months);
            order.addProperty("goodsPrice", land.get("priceMonth1").getAsDouble());
            order.addProperty("orderAmt", number(request.get("orderAmt")));
            order.addProperty("orderType", 6);
            home.get("landOrders").getAsJsonObject().add(landId, order);
            return order;
        }));
        // The lands the user has ordered, with the days their release runs.
        server.onRaw("/XSJLandService/land/queryMyLandList", true, shop(request -> {
            JsonArray list = new JsonArray();
            for (String landId : home.get("landOrders").getAsJsonObject().keySet()) {
                JsonObject order = home.get("landOrders").getAsJsonObject().getAsJsonObject(landId);
                if (order.get("user").getAsString().equals(request.user)) {
                    JsonObject land = new JsonObject();
                    land.add("landName", order.get("goodsName"));
                    land.addProperty("days", order.get("goodsNum").getAsInt() * 30);
                    list.add(land);
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("list", list);
            return answer;
        }));
        // The reading service (an outside service, answering plain JSON): a token for the user, and whether
        // the user has agreed to sign in there.
        server.onRaw("/motie/getToken", false, request -> {
            String uid = request.get("uid");
            if (uid.isEmpty()) {
                throw new BackendServer.Refusal("NO_USER", "uid不能为空");
            }
            JsonObject reader = home.get("readers").getAsJsonObject().has(uid) ? home.get("readers").getAsJsonObject().getAsJsonObject(uid) : new JsonObject();
            JsonObject answer = new JsonObject();
            answer.addProperty("token", UUID.nameUUIDFromBytes(("motie" + uid).getBytes(StandardCharsets.UTF_8)).toString());
            answer.addProperty("isLoaded", reader.has("loaded") ? "true" : "false");
            return answer;
        });
        server.onRaw("/motie/updateLoaded", false, request -> {
            JsonObject reader = new JsonObject();
            reader.addProperty("loaded", true);
            home.get("readers").getAsJsonObject().add(request.get("uid"), reader);
            return new JsonObject();
        });
    }

    /** A shop-street answer: its data under "body". */
    private static BackendServer.Handler shop(BackendServer.Handler handler) {
        return request -> {
            JsonObject answer = new JsonObject();
            answer.add("body", handler.handle(request));
            return answer;
        };
    }

    private static void seed(Map<String, JsonElement> home) {
        home.put("apps", JsonParser.parseString("["
                + "{\"type\":\"travel\",\"typeName\":\"出行\",\"typeTemplate\":0,\"appList\":["
                + app(11, "乘车码", "/buscard/PayQrDispatcher") + "," + app(12, "公交查询", "/core/WebBusRouteActivity") + ","
                + app(13, "地铁", "/buscard/MetroCardDiapatcherActivity") + "]},"
                + "{\"type\":\"life\",\"typeName\":\"生活\",\"typeTemplate\":0,\"appList\":["
                + app(21, "个税查询", "/home/IncomeTaxActivity") + "," + app(22, "社保卡", "/home/ESSCDispatherActivity") + ","
                + app(23, "在线问诊", "/home/CYDoctorDispatcherActivity") + "]}]"));
        home.put("defaultCommon", JsonParser.parseString("[11,12]"));
        home.put("commonApps", new JsonObject());
        home.put("faqs", JsonParser.parseString("["
                + faq("乘车码怎么开通？", "在首页点击乘车码，按提示开通云卡即可乘车。") + ","
                + faq("乘车码扣款失败怎么办？", "请检查账户余额，充值后乘车码会自动补扣。") + ","
                + faq("如何实名认证？", "在我的页面进入实名认证，填写姓名和身份证号。") + "]"));
        home.put("shops", JsonParser.parseString("["
                + "{\"id\":\"1\",\"sellerNumber\":\"S001\",\"sellerName\":\"花果园便利店\",\"shopName\":\"花果园便利店\",\"lon\":\"106.68\",\"lat\":\"26.56\",\"address\":\"花果园\"},"
                + "{\"id\":\"2\",\"sellerNumber\":\"S002\",\"sellerName\":\"喷水池便利店\",\"shopName\":\"喷水池便利店\",\"lon\":\"106.71\",\"lat\":\"26.58\",\"address\":\"喷水池\"},"
                + "{\"id\":\"3\",\"sellerNumber\":\"S003\",\"sellerName\":\"甲秀楼茶馆\",\"shopName\":\"甲秀楼茶馆\",\"lon\":\"106.72\",\"lat\":\"26.57\",\"address\":\"甲秀楼\"}]"));
        home.put("lands", JsonParser.parseString("["
                + land(101, "喷水池站", 106.711, 26.581, 30000) + "," + land(102, "大十字站", 106.713, 26.577, 28000) + ","
                + land(103, "花果园站", 106.683, 26.561, 20000) + "," + land(104, "甲秀楼站", 106.719, 26.571, 25000) + "]"));
        home.put("landOrders", new JsonObject());
        home.put("pushClicks", new JsonObject());
        home.put("esscSigns", new JsonObject());
        home.put("readers", new JsonObject());
    }

    private static String app(int id, String name, String route) {
        return "{\"id\":" + id + ",\"ccAppId\":\"app" + id + "\",\"modelId\":\"all\",\"ccAppChname\":\"" + name
                + "\",\"ccAppCodetype\":1,\"ccAppIosIn\":\"" + route + "\",\"isViewWithoutLogin\":1}";
    }

    private static String faq(String question, String reply) {
        return "{\"areaCode\":\"520100\",\"faqQuestion\":\"" + question + "\",\"faqReply\":\"" + reply + "\",\"faqImg\":\"\"}";
    }

    /** A land with its one-month price in fen; two and three months cost 1.9 and 2.7 times the discounted month. */
    private static String land(int id, String name, double lon, double lat, int month) {
        int discount = month * 9 / 10;
        return "{\"id\":" + id + ",\"landName\":\"" + name + "\",\"lon\":" + lon + ",\"lat\":" + lat
                + ",\"priceMonth1\":" + month + ",\"discountPriceMonth1\":" + discount
                + ",\"discountPriceMonth2\":" + discount * 19 / 10 + ",\"discountPriceMonth3\":" + discount * 27 / 10 + "}";
    }

    /** The apps of the groups with the given ids, in the order of the ids. */
    private static JsonArray apps(JsonArray groups, JsonArray ids) {
        JsonArray found = new JsonArray();
        for (JsonElement id : ids) {
            for (JsonElement group : groups) {
                for (JsonElement app : group.getAsJsonObject().getAsJsonArray("appList")) {
                    if (app.getAsJsonObject().get("id").getAsString().equals(id.getAsString()) && !found.contains(app)) {
                        found.add(app);
                    }
                }
            }
        }
        return found;
    }

    /** A list parameter, sent as a JSON array or as the text of one. */
    private static JsonArray array(JsonElement value) {
        if (value == null || value.isJsonNull()) {
            return new JsonArray();
        }
        return value.isJsonArray() ? value.getAsJsonArray() : JsonParser.parseString(value.getAsString()).getAsJsonArray();
    }

    private static double number(String value) {
        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static double distance(JsonObject place, double lon, double lat) {
        if (lon == 0 && lat == 0) {
            return 0;
        }
        double dx = place.get("lon").getAsDouble() - lon;
        double dy = place.get("lat").getAsDouble() - lat;
        return dx * dx + dy * dy;
    }

    /** An 18-digit id number with its ISO 7064 check character, or an old 15-digit one. */
    static boolean validId(String id) {
        if (id.matches("\\d{15}")) {
            return true;
        }
        if (!id.matches("\\d{17}[\\dX]")) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * weights[i];
        }
        return "10X98765432".charAt(sum % 11) == id.charAt(17);
    }
}
