package com.draledor.backend;

import com.draledor.xike.core.hce.ProtectKeyEntity;
import com.draledor.xike.core.hce.SessionKeyEnum;
import com.draledor.xike.core.hce.WalletAlg;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

/**
 * Part of the backend stand-in (see BackendServer): the cloud-card paths (CloudCardCenterService, CloudCardCore,
 * CloudCardFront, BusCloudCardNFCService, the health code). Each user has at most one card, of the one city the
 * server knows, kept in server.cloudCards: its number, keys r1/r2, balance in fen, state ("0" usable, "3" refund
 * applied, "4" refunded), trades, family accounts and bound health code.
 */
public final class CloudCardPaths {
    /** The city of Paths' city list, whose card the server issues. */
    static final String CITY = "贵阳";
    static final String CITY_PINYIN = "guiyang";
    static final String CARD_ID = "520100001";
    /** The error code of validateUser for a user without a card, which the open-card screens wait for. */
    static final String NO_CARD = "000200001";

    private CloudCardPaths() {
    }

    /**
     * Opens a card for the user with the given balance and keeps it; returns the card number. (Tests run in another
     * class loader: what they get from here is text.)
     */
    public static String openCard(BackendServer server, String user, int balance) {
        JsonObject card = new JsonObject();
        card.addProperty("cardNo", String.format("5201%012d", Math.abs(user.hashCode()) % 1000000000000L));
        card.addProperty("r1", hex16());
        card.addProperty("r2", hex16());
        card.addProperty("balance", balance);
        card.addProperty("state", "0");
        card.add("trades", new JsonArray());
        card.add("family", new JsonArray());
        server.cloudCards.put(user, card);
        return card.get("cardNo").getAsString();
    }

    /** The user's card as JSON text, null without one. */
    public static String cardOf(BackendServer server, String user) {
        JsonObject card = server.cloudCards.get(user);
        return card == null ? null : card.toString();
    }

