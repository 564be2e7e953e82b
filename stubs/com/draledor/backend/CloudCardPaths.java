package com.draledor.backend;

import com.draledor.xike.core.hce.ProtectKeyEntity;
import com.draledor.xike.core.hce.SessionKeyEnum;
import com.draledor.xike.core.hce.WalletAlg;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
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
    /** The city of Paths' city list, whose card the server issues; the app reads a card's area as its code. */
    static final String CITY = "贵阳";
    static final String AREA_CODE = "520100";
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
        synchronized (server) {
            JsonObject card = server.cloudCards.get(user);
            return card == null ? null : card.toString();
        }
    }

    static void register(final BackendServer server) {
        registerCardPaths(server);
        registerNfcPaths(server);
        // The cards of the city, with the user's card state: "0" opened, "1" not yet.
        server.on("/CloudCardCenterService/cloudcardcenter/getCloudCard", true, request -> {
            JsonObject card = server.cloudCards.get(request.user);
            JsonObject branch = new JsonObject();
            branch.addProperty("isPay", "false");
            branch.addProperty("isExpire", "false");
            request.envelope.add("branchData", branch);
            JsonArray cards = new JsonArray();
            cards.add(cardConfig(server, card));
            CcbPaths.member(server, request.user, branch, cards.get(0).getAsJsonObject());
            return cards;
        });
        // The card data of an opened card, its number and balance encrypted with keys of the phone's identifier; a card
        // whose refund is applied for still has it (the balance query then tells of the refund), a refunded one not.
        server.on("/CloudCardCore/appService/validateUser", true, request -> {
            JsonObject card = "3".equals(card(server, request).get("state").getAsString()) ? card(server, request) : usable(server, request);
            card.addProperty("phone", request.get("phoneNo"));
            return cardData(card, request.get("imei"));
        });
        // The online balance in fen and the account state.
        server.on("/CloudCardCore/appService/queryOnLineMoney", true, request -> {
            JsonObject card = card(server, request);
            JsonObject money = new JsonObject();
            money.addProperty("money", String.valueOf(card.get("balance").getAsInt()));
            money.addProperty("status", card.get("state").getAsString());
            if (card.has("refund")) {
                money.addProperty("refund_status", card.getAsJsonObject("refund").get("approveResultStatus").getAsString());
            }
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
            return new JsonPrimitive("");
        });
    }

    /**
     * The card on the bus reader (BusCloudCardNFCService): requests are {head, data} with data encrypted by the key of
     * the head's salt, handshake and imei, answers carry a head and data encrypted the same way. The card's offline
     * data gives the phone the session keys r1, r2; a purchase's process key is MD5(r1 r2 counter amount random).
     */
    private static void registerNfcPaths(final BackendServer server) {
        server.on("/BusCloudCardNFCService/getCardInfoByCardNo", true, request -> {
            JsonObject card = usable(server, request);
            nfcData(request);
            String token = hex16();
            card.addProperty("hceToken", token);
            String identifier = request.params.getAsJsonObject("head").get("imei").getAsString();
            String key = "01" + card.get("r1").getAsString() + card.get("r2").getAsString() + identifier;
            JsonObject data = new JsonObject();
            data.addProperty("status", "0");
            data.addProperty("r1", card.get("r1").getAsString());
            data.addProperty("r2", card.get("r2").getAsString());
            data.addProperty("r3", card.get("cardNo").getAsString());
            data.addProperty("r4", "0001");
            data.addProperty("r5", "01");
            data.addProperty("r13", encrypt(key, SessionKeyEnum.SESSION_DATA_KEY_E, "18" + card.get("cardNo").getAsString()));
            data.addProperty("r14", encrypt(key, SessionKeyEnum.SESSION_DATA_KEY_E, "1A" + "5201"));
            data.addProperty("r15", encrypt(key, SessionKeyEnum.SESSION_DATA_KEY_E, "1E"));
            return nfcAnswer(request, token, data);
        });
        // The process key of a purchase the reader asks for.
        server.on("/BusCloudCardNFCService/addConsumeInfo", true, request -> {
            JsonObject card = usable(server, request);
            JsonObject apply = nfcData(request);
            int money = Integer.parseInt(apply.get("money").getAsString(), 16);
            if (money > card.get("balance").getAsInt()) {
                throw new BackendServer.Refusal("BALANCE_NOT_ENOUGH", "余额不足");
            }
            apply.addProperty("fare", money);
            card.add("purchase", apply);
            JsonObject key = new JsonObject();
            key.addProperty("status", "0");
            key.addProperty("r1", BackendServer.md5(card.get("r1").getAsString() + card.get("r2").getAsString() + apply.get("seq").getAsString()
                    + apply.get("money").getAsString() + apply.get("random").getAsString()).substring(0, 16));
            return nfcAnswer(request, request.params.getAsJsonObject("head").get("imei").getAsString(), key);
        });
        // The end of a purchase: status "0" books the ride of the purchase the process key was asked for.
        server.on("/BusCloudCardNFCService/confirmConsume", true, request -> {
            JsonObject card = card(server, request);
            JsonObject confirm = nfcData(request);
            JsonObject answer = new JsonObject();
            JsonObject purchase = card.getAsJsonObject("purchase");
            boolean known = purchase != null && purchase.get("tradedid").getAsString().equals(confirm.get("tradedid").getAsString());
            if (known && "0".equals(confirm.get("status").getAsString())) {
                card.remove("purchase");
                ride(server, request.user, purchase.get("fare").getAsInt(), true);
            }
            answer.addProperty("status", known ? "0" : "1");
            return nfcAnswer(request, request.params.getAsJsonObject("head").get("imei").getAsString(), answer);
        });
        // Offline purchases the phone kept: each is booked as a ride.
        server.on("/BusCloudCardNFCService/batchOnlineConsume", true, request -> {
            for (JsonElement item : nfcData(request, JsonArray.class)) {
                ride(server, request.user, Integer.parseInt(item.getAsJsonObject().get("money").getAsString(), 16), true);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("status", "0");
            return nfcAnswer(request, request.params.getAsJsonObject("head").get("imei").getAsString(), answer);
        });
        // The log of a tap and the card's record files, kept with the card.
        for (String kept : new String[]{"appLogReport", "addRecordInfo"}) {
            server.on("/BusCloudCardNFCService/" + kept, true, request -> {
                JsonObject card = card(server, request);
                JsonArray logs = card.has(kept) ? card.getAsJsonArray(kept) : new JsonArray();
                logs.add(nfcData(request));
                card.add(kept, logs);
                JsonObject answer = new JsonObject();
                answer.addProperty("status", "0");
                return nfcAnswer(request, request.params.getAsJsonObject("head").get("imei").getAsString(), answer);
            });
        }
    }

    private static JsonObject nfcData(BackendServer.Request request) {
        return nfcData(request, JsonObject.class);
    }

    /** The decrypted data of an NFC request. */
    private static <T extends JsonElement> T nfcData(BackendServer.Request request, Class<T> type) {
        JsonObject head = request.params.getAsJsonObject("head");
        String plain = new WalletAlg().DeData(new ProtectKeyEntity(1, head.get("salt").getAsString(), head.get("handshake").getAsString(),
                head.get("imei").getAsString()), SessionKeyEnum.SESSION_DATA_KEY_E, request.get("data"));
        return type.cast(JsonParser.parseString(plain));
    }

    private static JsonObject head(String imei) {
        JsonObject head = new JsonObject();
        head.addProperty("algversion", "1");
        head.addProperty("salt", hex16());
        head.addProperty("handshake", hex16());
        head.addProperty("imei", imei);
        return head;
    }

    /** Puts a new head with the imei into the answer's envelope and returns the body encrypted with its key. */
    private static JsonElement nfcAnswer(BackendServer.Request request, String imei, JsonObject body) {
        JsonObject head = head(imei);
        request.envelope.add("head", head);
        return nfcAnswer(head, body);
    }

    private static JsonElement nfcAnswer(JsonObject head, JsonObject body) {
        return new JsonPrimitive(new WalletAlg().EnData(new ProtectKeyEntity(1, head.get("salt").getAsString(), head.get("handshake").getAsString(),
                head.get("imei").getAsString()), SessionKeyEnum.SESSION_DATA_KEY_E, body.toString()));
    }

    /** The card's screens: records, refund, family accounts, equity cards, report, coupons. */
    private static void registerCardPaths(final BackendServer server) {
        // The card's records, newest first, ten a page from start 1.
        server.on("/CloudCardCore/appService/recentPage", true, request -> {
            JsonArray trades = card(server, request).getAsJsonArray("trades");
            int from = (Math.max(1, request.params.get("start").getAsInt()) - 1) * 10;
            JsonArray page = new JsonArray();
            for (int i = trades.size() - 1 - from; i >= 0 && page.size() < 10; i--) {
                page.add(trades.get(i));
            }
            return page;
        });
        // Whether a refund may be applied for: only for a usable card.
        server.on("/CloudCardCore/app/queryRefundCount", true, request -> {
            JsonObject refund = new JsonObject();
            refund.addProperty("refund", "0".equals(card(server, request).get("state").getAsString()));
            return refund;
        });
        // A six-digit code for the phone, kept until it is checked.
        server.on("/CloudCardCore/message/sendSms", true, request -> {
            JsonObject card = card(server, request);
            card.addProperty("smsPhone", request.get("phone"));
            card.addProperty("smsCode", String.format("%06d", new java.util.Random().nextInt(1000000)));
            return new JsonPrimitive("");
        });
        server.on("/CloudCardCore/message/checkSms", true, request -> {
            JsonObject card = card(server, request);
            if (!card.has("smsCode") || !card.get("smsCode").getAsString().equals(request.get("checkSms"))
                    || !card.get("smsPhone").getAsString().equals(request.get("phone"))) {
                throw new BackendServer.Refusal("SMS_ERROR", "验证码错误");
            }
            card.remove("smsCode");
            return new JsonPrimitive("");
        });
        // A refund application freezes the card (state "3") until the user confirms the refund.
        server.on("/CloudCardCore/appService/applyRefundCard", true, request -> {
            JsonObject card = usable(server, request);
            JsonObject refund = new JsonObject();
            refund.addProperty("status", "3");
            refund.addProperty("refund_id", UUID.randomUUID().toString().replace("-", ""));
            refund.addProperty("applyTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
            refund.addProperty("cardNo", card.get("cardNo").getAsString());
            refund.addProperty("onlineMoney", String.valueOf(card.get("balance").getAsInt()));
            refund.addProperty("refundMoney", String.valueOf(card.get("balance").getAsInt()));
            refund.addProperty("discountMoney", "0");
            refund.addProperty("refundServiceFee", "0");
            refund.addProperty("bankName", request.get("refundBankName"));
            refund.addProperty("bankCardNumber", request.get("refundBankCardNo"));
            refund.addProperty("refundUserName", request.get("refundUserName"));
            refund.addProperty("approveResultStatus", "1");
            refund.addProperty("approveResultStr", "待客服审核");
            card.add("refund", refund);
            card.addProperty("state", "3");
            return refund;
        });
        server.on("/CloudCardCore/appService/queryRefundCardInfo", true, request -> {
            JsonObject card = card(server, request);
            if (card.has("refund")) {
                return card.get("refund");
            }
            JsonObject none = new JsonObject();
            none.addProperty("status", "0");
            return none;
        });
        // The user's answer to the audited refund (see CardPayPaths.auditRefund): approve status 10 confirms the
        // amount, which then waits for the bus company; 5 withdraws the application and the card is usable again.
        server.on("/CloudCardCore/appService/confirmRefundCard", true, request -> {
            JsonObject card = card(server, request);
            if (!card.has("refund") || !card.getAsJsonObject("refund").get("refund_id").getAsString().equals(request.get("refundId"))) {
                throw new BackendServer.Refusal("REFUND_NOT_FOUND", "未找到退款申请");
            }
            JsonObject refund = card.getAsJsonObject("refund");
            String answer = request.get("refundApproveResultStatus");
            if (!"9".equals(refund.get("approveResultStatus").getAsString()) || !"5".equals(answer) && !"10".equals(answer)) {
                throw new BackendServer.Refusal("REFUND_STATE", "退款申请状态有误");
            }
            refund.addProperty("approveResultStatus", answer);
            refund.addProperty("approveResultStr", "5".equals(answer) ? "已取消退卡申请" : "待公交审核");
            if ("5".equals(answer)) {
                refund.addProperty("status", "2");
                card.addProperty("state", "0");
            }
            return refund;
        });
        server.on("/CloudCardCore/appService/ifExistRefundCard", true, request -> {
            JsonObject exists = new JsonObject();
            boolean refund = card(server, request).has("refund");
            exists.addProperty("ifExitRefundcard", refund ? "1" : "0");
            exists.addProperty("message", refund ? "您已有退卡申请，是否查看？" : "");
            return exists;
        });
        // Whether the real name and ID number given are those the user was authenticated with.
        server.on("/UserCenterService/user/checkAuthenticationInfo", true, request -> {
            JsonObject profile = server.users.get(request.user);
            if (profile == null || !profile.has("realAuthName") || !profile.get("realAuthName").getAsString().equals(request.get("realName"))
                    || !profile.get("idCardNo").getAsString().equals(request.get("idCardNo"))) {
                throw new BackendServer.Refusal("AUTH_MISMATCH", "实名信息不一致");
            }
            return new JsonPrimitive("");
        });
        // Family accounts: the phones the user's card pays for.
        server.on("/CloudCardCore/member/queryAccountByUserId", true, request -> card(server, request).get("family"));
        server.on("/CloudCardCore/member/ifBoundSubAccount", true, request -> {
            if (indexOf(card(server, request).getAsJsonArray("family"), request.get("subAccount")) >= 0) {
                throw new BackendServer.Refusal("SUB_ACCOUNT_BOUND", "该号码已是亲情号");
            }
            return new JsonPrimitive("");
        });
        server.on("/CloudCardCore/member/subAccount", true, request -> {
            JsonArray family = usable(server, request).getAsJsonArray("family");
            int index = indexOf(family, request.get("subAccount"));
            if ("1".equals(request.get("opera"))) {
                if (index < 0) {
                    throw new BackendServer.Refusal("SUB_ACCOUNT_NOT_BOUND", "该号码不是亲情号");
                }
                family.remove(index);
                return new JsonPrimitive("");
            }
            if (index >= 0) {
                throw new BackendServer.Refusal("SUB_ACCOUNT_BOUND", "该号码已是亲情号");
            }
            addMember(family, request.get("account"), request.get("subAccount"), request.get("areaId"));
            return new JsonPrimitive("");
        });
        // Equity cards on sale; choosing one makes a pending purchase whose id the cashier's order carries.
        server.on("/CloudCardCore/appService/equity/selValidEquityCard", false, request -> {
            JsonArray cards = new JsonArray();
            cards.add(equityCard(1, "周卡", 0, 7, 990));
            cards.add(equityCard(2, "月卡", 1, 30, 3900));
            return cards;
        });
        server.on("/CloudCardCore/appService/equity/chooseEquityCard", true, request -> {
            JsonObject card = usable(server, request);
            JsonArray chosen = card.has("equity") ? card.getAsJsonArray("equity") : new JsonArray();
            JsonObject item = new JsonObject();
            item.addProperty("id", chosen.size() + 1);
            item.addProperty("equityCardId", request.get("equityCardId"));
            item.addProperty("paid", false);
            chosen.add(item);
            card.add("equity", chosen);
            return new JsonPrimitive(chosen.size());
        });
        server.on("/CloudCardCore/appService/equity/getEquityCardInfos", true, request -> {
            JsonObject card = card(server, request);
            JsonArray bought = new JsonArray();
            for (JsonElement item : card.has("equity") ? card.getAsJsonArray("equity") : new JsonArray()) {
                JsonObject purchase = item.getAsJsonObject();
                if (purchase.get("paid").getAsBoolean()) {
                    JsonObject info = new JsonObject();
                    info.addProperty("createTime", purchase.get("createTime").getAsString());
                    info.addProperty("startTime", purchase.get("createTime").getAsString());
                    info.addProperty("equityCardType", "1".equals(purchase.get("equityCardId").getAsString()) ? 0 : 1);
                    bought.add(info);
                }
            }
            return bought;
        });
        // Report of a lost phone and re-download of the card, in the core's command protocol (see command()).
        server.onPlain("/webService/", body -> command(server, body));
        // Coupons after opening a card: the city offers one, which each card may receive once.
        server.on("/CloudCardCore/appService/getCCBConfig", true, request -> {
            JsonObject config = new JsonObject();
            config.addProperty("is_coupon", "0");
            return new JsonPrimitive(config.toString());
        });
        server.on("/CloudCardCore/appService/queryCoupon", true, request -> {
            JsonArray coupons = new JsonArray();
            JsonObject coupon = new JsonObject();
            coupon.addProperty("status", usable(server, request).has("coupon") ? "1" : "0");
            coupons.add(coupon);
            return coupons;
        });
        server.on("/CloudCardCore/appService/receiveCoupon", true, request -> {
            JsonObject card = usable(server, request);
            if (card.has("coupon")) {
                throw new BackendServer.Refusal("COUPON_RECEIVED", "您已领取过该优惠券");
            }
            card.addProperty("coupon", request.get("couponType"));
            return new JsonPrimitive("");
        });
        // The activities the card home may share: none are running.
        server.on("/ActivityCenter/activity/query", false, request -> new JsonArray());
    }

    /**
     * The core's command protocol: {head, data}, data encrypted with the key of the head's salt, handshake and imei;
     * the answer comes back the same way under a new head. 00030006 reports the phone lost (the name and ID number
     * must be the user's; three wrong reports are refused for good), 00030007 downloads the card again once reported.
     */
    static String command(BackendServer server, String body) throws Exception {
        JsonObject request = JsonParser.parseString(body).getAsJsonObject();
        JsonObject head = request.getAsJsonObject("head");
        String imei = head.get("imei").getAsString();
        JsonObject content = JsonParser.parseString(new WalletAlg().DeData(new ProtectKeyEntity(1, head.get("salt").getAsString(),
                head.get("handshake").getAsString(), imei), SessionKeyEnum.SESSION_DATA_KEY_E, request.get("data").getAsString())).getAsJsonObject();
        String user = null;
        for (java.util.Map.Entry<String, JsonObject> entry : server.cloudCards.entrySet()) {
            if (entry.getValue().has("phone") && entry.getValue().get("phone").getAsString().equals(content.get("userid").getAsString())) {
                user = entry.getKey();
            }
        }
        if (user == null) {
            throw new BackendServer.Refusal(NO_CARD, "您还未开通云卡");
        }
        JsonObject card = server.cloudCards.get(user);
        JsonObject answer = new JsonObject();
        if ("00030006".equals(head.get("cmd").getAsString())) {
            JsonObject profile = server.users.get(user);
            int rejected = card.has("reportRejected") ? card.get("reportRejected").getAsInt() : 0;
            boolean owner = profile != null && profile.has("realAuthName") && profile.get("realAuthName").getAsString().equals(content.get("userName").getAsString())
                    && profile.get("idCardNo").getAsString().equals(content.get("idno").getAsString());
            if (rejected < 3 && owner) {
                card.addProperty("reported", true);
                answer.addProperty("status", "0");
            } else {
                card.addProperty("reportRejected", rejected + 1);
                answer.addProperty("status", rejected + 1 >= 3 ? "11" : "8");
            }
        } else if ("00030007".equals(head.get("cmd").getAsString())) {
            if (card.has("reported")) {
                card.remove("reported");
                answer = cardData(card, imei);
                answer.addProperty("status", "0");
            } else {
                answer.addProperty("status", "8");
            }
        } else {
            throw new BackendServer.Refusal("404", "no such command: " + head.get("cmd"));
        }
        JsonObject answerHead = new JsonObject();
        answerHead.addProperty("cmd", head.get("cmd").getAsString());
        answerHead.addProperty("algversion", "1");
        answerHead.addProperty("salt", hex16());
        answerHead.addProperty("handshake", hex16());
        answerHead.addProperty("imei", imei);
        JsonObject answerBody = new JsonObject();
        answerBody.add("head", answerHead);
        answerBody.addProperty("data", new WalletAlg().EnData(new ProtectKeyEntity(1, answerHead.get("salt").getAsString(),
                answerHead.get("handshake").getAsString(), imei), SessionKeyEnum.SESSION_DATA_KEY_E, answer.toString()));
        return answerBody.toString();
    }

    private static JsonObject equityCard(int id, String name, int type, int days, int price) {
        JsonObject card = new JsonObject();
        card.addProperty("equityCardId", id);
        card.addProperty("equityCardName", name);
        card.addProperty("equityCardType", type);
        card.addProperty("equityCardValidTime", days);
        card.addProperty("price", price);
        card.addProperty("preferentialWay", 0);
        card.addProperty("perferntDiscountMoney", "5");
        card.addProperty("maxPreferentAmountPerTrans", 100);
        card.addProperty("preferentNumPerDay", 2);
        return card;
    }

    /** Binds the phone to the user's card as a family account (what subAccount does). */
    public static void addFamily(BackendServer server, String user, String account, String subAccount) {
        addMember(server.cloudCards.get(user).getAsJsonArray("family"), account, subAccount, CITY_PINYIN);
    }

    private static void addMember(JsonArray family, String account, String subAccount, String areaId) {
        JsonObject member = new JsonObject();
        member.addProperty("memberId", family.size() + 1);
        member.addProperty("memberAccount", account);
        member.addProperty("memberSubAccount", subAccount);
        member.addProperty("memberAreaId", areaId);
        member.addProperty("memberBandStatus", 0);
        family.add(member);
    }

    /**
     * Books a ride of the card: the fare (fen) comes off the balance and the record goes into its trades; nfc tells a
     * tap on the reader from a ride code. Returns the record's trade number.
     */
    public static String ride(BackendServer server, String user, int fare, boolean nfc) {
        JsonObject card = server.cloudCards.get(user);
        card.addProperty("balance", card.get("balance").getAsInt() - fare);
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        String tradeNo = card.get("cardNo").getAsString() + System.nanoTime();
        JsonObject detail = new JsonObject();
        detail.addProperty("money", WalletPaths.yuan(fare));
        detail.addProperty("time", time);
        detail.addProperty("tradeNo", tradeNo);
        detail.addProperty("cardNo", card.get("cardNo").getAsString());
        detail.addProperty("payType", "云卡余额");
        detail.addProperty("tradeStatus", "成功");
        JsonObject trade = new JsonObject();
        trade.addProperty("type", "消费");
        trade.addProperty("time", time);
        trade.addProperty("dealTime", time);
        trade.addProperty("money", WalletPaths.yuan(fare));
        trade.addProperty("webAppName", CITY + "公交云卡");
        trade.addProperty("status", "1");
        trade.addProperty("defaultSq", nfc ? 2 : 3);
        trade.add("detailMap", detail);
        card.getAsJsonArray("trades").add(trade);
        return tradeNo;
    }

    private static int indexOf(JsonArray family, String phone) {
        for (int i = 0; i < family.size(); i++) {
            if (family.get(i).getAsJsonObject().get("memberSubAccount").getAsString().equals(phone)) {
                return i;
            }
        }
        return -1;
    }

    /** The card's data for the phone of the identifier: keys r1, r2 and, encrypted with them, number and balance. */
    private static JsonObject cardData(JsonObject card, String imei) {
        String key = "01" + card.get("r1").getAsString() + card.get("r2").getAsString() + imei;
        JsonObject data = new JsonObject();
        data.addProperty("r1", card.get("r1").getAsString());
        data.addProperty("r2", card.get("r2").getAsString());
        data.addProperty("imei", imei);
        data.addProperty("r8", encrypt(key, SessionKeyEnum.SESSION_DATA_KEY_E, card.get("cardNo").getAsString()));
        data.addProperty("r9", encrypt(key, SessionKeyEnum.SESSION_MENOY_KEY_E, String.format("%08X", card.get("balance").getAsInt())));
        return data;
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
        config.addProperty("isSupMember", "1");
        config.addProperty("cardname", CITY_PINYIN);
        config.addProperty("nfcMode", "0");
        config.addProperty("nfcUrl", server.url());
        config.addProperty("merchantNumber", "123456150001");
        config.addProperty("merchatPos", "52010001");
        config.addProperty("merchantPhone", "085100000000");
        config.addProperty("orderPrefix", "GY");
        JsonObject item = new JsonObject();
        item.addProperty("cloudcardId", CARD_ID);
        item.addProperty("cloudcardName", CITY + "公交云卡");
        item.addProperty("cloudcardCode", "gy");
        item.addProperty("cloudcardType", 0);
        item.addProperty("cloudcardAreacode", AREA_CODE);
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
