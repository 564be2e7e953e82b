package com.draledor.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.prineno.common.CipherUtil;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.Random;
import java.util.UUID;

/**
 * Part of the backend stand-in (see BackendServer): the pay order, the pay centre's cashier channels, quick-pay bank
 * cards, wallet pay, checkout coupons and the service-fee account.
 * <p>
 * Orders are kept in server.orders under the pay centre's order number: {orderNo, bizOrderNo (the app's number),
 * user, sellerNo, bizType, bizNo (the business's own number), payMoney and transMoney (fen), orderStatus (1 open, 2 paid), channel, couponId, payable}.
 * An order is paid only where the pay centre completes it itself: wallet pay with the user's pay password (and, above
 * 200 yuan, the SMS code), or quick pay with the SMS code sent for a bound card. The channels that hand over to an
 * outside app (Alipay, WeChat, JD, Bestpay, CMB, BOC) get their pay parameters and the order stays open, as no such
 * app answers here. Sending a beginPayment twice for one order is refused with 601, upon which the app orders anew.
 * <p>
 * What the pay centre keeps of a user is in the user's profile (server.users): bankCards [{accountNumber, bankName, phone}], coupons [{cardId, name, money, useMoney, useType (1 discount rate,
 * 2 money off), discount, startTime, endTime, state (0 unused, 1 used)}], serviceFee (fen: the service-fee account,
 * whose user is a member). The SMS codes it "sends" are kept on the order (smsCode) or the profile (pendingCard).
 */
final class PayPaths {
    /** The channels the cashier offers, in its order: payType, name. */
    private static final Object[][] CHANNELS = {
            {17, "钱包支付"}, {1, "银行卡快捷支付"}, {2, "支付宝支付"}, {3, "微信支付"},
            {11, "京东支付"}, {10, "翼支付"}, {21, "招商银行一网通"}, {24, "中国银行"}};
    /** Wallet payments above this (fen) are confirmed with an SMS code. */
    private static final int WALLET_SMS_ABOVE = 20000;
    /** Service-fee pre-charge amounts offered, in yuan. */
    private static final int[] SERVICE_FEE_AMOUNTS = {10, 20, 50, 100};
    private static final Random RANDOM = new Random();

    private PayPaths() {
    }