    static void register(final BackendServer server) {
        // The cards of the city, with the user's card state: "0" opened, "1" not yet.
        server.on("/CloudCardCenterService/cloudcardcenter/getCloudCard", true, request -> {
            JsonObject card = server.cloudCards.get(request.user);
            JsonObject branch = new JsonObject();
            branch.addProperty("isPay", "false");
            branch.addProperty("isExpire", "false");
            request.envelope.add("branchData", branch);
            JsonArray cards = new JsonArray();
            cards.add(cardConfig(server, card));
            return cards;
        });
        // The card data of an opened card, its number and balance encrypted with keys of the phone's identifier.
        server.on("/CloudCardCore/appService/validateUser", true, request -> {
            JsonObject card = usable(server, request);
            String key = "01" + card.get("r1").getAsString() + card.get("r2").getAsString() + request.get("imei");
            JsonObject data = new JsonObject();
            data.addProperty("r1", card.get("r1").getAsString());
            data.addProperty("r2", card.get("r2").getAsString());
            data.addProperty("imei", request.get("imei"));
            data.addProperty("r8", encrypt(key, SessionKeyEnum.SESSION_DATA_KEY_E, card.get("cardNo").getAsString()));
            data.addProperty("r9", encrypt(key, SessionKeyEnum.SESSION_MENOY_KEY_E, String.format("%08X", card.get("balance").getAsInt())));
            return data;
        });
        // The online balance in fen and the account state.
        server.on("/CloudCardCore/appService/queryOnLineMoney", true, request -> {
            JsonObject card = card(server, request);
            JsonObject money = new JsonObject();
            money.addProperty("money", String.valueOf(card.get("balance").getAsInt()));
            money.addProperty("status", card.get("state").getAsString());
            return money;
        });
        // A new ride code: the card number, the time and a serial, valid until the next one.
        server.on("/CloudCardFront/appService/genQRCode", true, request -> {
            JsonObject card = usable(server, request);
            int serial = card.has("codes") ? card.get("codes").getAsInt() + 1 : 1;
            card.addProperty("codes", serial);
            String code = card.get("cardNo").getAsString() + new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date())
                    + String.format("%04d", serial);
            card.addProperty("qrCode", code);
            return new JsonPrimitive(code);
        });
        // The health code bound to the user, or a refusal that sends the app to binding.
        server.on("/INTERMEDIATIONSERVICE/health/queryBindInfo", true, request -> {
            JsonObject card = server.cloudCards.get(request.user);
            if (card == null || !card.has("health")) {
                throw new BackendServer.Refusal("HEALTH_NOT_BOUND", "未绑定健康码");
            }
            return card.get("health");
        });
        server.on("/INTERMEDIATIONSERVICE/health/bind", true, request -> {
            JsonObject card = card(server, request);
            JsonObject health = new JsonObject();
            health.addProperty("id", UUID.randomUUID().toString().replace("-", ""));
            for (String field : new String[]{"realName", "idCardNo", "phone"}) {
                health.addProperty(field, request.get(field));
            }
            health.addProperty("color", "green");
            health.addProperty("updateTime", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date()));
            card.add("health", health);
            return health;
        });
        server.on("/INTERMEDIATIONSERVICE/health/unBind", true, request -> {
            JsonObject card = card(server, request);
            if (!card.has("health") || !card.getAsJsonObject("health").get("id").getAsString().equals(request.get("id"))) {
                throw new BackendServer.Refusal("HEALTH_NOT_BOUND", "未绑定健康码");
            }
            card.remove("health");
            return null;
        });
    }

    /** The city's card as getCloudCard lists it, for a user with the given card (null: none yet). */
    private static JsonObject cardConfig(BackendServer server, JsonObject card) {
        JsonObject config = new JsonObject();
        config.addProperty("auth", "0");
        config.addProperty("refund", "0");
        config.addProperty("qrCode", 0);
        config.addProperty("localCard", 0);
        config.addProperty("unionCard", 1);
        config.addProperty("creditCard", 1);
        config.addProperty("issupportCCB", "1");
        config.addProperty("cardname", CITY_PINYIN);
        config.addProperty("nfcMode", "1");
        config.addProperty("merchantNumber", "123456150001");
        config.addProperty("orderPrefix", "GY");
        JsonObject item = new JsonObject();
        item.addProperty("cloudcardId", CARD_ID);
        item.addProperty("cloudcardName", CITY + "公交云卡");
        item.addProperty("cloudcardCode", "gy");
        item.addProperty("cloudcardType", 0);
        item.addProperty("cloudcardAreacode", CITY);
        item.addProperty("cloudcardAreatype", "0");
        item.addProperty("cloudcardServerurl", server.url());
        item.addProperty("cloudcardState", card == null ? "1" : "0");
        item.addProperty("cloudCardNumber", card == null ? "" : card.get("cardNo").getAsString());
        item.addProperty("cloudcardConfig", config.toString());
        return item;
    }

    /** The user's card; refused with NO_CARD when the user has none. */
    static JsonObject card(BackendServer server, BackendServer.Request request) throws BackendServer.Refusal {
        JsonObject card = server.cloudCards.get(request.user);
        if (card == null) {
            throw new BackendServer.Refusal(NO_CARD, "您还未开通云卡");
        }
        return card;
    }

    /** The user's card, refused too while a refund is applied for or done. */
    static JsonObject usable(BackendServer server, BackendServer.Request request) throws BackendServer.Refusal {
        JsonObject card = card(server, request);
        if (!"0".equals(card.get("state").getAsString())) {
            throw new BackendServer.Refusal("000200011", "云卡账户已停用");
        }
        return card;
    }

    static String encrypt(String key, SessionKeyEnum type, String plain) {
        return new WalletAlg().EnData(new ProtectKeyEntity(key), type, plain);
    }

    private static String hex16() {
        return UUID.randomUUID().toString().replace("-", "").substring(0, 16).toUpperCase();
    }
}
