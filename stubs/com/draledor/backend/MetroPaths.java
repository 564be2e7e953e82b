package com.draledor.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Part of the backend stand-in (see BackendServer): the metro account of the cloud card (CloudCardCore metro paths).
 * It is kept on the user's card (server.cloudCards) as metro {cardNo, balance (fen), acctStatus ("00" usable, "04"
 * refunding), qrCodes, recharges [{seqRechargeNo, seqTxnNo, orderId, amount (fen), payChannel, payChannelChs,
 * rechargeStatus, txnTime, invoiceStatus}]}, newest recharge first. A paid metro recharge order of the pay centre
 * (see CardPayPaths) adds to it. A user without the account is refused with NOT_OPENED, which sends the app to opening it.
 */
public final class MetroPaths {
    /** The error code for a user whose metro account is not opened. */
    static final String NOT_OPENED = "000200001";
    /** The metro's app id on the card. */
    static final String METRO_APP_ID = "A000000632";

    private MetroPaths() {
    }

    /**
     * A paid recharge of the user's metro account, as the pay centre records it; returns its serial number. (The
     * recharges a user made before are set up through here.)
     */
    public static String recharge(BackendServer server, String user, int amount, boolean invoiced) {
        JsonObject metro = server.cloudCards.get(user).getAsJsonObject("metro");
        JsonArray recharges = metro.getAsJsonArray("recharges");
        String serial = String.format("MR%08d", recharges.size() + 1);
        JsonObject recharge = new JsonObject();
        recharge.addProperty("seqRechargeNo", serial);
        recharge.addProperty("seqTxnNo", "T" + serial);
        recharge.addProperty("orderId", "O" + serial);
        recharge.addProperty("amount", String.valueOf(amount));
        recharge.addProperty("payChannel", "17");
        recharge.addProperty("payChannelChs", "钱包支付");
        recharge.addProperty("rechargeStatus", "0");
        recharge.addProperty("txnTime", new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date()));
        recharge.addProperty("invoiceStatus", invoiced ? "1" : "0");
        JsonArray newest = new JsonArray();
        newest.add(recharge);
        newest.addAll(recharges);
        metro.add("recharges", newest);
        metro.addProperty("balance", metro.get("balance").getAsInt() + amount);
        return serial;
    }

    /** Called by CardPayPaths when a metro recharge order (bizType 301) is paid: it is recharged to the account. */
    static void paid(BackendServer server, JsonObject order) {
        String user = order.get("user").getAsString();
        JsonObject card = server.cloudCards.get(user);
        if (card != null && card.has("metro")) {
            recharge(server, user, order.get("transMoney").getAsInt(), false);
            JsonObject record = card.getAsJsonObject("metro").getAsJsonArray("recharges").get(0).getAsJsonObject();
            record.addProperty("orderId", order.get("orderNo").getAsString());
            if (!"wallet".equals(BackendServer.text(order, "channel"))) {
                record.addProperty("payChannel", "1");
                record.addProperty("payChannelChs", "银行卡快捷支付");
            }
        }
    }

    static void register(final BackendServer server) {
        server.on("/CloudCardCore/appService/metro/queryCardInfo", true, request -> {
            JsonObject metro = metro(server, request);
            JsonObject wallet = new JsonObject();
            wallet.addProperty("type", "00");
            wallet.addProperty("usableBalance", metro.get("balance").getAsString());
            wallet.addProperty("frozenAmount", "0");
            JsonArray wallets = new JsonArray();
            wallets.add(wallet);
            JsonObject info = new JsonObject();
            info.addProperty("cardNo", metro.get("cardNo").getAsString());
            info.addProperty("totalBalance", metro.get("balance").getAsString());
            info.addProperty("appId", METRO_APP_ID);
            info.add("wallets", wallets);
            info.addProperty("acctStatus", metro.get("acctStatus").getAsString());
            return info;
        });
        // Opens the metro account on the user's usable cloud card.
        server.on("/CloudCardCore/openCardMetro", true, request -> {
            JsonObject card = CloudCardPaths.usable(server, request);
            if (card.has("metro")) {
                throw new BackendServer.Refusal("600", "已开通地铁乘车");
            }
            JsonObject metro = new JsonObject();
            metro.addProperty("cardNo", "3100" + card.get("cardNo").getAsString().substring(4));
            metro.addProperty("balance", 0);
            metro.addProperty("acctStatus", "00");
            metro.addProperty("qrCodes", 0);
            metro.add("recharges", new JsonArray());
            card.add("metro", metro);
            return new JsonPrimitive("");
        });
        // A ride code of a usable account with at least one fare: its page's address comes as branchData.
        server.on("/CloudCardCore/appService/metro/genQRCode", true, request -> {
            JsonObject metro = metro(server, request);
            if (!"00".equals(metro.get("acctStatus").getAsString())) {
                throw new BackendServer.Refusal("600", "退款中，地铁码暂不可用");
            }
            if (metro.get("balance").getAsInt() < 180) {
                throw new BackendServer.Refusal("600", "余额不足，请充值后再尝试");
            }
            int serial = metro.get("qrCodes").getAsInt() + 1;
            metro.addProperty("qrCodes", serial);
            String code = metro.get("cardNo").getAsString() + String.format("%04d", serial);
            request.envelope.addProperty("branchData", server.url() + "/metro/qrcode?code=" + code);
            return new JsonPrimitive(code);
        });
        // The refund of the whole balance: the account is frozen as refunding and its recharges cleared; the balance
        // goes back by the newest recharges' channels first (to the wallet for a wallet payment).
        server.on("/CloudCardCore/appService/metro/applyRefund", true, request -> {
            JsonObject metro = metro(server, request);
            int left = metro.get("balance").getAsInt();
            if (!"00".equals(metro.get("acctStatus").getAsString()) || left <= 0) {
                throw new BackendServer.Refusal("600", "地铁云卡暂不能退款");
            }
            for (JsonElement element : metro.getAsJsonArray("recharges")) {
                JsonObject recharge = element.getAsJsonObject();
                int back = Math.min(left, Integer.parseInt(recharge.get("amount").getAsString()));
                if ("17".equals(recharge.get("payChannel").getAsString()) && server.wallets.containsKey(request.user)) {
                    WalletPaths.change(server.wallets.get(request.user), back, "地铁云卡退款");
                }
                left -= back;
            }
            metro.addProperty("acctStatus", "04");
            metro.addProperty("balance", 0);
            metro.add("recharges", new JsonArray());
            return new JsonPrimitive("");
        });
        // A page (start from 1) of pageSize recharges, newest first.
        server.on("/CloudCardCore/appService/metro/queryRechargeTrade", true, request -> {
            JsonArray recharges = metro(server, request).getAsJsonArray("recharges");
            int size = Integer.parseInt(request.get("pageSize"));
            int from = (Integer.parseInt(request.get("start")) - 1) * size;
            JsonArray page = new JsonArray();
            for (int i = Math.max(from, 0); i < Math.min(from + size, recharges.size()); i++) {
                page.add(recharges.get(i));
            }
            return page;
        });
        // One recharge in full; an invoice-able one (invoiceStatus 0) carries its invoice page's address as branchData.
        server.on("/CloudCardCore/appService/metro/queryRechargeTradeSingle", true, request -> {
            for (JsonElement element : metro(server, request).getAsJsonArray("recharges")) {
                JsonObject recharge = element.getAsJsonObject();
                if (recharge.get("seqRechargeNo").getAsString().equals(request.get("seqRechargeNo"))) {
                    JsonObject detail = recharge.deepCopy();
                    detail.addProperty("retCode", "00");
                    detail.addProperty("txnType", "01");
                    detail.addProperty("txnTypeChs", "充值");
                    detail.addProperty("goodsName", "地铁云卡充值");
                    if ("0".equals(recharge.get("invoiceStatus").getAsString())) {
                        request.envelope.addProperty("branchData", server.url() + "/metro/invoice?order=" + recharge.get("orderId").getAsString());
                    }
                    return detail;
                }
            }
            throw new BackendServer.Refusal("600", "充值记录不存在");
        });
    }

    private static JsonObject metro(BackendServer server, BackendServer.Request request) throws BackendServer.Refusal {
        JsonObject card = CloudCardPaths.card(server, request);
        if (!card.has("metro")) {
            throw new BackendServer.Refusal(NOT_OPENED, "未开通地铁乘车");
        }
        return card.getAsJsonObject("metro");
    }
}