    static void register(final BackendServer server) {
        server.on("/pay-order/order/addOrder", true, request -> {
            JsonObject data = request.params.getAsJsonObject("data");
            String time = BackendServer.text(data, "orderTime");
            String sign = BackendServer.md5("OrderNo=" + BackendServer.text(data, "orderNo") + "&OrganCode=" + request.get("appId")
                    + "&OrderTime=" + time + "&key=YOUR_ORDER_TOKEN_KEY").toLowerCase();
            if (!sign.equals(request.get("token"))) {
                throw new BackendServer.Refusal("600", "订单签名错误");
            }
            if (BackendServer.text(data, "orderNo").isEmpty() || fen(BackendServer.text(data, "payMoney")) <= 0) {
                throw new BackendServer.Refusal("600", "订单金额错误");
            }
            String no = "P" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", server.orders.size() + 1);
            JsonObject order = new JsonObject();
            order.addProperty("orderNo", no);
            order.addProperty("bizOrderNo", BackendServer.text(data, "orderNo"));
            order.addProperty("user", request.user);
            order.addProperty("sellerNo", BackendServer.text(data, "sellerNo"));
            order.addProperty("bizType", BackendServer.text(data, "bizType"));
            order.addProperty("bizNo", BackendServer.text(data, "bizOrderNo"));
            order.addProperty("payMoney", fen(BackendServer.text(data, "payMoney")));
            order.addProperty("transMoney", fen(BackendServer.text(data, "transMoney")));
            order.addProperty("payable", fen(BackendServer.text(data, "payMoney")));
            order.addProperty("orderStatus", 1);
            server.orders.put(no, order);
            JsonObject answer = new JsonObject();
            answer.addProperty("orderNo", no);
            return answer;
        });
        server.on("/pay-center/external/queryPayList", false, request -> {
            JsonArray ways = new JsonArray();
            for (Object[] channel : CHANNELS) {
                JsonObject way = new JsonObject();
                way.addProperty("payType", (Integer) channel[0]);
                way.addProperty("payName", (String) channel[1]);
                way.addProperty("payActivity", "");
                ways.add(way);
            }
            return ways;
        });
        // The amount to pay for an amount asked for (a card's fee, a card recharge): the pay centre keeps no discount
        // activities, so the user pays the amount. In the pay centre's form: code 200, the amounts under results.
        server.onRaw("/pay-center/external/getAmountInfo", true, request -> {
            int amount = fen(request.get("orderAmount"));
            if (amount <= 0) {
                throw new BackendServer.Refusal("600", "订单金额错误");
            }
            JsonObject info = new JsonObject();
            info.addProperty("orderAmount", String.valueOf(amount));
            info.addProperty("handlindChargeAmount", "0");
            info.addProperty("discountAmount", "0");
            info.addProperty("userPayAmount", String.valueOf(amount));
            info.add("discountInfo", new JsonArray());
            info.addProperty("sellerNo", request.get("sellerNo"));
            request.envelope.addProperty("code", "200");
            JsonObject answer = new JsonObject();
            answer.add("results", info);
            return answer;
        });
        server.on("/pay-center/together/query", true, request -> {
            JsonObject state = new JsonObject();
            state.addProperty("orderStatus", order(server, request, request.get("orderId")).get("orderStatus").getAsInt());
            return state;
        });
        // The BOC result page of an order (CoreBuildConfig.BOCPAY + order number), as the bank's page returns to it.
        server.on("/pay-center/boc/result", false, request -> {
            JsonObject order = server.orders.get(request.get("orderId"));
            if (order == null) {
                throw new BackendServer.Refusal("600", "订单不存在");
            }
            JsonObject state = new JsonObject();
            state.addProperty("orderStatus", order.get("orderStatus").getAsInt());
            return state;
        });

        // The channels that hand over to an outside app: the order is marked as begun with them.
        server.on("/pay-center/wechat/unifiedOrder", true, request -> {
            JsonObject order = begin(server, request, "wechat");
            JsonObject pay = new JsonObject();
            pay.addProperty("appid", "wx" + BackendServer.md5(order.get("sellerNo").getAsString()).substring(0, 16).toLowerCase());
            pay.addProperty("partnerid", order.get("sellerNo").getAsString());
            pay.addProperty("prepayid", "wx" + order.get("orderNo").getAsString());
            pay.addProperty("packageValue", "Sign=WXPay");
            pay.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
            pay.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            pay.addProperty("sign", BackendServer.md5(pay.toString()));
            return pay;
        });
        server.on("/pay-center/aliPay/beginPayment", true, request -> {
            JsonObject order = begin(server, request, "alipay");
            String content = "out_trade_no=" + order.get("orderNo").getAsString() + "&total_amount=" + WalletPaths.yuan(order.get("payable").getAsInt());
            return new JsonPrimitive(content + "&sign=" + BackendServer.md5(content));
        });
        server.on("/pay-center/jingdong/unifiedorder", true, request -> {
            JsonObject order = begin(server, request, "jd");
            JsonObject pay = new JsonObject();
            pay.addProperty("orderid", order.get("orderNo").getAsString());
            pay.addProperty("merchantid", order.get("sellerNo").getAsString());
            pay.addProperty("appid", "jd" + order.get("sellerNo").getAsString());
            pay.addProperty("sign", BackendServer.md5(pay.toString()));
            return pay;
        });
        server.on("/pay-center/yipay/beginPayment", true, request -> {
            JsonObject order = begin(server, request, "bestpay");
            JsonObject pay = new JsonObject();
            pay.addProperty("merchantNo", order.get("sellerNo").getAsString());
            pay.addProperty("platform", request.get("platform"));
            pay.addProperty("tradeType", "acquiring");
            pay.addProperty("outTradeNo", order.get("orderNo").getAsString());
            pay.addProperty("tradeAmt", order.get("payable").getAsInt());
            pay.addProperty("tradeDesc", request.get("subject"));
            pay.addProperty("signType", "MD5");
            pay.addProperty("sign", BackendServer.md5(pay.toString()));
            return new JsonPrimitive(pay.toString());
        });
        server.on("/pay-center/cmb/beginPayment", true, request -> {
            JsonObject order = begin(server, request, "cmb");
            JsonObject pay = new JsonObject();
            pay.addProperty("orderNo", order.get("orderNo").getAsString());
            pay.addProperty("amount", WalletPaths.yuan(order.get("payable").getAsInt()));
            JsonObject answer = new JsonObject();
            answer.addProperty("jsonRequestData", pay.toString());
            return answer;
        });
        server.on("/pay-center/boc/beginPayment", true, request -> {
            JsonObject order = begin(server, request, "boc");
            return new JsonPrimitive(server.url() + "/pay-center/boc/page?orderId=" + order.get("orderNo").getAsString());
        });

        // Wallet pay, from the user's wallet (see WalletPaths); its SMS step comes through WalletPaths' validationSms.
        server.on("/pay-center/lianlian/wxunifiedorder", true, request -> {
            JsonObject order = open(server, request, request.get("orderId"));
            JsonObject wallet = WalletPaths.open(server, request);
            WalletPaths.password(wallet, request);
            int amount = order.get("payable").getAsInt();
            if (wallet.get("balance").getAsLong() < amount) {
                throw new BackendServer.Refusal("8891", "钱包余额不足");
            }
            order.addProperty("channel", "wallet");
            JsonObject answer = new JsonObject();
            answer.addProperty("txn_seqno", order.get("orderNo").getAsString());
            if (amount > WALLET_SMS_ABOVE) {
                answer.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
                order.addProperty("smsToken", answer.get("token").getAsString());
                order.addProperty("smsCode", smsCode());
            } else {
                answer.addProperty("token", "");
                complete(server, order);
            }
            return answer;
        });

        // Quick pay with bound bank cards; the parameters come protected by CipherUtil.
        server.on("/pay-center/cpcn/queryBankCard", true, request -> {
            secured(request);
            JsonArray cards = new JsonArray();
            for (JsonElement card : cards(server, request.user)) {
                JsonObject shown = new JsonObject();
                shown.addProperty("accountNumber", card.getAsJsonObject().get("accountNumber").getAsString());
                shown.addProperty("bankName", card.getAsJsonObject().get("bankName").getAsString());
                cards.add(shown);
            }
            return cards;
        });
        server.on("/pay-center/cpcn/openQuickPayFirst", true, request -> {
            JsonObject card = secured(request);
            String number = BackendServer.text(card, "accountNumber");
            if (!number.matches("\\d{16,19}") || BackendServer.text(card, "accountName").trim().isEmpty()
                    || !BackendServer.text(card, "phoneNumber").matches("1\\d{10}")) {
                throw new BackendServer.Refusal("600", "银行卡信息有误");
            }
            JsonObject pending = new JsonObject();
            pending.addProperty("accountNumber", number);
            pending.addProperty("bankName", number.startsWith("62") ? "银联借记卡" : "信用卡");
            pending.addProperty("phone", BackendServer.text(card, "phoneNumber"));
            pending.addProperty("txSNBinding", UUID.randomUUID().toString().replace("-", ""));
            pending.addProperty("smsCode", smsCode());
            profile(server, request.user).add("pendingCard", pending);
            JsonObject answer = new JsonObject();
            answer.addProperty("txSNBinding", pending.get("txSNBinding").getAsString());
            return answer;
        });
        server.on("/pay-center/cpcn/openQuickPaySecond", true, request -> {
            JsonObject confirm = secured(request);
            JsonObject profile = profile(server, request.user);
            JsonObject pending = profile.has("pendingCard") ? profile.getAsJsonObject("pendingCard") : null;
            if (pending == null || !pending.get("txSNBinding").getAsString().equals(BackendServer.text(confirm, "txSNBinding"))) {
                throw new BackendServer.Refusal("600", "请先获取验证码");
            }
            if (!pending.get("smsCode").getAsString().equals(BackendServer.text(confirm, "sMSValidationCode"))) {
                throw new BackendServer.Refusal("600", "验证码错误");
            }
            profile.remove("pendingCard");
            pending.remove("txSNBinding");
            pending.remove("smsCode");
            cards(server, request.user).add(pending);
            return new JsonObject();
        });
        server.on("/pay-center/cpcn/unBindBankCard", true, request -> {
            String number = BackendServer.text(secured(request), "accountNumber");
            JsonArray cards = cards(server, request.user);
            for (int i = 0; i < cards.size(); i++) {
                if (cards.get(i).getAsJsonObject().get("accountNumber").getAsString().equals(number)) {
                    cards.remove(i);
                    return new JsonObject();
                }
            }
            throw new BackendServer.Refusal("600", "银行卡未绑定");
        });
        server.on("/pay-center/cpcn/sendMsgForPay", true, request -> {
            JsonObject pay = secured(request);
            JsonObject card = null;
            for (JsonElement bound : cards(server, request.user)) {
                if (bound.getAsJsonObject().get("accountNumber").getAsString().equals(BackendServer.text(pay, "accountNumber"))) {
                    card = bound.getAsJsonObject();
                }
            }
            if (card == null) {
                throw new BackendServer.Refusal("600", "银行卡未绑定");
            }
            JsonObject order = open(server, request, BackendServer.text(pay, "orderNo"));
            useCoupon(server, request.user, order, BackendServer.text(pay, "couponId"));
            order.addProperty("channel", "quickpay");
            order.addProperty("smsCode", smsCode());
            return new JsonObject();
        });
        server.on("/pay-center/cpcn/validateMsgForPay", true, request -> {
            JsonObject confirm = secured(request);
            JsonObject order = open(server, request, BackendServer.text(confirm, "orderNo"));
            if (!order.has("smsCode") || !"quickpay".equals(BackendServer.text(order, "channel"))) {
                throw new BackendServer.Refusal("600", "请先获取验证码");
            }
            if (!order.get("smsCode").getAsString().equals(BackendServer.text(confirm, "sMSValidationCode"))) {
                throw new BackendServer.Refusal("600", "验证码错误");
            }
            complete(server, order);
            return new JsonObject();
        });

        // Coupons the user can use now.
        server.on("/AccountCenterService/cardbag/prepay", true, request -> {
            JsonArray usable = new JsonArray();
            long now = System.currentTimeMillis();
            for (JsonElement coupon : coupons(server, request.user)) {
                JsonObject c = coupon.getAsJsonObject();
                if (c.get("state").getAsInt() == 0 && c.get("startTime").getAsLong() <= now && now <= c.get("endTime").getAsLong()) {
                    usable.add(c);
                }
            }
            return usable;
        });

        // The service-fee account.
        server.on("/AccountCenterService/memberInfo/getBalance", true, request -> {
            JsonObject profile = profile(server, request.user);
            JsonObject info = new JsonObject();
            JsonArray members = new JsonArray();
            if (profile.has("serviceFee")) {
                JsonObject member = new JsonObject();
                member.addProperty("memberType", 1);
                member.addProperty("accountBalance", profile.get("serviceFee").getAsInt());
                members.add(member);
            }
            info.addProperty("status", members.size() > 0 ? 1 : 0);
            info.add("memberInfoList", members);
            return info;
        });
        server.on("/AccountCenterService/memberInfo/getAccounts", true, request -> {
            if (!"1".equals(request.get("memberType"))) {
                throw new BackendServer.Refusal("600", "会员类型错误");
            }
            JsonArray amounts = new JsonArray();
            for (int amount : SERVICE_FEE_AMOUNTS) {
                amounts.add(amount);
            }
            return amounts;
        });
    }

