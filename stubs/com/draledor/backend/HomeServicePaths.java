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
 * Part of the backend stand-in (see BackendServer): the paths of the services of the home's other screens. What it
 * answers from is kept in server.homeServices, seeded here: the FAQs of a city, the shops, the supply-station lands on
 * sale; then what the app sends: the land orders (open ones by order id, paid ones by land: see landPaid), the push
 * clicks, the social-security card signs and what its SDK handed back, the reading service's users, the HJC tokens
 * and the hot-novel service's sdkAuth of each user. The city's app groups and the users' common apps are HomePaths'
 * (one set per city, for the app grid and all apps, and the dispatchers' tiles).
 */
final class HomeServicePaths {
    private HomeServicePaths() {
    }

    static void register(final BackendServer server) {
        final Map<String, JsonElement> home = server.homeServices;
        seed(home);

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
        // What the social-security card SDK handed the app after the user's session there, kept as sent, for a
        // user who got a sign first.
        server.on("/intermediation/essc/saveUserInfo", true, request -> {
            if (!home.get("esscSigns").getAsJsonObject().has(request.user)) {
                throw new BackendServer.Refusal("NO_SIGN", "请先签约");
            }
            home.get("esscUsers").getAsJsonObject().add(request.user, request.params);
            return new JsonObject();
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
        // An order for a land on sale over 1 to 3 months, at the land's price for that many months; open until its
        // pay order is paid.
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
            home.get("openLandOrders").getAsJsonObject().add(order.get("orderId").getAsString(), order);
            return order;
        }));
        // The lands the user has paid for, with the days their release runs.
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
        // HJC's token service (an outside service, a form post answered with plain JSON): the token of the user
        // (PNUM) for the app's channel code (QIUCODE), the same one each time.
        server.onPlain("/oauth", body -> {
            Map<String, String> form = form(body);
            JsonObject answer = new JsonObject();
            String user = form.getOrDefault("PNUM", "");
            if (user.isEmpty() || form.getOrDefault("QIUCODE", "").isEmpty()) {
                answer.addProperty("result", 0);
                return answer.toString();
            }
            JsonObject tokens = home.get("hjcTokens").getAsJsonObject();
            if (!tokens.has(user)) {
                tokens.addProperty(user, UUID.randomUUID().toString().replace("-", ""));
            }
            answer.addProperty("result", 1);
            answer.add("token", tokens.get(user));
            return answer.toString();
        });
        // The reading (hot novels) service behind the HTTP proxy: for prisvo {userid, channel} signed with MD5 of
        // its text and the app's secret, the channel's app key and the user's sdkAuth (kept), as a JSON text.
        server.onPlain("/HttpProxy/Proxy/pris", body -> {
            JsonObject sent = JsonParser.parseString(body).getAsJsonObject();
            JsonObject prisvo = sent.getAsJsonObject("prisvo");
            JsonObject answer = new JsonObject();
            String user = prisvo.has("userid") ? prisvo.get("userid").getAsString() : "";
            if (!BackendServer.md5(prisvo + server.secret).equalsIgnoreCase(sent.get("sign").getAsString())) {
                answer.addProperty("state", "1");
                answer.addProperty("error", "签名错误");
            } else if (user.isEmpty()) {
                answer.addProperty("state", "2");
                answer.addProperty("error", "用户不存在");
            } else {
                JsonObject auths = home.get("novelAuths").getAsJsonObject();
                if (!auths.has(user)) {
                    auths.addProperty(user, UUID.randomUUID().toString().replace("-", ""));
                }
                JsonObject data = new JsonObject();
                data.addProperty("appkey", "nv" + BackendServer.md5("channel" + prisvo.get("channel").getAsString()).substring(0, 16).toLowerCase());
                data.add("sdkAuth", auths.get(user));
                answer.addProperty("state", "0");
                answer.addProperty("data", data.toString());
            }
            return answer.toString();
        });
    }

    /**
     * Called by CardPayPaths when a land order's pay order (bizType 300, the land order's number as its bizOrderNo) is
     * paid: the land becomes the user's and is no longer on sale.
     */
    static void landPaid(BackendServer server, JsonObject payOrder) {
        JsonElement order = server.homeServices.get("openLandOrders").getAsJsonObject().remove(payOrder.get("bizOrderNo").getAsString());
        JsonObject sold = server.homeServices.get("landOrders").getAsJsonObject();
        String landId = order == null ? null : order.getAsJsonObject().get("goodsCode").getAsString();
        if (landId != null && !sold.has(landId)) {
            sold.add(landId, order);
        }
    }

    /** The fields of a form body (name=value&...). */
    private static Map<String, String> form(String body) throws java.io.UnsupportedEncodingException {
        Map<String, String> fields = new java.util.HashMap<>();
        for (String pair : body.split("&")) {
            String[] kv = pair.split("=", 2);
            fields.put(java.net.URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? java.net.URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        return fields;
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
        home.put("openLandOrders", new JsonObject());
        home.put("landOrders", new JsonObject());
        home.put("pushClicks", new JsonObject());
        home.put("esscSigns", new JsonObject());
        home.put("readers", new JsonObject());
        home.put("esscUsers", new JsonObject());
        home.put("hjcTokens", new JsonObject());
        home.put("novelAuths", new JsonObject());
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
