package com.draledor.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Part of the backend stand-in (see BackendServer): the CCB member wallet and the withholding signs (ActivityCenter
 * jhActivity coupons, the pay centre's agent signs and CCB wallet payment, the cloud-card centre's unpaid records and
 * sign notices). What the server keeps of a user is in server.ccb: coupons [{id, title, amount (fen), activityUrl,
 * cardId, signUpState, receiveState, useState, lockState ("1" yes, "0" no), ...}], the signs {ccb, kaili}, the
 * membership {member: unpaid | paid, expireDate} shown on the user's cloud card, and unpaid ride records
 * [{areaCode, amount}]. The membership costs MEMBER_PRICE fen; its payment goes to CCB's cashier page, which nothing
 * completes here, so no membership is ever paid through the server.
 */
public final class CcbPaths {
    /** The membership's price in fen. */
    static final int MEMBER_PRICE = 990;
    /** The KaiLi withholding's app id: checkSign and removeSign with it are about the KaiLi (WeChat) sign. */
    static final String KAILI_APP_ID = "52100000";

    private CcbPaths() {
    }

    /**
     * Offers the user a coupon of the member activity; signUp says whether the user has signed up already, received
     * whether the coupon is claimed.
     */
    public static String offerCoupon(BackendServer server, String user, String title, int amount, boolean signUp, boolean received) {
        JsonArray coupons = wallet(server, user).getAsJsonArray("coupons");
        JsonObject coupon = new JsonObject();
        String id = "C" + (coupons.size() + 1);
        coupon.addProperty("id", id);
        coupon.addProperty("cardId", "CARD" + id);
        coupon.addProperty("title", title);
        coupon.addProperty("amount", String.valueOf(amount));
        coupon.addProperty("activityUrl", "https://activity.example/ccb/" + id + ".html");
        coupon.addProperty("signUpState", signUp ? "1" : "0");
        coupon.addProperty("receiveState", received ? "1" : "0");
        coupon.addProperty("useState", "0");
        coupon.addProperty("lockState", "0");
        coupons.add(coupon);
        return id;
    }

    /** The user joins the CCB wallet; paid says whether the membership is paid (till the given date) or owed. */
    public static void join(BackendServer server, String user, boolean paid, String expireDate) {
        JsonObject wallet = wallet(server, user);
        wallet.addProperty("member", paid ? "paid" : "unpaid");
        wallet.addProperty("expireDate", paid ? expireDate : "");
    }

    /** Signs the user's withholding: "ccb" or "kaili". */
    public static void sign(BackendServer server, String user, String which) {
        wallet(server, user).getAsJsonObject("signs").addProperty(which, true);
    }

    /** Records an unpaid withholding ride of the user in an area. */
    public static void owe(BackendServer server, String user, String areaCode, int amount) {
        JsonObject record = new JsonObject();
        record.addProperty("areaCode", areaCode);
        record.addProperty("amount", String.valueOf(amount));
        wallet(server, user).getAsJsonArray("unpaid").add(record);
    }

    /** The user's CCB wallet as JSON text. */
    public static String walletOf(BackendServer server, String user) {
        return wallet(server, user).toString();
    }

    /** The cloud card's CCB fields: the city supports the wallet for a member, who owes the fee or has it till a date. */
    static void member(BackendServer server, String user, JsonObject branch, JsonObject item) {
        JsonObject wallet = server.ccb.get(user);
        String member = wallet == null || !wallet.has("member") ? "" : wallet.get("member").getAsString();
        branch.addProperty("isPay", "unpaid".equals(member) ? "true" : "false");
        if (!member.isEmpty()) {
            JsonObject config = JsonParser.parseString(item.get("cloudcardConfig").getAsString()).getAsJsonObject();
            config.addProperty("issupportCCB", "0");
            item.addProperty("cloudcardConfig", config.toString());
            item.addProperty("expireDate", wallet.get("expireDate").getAsString());
        }
    }