    /** The cashier's SMS step of a wallet payment (payerType MERCHANT at /pay-center/lianlian/validationSms). */
    static JsonObject walletSms(BackendServer server, BackendServer.Request request) throws BackendServer.Refusal {
        JsonObject order = open(server, request, request.get("txnSeqno"));
        if (!order.has("smsToken") || !order.get("smsToken").getAsString().equals(request.get("Token"))) {
            throw new BackendServer.Refusal("8892", "交易不存在");
        }
        if (!order.get("smsCode").getAsString().equals(request.get("verifyCode"))) {
            throw new BackendServer.Refusal("8893", "验证码错误");
        }
        complete(server, order);
        return new JsonObject();
    }

    private static JsonObject profile(BackendServer server, String user) {
        return server.users.computeIfAbsent(user, u -> new JsonObject());
    }

    private static JsonArray cards(BackendServer server, String user) {
        JsonObject profile = profile(server, user);
        if (!profile.has("bankCards")) {
            profile.add("bankCards", new JsonArray());
        }
        return profile.getAsJsonArray("bankCards");
    }

    private static JsonArray coupons(BackendServer server, String user) {
        JsonObject profile = profile(server, user);
        return profile.has("coupons") ? profile.getAsJsonArray("coupons") : new JsonArray();
    }

    /** The user's own order. */
    private static JsonObject order(BackendServer server, BackendServer.Request request, String orderNo) throws BackendServer.Refusal {
        JsonObject order = server.orders.get(orderNo);
        if (order == null || !order.get("user").getAsString().equals(request.user)) {
            throw new BackendServer.Refusal("600", "订单不存在");
        }
        return order;
    }

    /** The user's order, not paid yet. */
    private static JsonObject open(BackendServer server, BackendServer.Request request, String orderNo) throws BackendServer.Refusal {
        JsonObject order = order(server, request, orderNo);
        if (order.get("orderStatus").getAsInt() == 2) {
            throw new BackendServer.Refusal("600", "订单已支付");
        }
        return order;
    }

    /** Begins the payment of an open order with a channel (once an order), with the coupon sent. */
    private static JsonObject begin(BackendServer server, BackendServer.Request request, String channel) throws BackendServer.Refusal {
        JsonObject order = open(server, request, request.get("orderId"));
        if (order.has("channel")) {
            throw new BackendServer.Refusal("601", "订单已发起支付，请重新下单");
        }
        useCoupon(server, request.user, order, request.get("couponId"));
        order.addProperty("channel", channel);
        return order;
    }

    /** Sets the order's payable amount with the coupon: money off (useType 2) or a rate capped at money (1). */
    private static void useCoupon(BackendServer server, String user, JsonObject order, String couponId) throws BackendServer.Refusal {
        if (couponId.isEmpty()) {
            return;
        }
        for (JsonElement coupon : coupons(server, user)) {
            JsonObject c = coupon.getAsJsonObject();
            int amount = order.get("payMoney").getAsInt();
            if (c.get("cardId").getAsString().equals(couponId) && c.get("state").getAsInt() == 0 && amount >= c.get("useMoney").getAsInt()) {
                int off = c.get("useType").getAsInt() == 2 ? c.get("money").getAsInt()
                        : Math.min(c.get("money").getAsInt(), (int) (amount * (1 - c.get("discount").getAsDouble())));
                order.addProperty("couponId", couponId);
                order.addProperty("payable", Math.max(amount - off, 0));
                return;
            }
        }
        throw new BackendServer.Refusal("600", "优惠券不可用");
    }