    static void register(final BackendServer server) {
        // the metro account, brought in with the CCB wallet
        MetroPaths.register(server);
        server.on("/ActivityCenter/jhActivity/queryList", true, request -> wallet(server, request.user).getAsJsonArray("coupons"));
        // A coupon of an activity the user has not signed up for needs the user's phone and the last six of the
        // ID card number, which sign the user up.
        server.on("/ActivityCenter/jhActivity/receiveCoupons", true, request -> {
            JsonObject coupon = coupon(server, request.user, request.get("id"));
            if ("1".equals(coupon.get("receiveState").getAsString())) {
                throw new BackendServer.Refusal("600", "优惠券已领取");
            }
            String now = now();
            if (!"1".equals(coupon.get("signUpState").getAsString())) {
                JsonObject profile = server.users.get(request.user);
                String idCard = profile == null || !profile.has("idCardNo") ? "" : profile.get("idCardNo").getAsString();
                if (!request.get("userPhone").matches("1\\d{10}") || idCard.length() < 6
                        || !idCard.substring(idCard.length() - 6).equalsIgnoreCase(request.get("idCardNo"))) {
                    throw new BackendServer.Refusal("600", "报名信息有误");
                }
                coupon.addProperty("signUpState", "1");
                coupon.addProperty("signUpTime", now);
            }
            coupon.addProperty("receiveState", "1");
            coupon.addProperty("receiveTime", now);
            return new JsonPrimitive("");
        });
        // The membership's payment at CCB: the chosen received coupons ("|"-separated cardIds) are locked for the
        // order, and the answer is the address of CCB's cashier page for what is left to pay.
        server.on("/pay-center/ccbWallet/beginPayment", true, request -> {
            if (request.get("orderId").isEmpty()) {
                throw new BackendServer.Refusal("600", "订单不存在");
            }
            int off = 0;
            for (String cardId : request.get("couponId").isEmpty() ? new String[0] : request.get("couponId").split("\\|")) {
                JsonObject coupon = usable(server, request.user, cardId);
                coupon.addProperty("lockState", "1");
                off += Integer.parseInt(coupon.get("amount").getAsString());
            }
            if (off > MEMBER_PRICE) {
                throw new BackendServer.Refusal("600", "优惠总金额不能超过续费金额");
            }
            return new JsonPrimitive(server.url() + "/ccbWallet/cashier?orderId=" + enc(request.get("orderId"))
                    + "&amount=" + (MEMBER_PRICE - off));
        });
        // A sign's state: answered for a signed user, refused with 300 for one who is not.
        server.on("/pay-center/agent/checkSign", true, request -> {
            signed(server, request, which(request));
            return new JsonPrimitive("");
        });
        // WeChat's withholding (payChannel 3) is signed on WeChat's page, whose address this answers; CCB's (25) in
        // the CCB wallet, which the app opens. Either sign becomes valid only when WeChat or CCB notifies, which
        // nothing does here.
        server.on("/pay-center/agent/applyForSign", true, request -> {
            if ("25".equals(request.get("payChannel"))) {
                return new JsonPrimitive("");
            }
            if (!"3".equals(request.get("payChannel"))) {
                throw new BackendServer.Refusal("600", "不支持的签约渠道");
            }
            return new JsonPrimitive("https://api.mch.weixin.example/papay/entrustweb?appid=" + enc(request.get("appId"))
                    + "&contract_code=" + enc(request.user) + "&mch_id=" + enc(request.get("sellerNo")));
        });
        server.on("/pay-center/agent/removeSign", true, request -> {
            signed(server, request, which(request)).addProperty(which(request), false);
            return new JsonPrimitive("");
        });
        // The CCB sign's notice; handleType 1 rescinds it.
        server.on("/CloudCardCenterService/cloudcardcenter/notify/signContract", true, request -> {
            if (!"1".equals(request.get("handleType"))) {
                throw new BackendServer.Refusal("600", "不支持的操作");
            }
            signed(server, request, "ccb").addProperty("ccb", false);
            return new JsonPrimitive("");
        });
        server.on("/CloudCardCenterService/cloudcardcenter/getUnpaidRecord", true, request -> wallet(server, request.user).getAsJsonArray("unpaid"));
    }

    private static JsonObject wallet(BackendServer server, String user) {
        return server.ccb.computeIfAbsent(user, u -> {
            JsonObject wallet = new JsonObject();
            wallet.add("coupons", new JsonArray());
            wallet.add("signs", new JsonObject());
            wallet.add("unpaid", new JsonArray());
            return wallet;
        });
    }

    private static String which(BackendServer.Request request) {
        return KAILI_APP_ID.equals(request.get("appId")) ? "kaili" : "ccb";
    }

    /** The user's signs, refused with 300 when the one asked for is not signed. */
    private static JsonObject signed(BackendServer server, BackendServer.Request request, String which) throws BackendServer.Refusal {
        JsonObject signs = wallet(server, request.user).getAsJsonObject("signs");
        if (!signs.has(which) || !signs.get(which).getAsBoolean()) {
            throw new BackendServer.Refusal("300", "未签约");
        }
        return signs;
    }

    private static JsonObject coupon(BackendServer server, String user, String id) throws BackendServer.Refusal {
        for (JsonElement coupon : wallet(server, user).getAsJsonArray("coupons")) {
            if (coupon.getAsJsonObject().get("id").getAsString().equals(id)) {
                return coupon.getAsJsonObject();
            }
        }
        throw new BackendServer.Refusal("600", "优惠券不存在");
    }

    /** A coupon by its cardId that the user has received and neither used nor locked. */
    private static JsonObject usable(BackendServer server, String user, String cardId) throws BackendServer.Refusal {
        for (JsonElement element : wallet(server, user).getAsJsonArray("coupons")) {
            JsonObject coupon = element.getAsJsonObject();
            if (coupon.get("cardId").getAsString().equals(cardId) && "1".equals(coupon.get("receiveState").getAsString())
                    && "0".equals(coupon.get("useState").getAsString()) && "0".equals(coupon.get("lockState").getAsString())) {
                return coupon;
            }
        }
        throw new BackendServer.Refusal("600", "优惠券不可用");
    }

    private static String now() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date());
    }

    private static String enc(String text) {
        try {
            return URLEncoder.encode(text, StandardCharsets.UTF_8.name());
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