    /**
     * Marks the order paid: its coupon is used, a service-fee order (bizType 700) credits the service-fee account, a
     * cloud-card order, a bus-card or metro recharge and a station land order do their business (see CardPayPaths).
     */
    private static void complete(BackendServer server, JsonObject order) {
        JsonObject profile = profile(server, order.get("user").getAsString());
        if ("wallet".equals(BackendServer.text(order, "channel"))) {
            WalletPaths.change(server.wallets.get(order.get("user").getAsString()), -order.get("payable").getAsInt(), "钱包支付");
        }
        for (JsonElement coupon : coupons(server, order.get("user").getAsString())) {
            if (coupon.getAsJsonObject().get("cardId").getAsString().equals(BackendServer.text(order, "couponId"))) {
                coupon.getAsJsonObject().addProperty("state", 1);
            }
        }
        if ("700".equals(BackendServer.text(order, "bizType"))) {
            int fee = profile.has("serviceFee") ? profile.get("serviceFee").getAsInt() : 0;
            profile.addProperty("serviceFee", fee + order.get("transMoney").getAsInt());
        }
        order.remove("smsCode");
        order.addProperty("orderStatus", 2);
        CardPayPaths.paid(server, order);
    }

    /** The parameters as CipherUtil protects them (deDivisor1, deDivisor2, enData, mac): Base64 of JSON, decrypted. */
    private static JsonObject secured(BackendServer.Request request) throws BackendServer.Refusal {
        String d1 = request.get("deDivisor1");
        String d2 = request.get("deDivisor2");
        String data = request.get("enData");
        if (!CipherUtil.CheckMac(d1, d2, d1 + d2 + data, "", request.get("mac"))) {
            throw new BackendServer.Refusal("600", "报文校验失败");
        }
        String json = new String(Base64.getMimeDecoder().decode(CipherUtil.DeData(d1, d2, data)), StandardCharsets.UTF_8);
        return JsonParser.parseString(json).getAsJsonObject();
    }

    /** An amount in fen as the app sends it; -1 when it is none. */
    private static int fen(String amount) {
        try {
            return Integer.parseInt(amount);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static String smsCode() {
        return String.format("%06d", RANDOM.nextInt(1000000));
    }
}
