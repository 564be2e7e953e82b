/*
 * Answers the bus-card recharge paths in server.nfcCard, keyed "pay:" and "recharge:". Every
 * handler goes through on and plain, which check and decipher the request and encipher the whole
 * answer. A recharge must follow the calls in order: queryPayInfo turns the payment recorded by
 * paid into a PAY_SUCCESS recharge; getLoadInfo hands the init APDU; apduDictateForLoad checks the
 * card's MAC1 and sets TRADING; confirmRecharge checks the card's answer and sets TRADE_SUCCESS or
 * marks the recharge unloaded. A recharge left in TRADING is settled by unsettledRecharge, which
 * compares the card's balance with oldBal plus reloadBal.
 */
package com.draledor.backend;

import com.draledor.nfccard.StandInCard;
import com.prineno.common.CipherUtil;
import com.prineno.common.TransUtil;
import com.prineno.tsm.fw.common.util.Base64;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Date;
import java.util.Locale;

/**
 * Part of the backend stand-in (see BackendServer): the physical bus card's recharge core (BusCardRechargeCore).
 * It hands the APDUs the app runs on the card, reads the card's answers (the stand-in card's forms, see
 * StandInCard), and keeps in server.nfcCard the payments of recharges ("pay:" + payId: user, amount in fen, paid)
 * and the recharges ("recharge:" + orderId: card, amount, payId, tradeStatus PAY_SUCCESS paid and not written,
 * TRADING being written (unloaded once the card's answer to the load did not prove it), TRADE_SUCCESS written,
 * TRADE_FAIL not written after all, REFUNDING / REFUND).
 */
public final class NfcCardPaths {
    static final String BC = "/BusCardRechargeCore/business/BC/";
    /** The POS the recharges are sold under (the app's CardInfo.POSID), the card's terminal of the load. */
    static final String POS = "123456120042";
    static final String SELECT_APP = "00A4040009A00000000386980701";

    private NfcCardPaths() {
    }

    /** Called by CardPayPaths when a recharge order (bizType 200) is paid: it is the payment queryPayInfo finds. */
    static void paid(BackendServer server, JsonObject order) {
        JsonObject pay = new JsonObject();
        pay.addProperty("user", order.get("user").getAsString());
        pay.addProperty("amount", order.get("transMoney").getAsInt());
        server.nfcCard.put("pay:" + order.get("orderNo").getAsString(), pay);
    }

    /** The recharge of the order id as JSON text, null without one. */
    public static String recharge(BackendServer server, String orderId) {
        JsonObject recharge = server.nfcCard.get("recharge:" + orderId);
        if (recharge == null) {
            return null;
        }
        synchronized (recharge) { // applyPrint adds the invoice on the server's thread
            return recharge.toString();
        }
    }

    /**
     * A recharge of the user's card, paid with the payment payId, in the trade state; returns its order id. (The
     * recharges a user made before are set up through here.)
     */
    public static String addRecharge(BackendServer server, String user, String cardId, String payId, int amount, String tradeStatus) {
        String orderId = "BC" + System.nanoTime();
        JsonObject recharge = new JsonObject();
        recharge.addProperty("user", user);
        recharge.addProperty("orderId", orderId);
        recharge.addProperty("payId", payId);
        recharge.addProperty("cardId", cardId);
        recharge.addProperty("reloadBal", String.valueOf(amount));
        recharge.addProperty("discountAmount", "0");
        recharge.addProperty("handlindAmount", "0");
        recharge.addProperty("payType", "1");
        recharge.addProperty("applyTime", new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date()));
        recharge.addProperty("tradeStatus", tradeStatus);
        server.nfcCard.put("recharge:" + orderId, recharge);
        return orderId;
    }

    static void register(final BackendServer server) {
        registerRecords(server);
        on(server, BC + "busCardInfo/selectCardApply", request -> {
            JsonObject answer = ok();
            answer.add("apduList", apdus(new String[][]{{"00A40000023F00", "select"}, {SELECT_APP, "selectApp"},
                    {"00B095001E", "publicInfo"}, {"805C000204", "balance"}}));
            return answer;
        });
        on(server, BC + "busCardInfo/validateCard", request -> {
            JsonObject params = plain(request);
            JsonObject answers = answers(params);
            if (answers == null) {
                return refused("读卡失败，请重新贴卡");
            }
            String cardId = answers.get("publicInfo").getAsString().substring(20, 40);
            int balance = Integer.parseInt(answers.get("balance").getAsString().substring(0, 8), 16);
            JsonObject answer = card(cardId, balance);
            JsonObject pending = pendingOf(server, cardId);
            if (pending != null) {
                JsonObject record = new JsonObject();
                record.addProperty("status", "PAY_SUCCESS".equals(BackendServer.text(pending, "tradeStatus")) ? "0" : "1");
                for (String name : new String[]{"orderId", "payId", "reloadBal", "cardId", "applyTime"}) {
                    record.addProperty(name, BackendServer.text(pending, name));
                }
                record.addProperty("cardSeq", BackendServer.text(pending, "orderId"));
                record.addProperty("centerSeq", BackendServer.text(pending, "orderId"));
                record.addProperty("posId", POS);
                record.addProperty("opdt", BackendServer.text(pending, "applyTime"));
                answer.add("pendingRecord", record);
            }
            return answer;
        });
        // After the cashier: the paid payment becomes a recharge of the card, to be written (msg: its order id).
        on(server, BC + "background/queryPayInfo", request -> {
            JsonObject params = plain(request);
            JsonObject pay = server.nfcCard.get("pay:" + params.get("payId").getAsString());
            if (pay == null || !request.user.equals(BackendServer.text(pay, "user"))) {
                return refused("未查询到支付结果");
            }
            if (!pay.has("orderId")) {
                pay.addProperty("orderId", addRecharge(server, request.user, params.get("cardId").getAsString(),
                        params.get("payId").getAsString(), pay.get("amount").getAsInt(), "PAY_SUCCESS"));
            }
            JsonObject answer = ok();
            answer.addProperty("msg", BackendServer.text(pay, "orderId"));
            return answer;
        });
        // The write: the card's purse is selected and initialized for loading the recharge's amount.
        on(server, BC + "busCardInfo/getLoadInfo", request -> {
            JsonObject params = plain(request);
            JsonObject recharge = server.nfcCard.get("recharge:" + params.get("orderId").getAsString());
            if (recharge == null || !BackendServer.text(recharge, "cardId").equals(params.get("cardId").getAsString())
                    || !"PAY_SUCCESS".equals(BackendServer.text(recharge, "tradeStatus"))) {
                return refused("没有此卡待写入的充值");
            }
            JsonObject answer = ok();
            answer.addProperty("cardId", BackendServer.text(recharge, "cardId"));
            answer.addProperty("tmpposcode", POS);
            answer.add("apduList", apdus(new String[][]{{SELECT_APP, "selectApp"},
                    {"805000020B01" + amount(recharge) + POS, "init"}}));
            return answer;
        });
        // The card's MAC1 is checked and the load command with MAC2 handed; the recharge is being written.
        on(server, BC + "busCardInfo/apduDictateForLoad", request -> {
            JsonObject params = plain(request);
            JsonObject recharge = server.nfcCard.get("recharge:" + params.get("orderId").getAsString());
            JsonObject answers = answers(params);
            if (recharge == null || answers == null || !answers.has("init")) {
                return refused("圈存初始化失败");
            }
            String init = answers.get("init").getAsString();
            String amount = amount(recharge);
            String random = init.substring(16, 24);
            if (init.length() < 36 || !StandInCard.mac(init.substring(0, 8) + amount + "02" + POS + random).equals(init.substring(24, 32))) {
                return refused("卡片校验失败");
            }
            String date = params.get("txndate").getAsString();
            String time = params.get("txntime").getAsString();
            recharge.addProperty("oldBal", Integer.parseInt(init.substring(0, 8), 16));
            recharge.addProperty("loadAt", date + time);
            recharge.addProperty("tradeStatus", "TRADING");
            JsonObject answer = ok();
            answer.addProperty("orderId", BackendServer.text(recharge, "orderId"));
            answer.addProperty("tmpposcode", POS);
            answer.add("apduList", apdus(new String[][]{{"805200000B" + date + time
                    + StandInCard.mac(amount + "02" + POS + date + time + random), "load"}}));
            return answer;
        });
        // The card's TAC proves the load: the recharge is written and the card's new balance answered.
        on(server, BC + "busCardInfo/confirmRecharge", request -> {
            JsonObject params = plain(request);
            JsonObject recharge = server.nfcCard.get("recharge:" + params.get("orderId").getAsString());
            if (recharge == null || !"TRADING".equals(BackendServer.text(recharge, "tradeStatus"))) {
                return refused("没有写卡中的充值");
            }
            int oldBal = recharge.get("oldBal").getAsInt();
            int newBal = oldBal + recharge.get("reloadBal").getAsInt();
            String result = params.get("executeResult").getAsString();
            String loadAt = BackendServer.text(recharge, "loadAt");
            boolean loaded = result.endsWith("9000") && result.length() >= 12 && StandInCard.mac(
                    String.format(Locale.ROOT, "%08X", newBal) + amount(recharge) + loadAt).substring(0, 8).equals(result.substring(0, 8));
            JsonObject answer = loaded ? ok() : refused("写卡失败");
            if (loaded) {
                recharge.addProperty("tradeStatus", "TRADE_SUCCESS");
            } else {
                recharge.addProperty("unloaded", true);
            }
            answer.addProperty("srcBal", String.valueOf(loaded ? newBal : oldBal));
            return answer;
        });
        // A recharge left being written: the card's balance tells whether the load went through.
        on(server, BC + "busCardInfo/getUnsettledApdu", request -> {
            JsonObject answer = ok();
            answer.add("apduList", apdus(new String[][]{{SELECT_APP, "selectApp"}, {"805C000204", "balance"}}));
            return answer;
        });
        on(server, BC + "busCardInfo/unsettledRecharge", request -> {
            JsonObject params = plain(request);
            JsonObject recharge = server.nfcCard.get("recharge:" + params.get("orderId").getAsString());
            String balance = params.has("balance") ? params.get("balance").getAsString() : "";
            if (recharge == null || !"TRADING".equals(BackendServer.text(recharge, "tradeStatus")) || !balance.endsWith("9000")) {
                return refused("未决交易处理失败，请重新贴卡");
            }
            int now = Integer.parseInt(balance.substring(0, 8), 16);
            boolean loaded = now == recharge.get("oldBal").getAsInt() + recharge.get("reloadBal").getAsInt();
            recharge.addProperty("tradeStatus", loaded ? "TRADE_SUCCESS" : "TRADE_FAIL");
            JsonObject answer = ok();
            answer.addProperty("msg", loaded ? "上笔充值已写入卡片" : "上笔充值未写入卡片，可在交易记录中申请退款");
            answer.addProperty("srcBal", String.valueOf(now));
            return answer;
        });
    }

    /** The user's recharges: records, refunds and e-invoices. */
    private static void registerRecords(final BackendServer server) {
        // A page of the user's recharges, newest first, of one trade state (all when empty).
        on(server, BC + "busCardInfo/getBusCardTransForApp", request -> {
            JsonObject params = plain(request);
            String state = params.has("tradeState") ? params.get("tradeState").getAsString() : "";
            int limit = Integer.parseInt(params.get("limit").getAsString());
            int page = Integer.parseInt(params.get("startPage").getAsString());
            JsonArray results = new JsonArray();
            List<JsonObject> mine = rechargesOf(server, request.user);
            for (int i = (page - 1) * limit, n = 0; i < mine.size() && n < limit; i++) {
                if (state.isEmpty() || state.equals(BackendServer.text(mine.get(i), "tradeStatus"))) {
                    results.add(mine.get(i));
                    n++;
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("results", results);
            return answer;
        });
        // The refund of a recharge that never reached the card (also one whose write the card cut off before its load):
        // its money goes back through the pay centre.
        on(server, BC + "background/refundFromUser", request -> {
            for (JsonObject recharge : rechargesOf(server, request.user)) {
                if (BackendServer.text(recharge, "payId").equals(request.get("payId"))) {
                    String status = BackendServer.text(recharge, "tradeStatus");
                    if (!"TRADE_FAIL".equals(status) && !"PAY_SUCCESS".equals(status)
                            && !("TRADING".equals(status) && recharge.has("unloaded"))) {
                        throw new BackendServer.Refusal("REFUND_REFUSED", "此笔充值不能退款");
                    }
                    recharge.addProperty("tradeStatus", "REFUNDING");
                    return new JsonPrimitive("");
                }
            }
            throw new BackendServer.Refusal("NO_RECHARGE", "未找到此笔充值");
        });
        // The written recharges whose invoice was (isPrinted 1) or was not (0) applied for, ten a page.
        on(server, BC + "invoice/queryRechargeList", request -> {
            boolean printed = "1".equals(request.get("isPrinted"));
            int page = Integer.parseInt(request.get("startPage"));
            JsonArray records = new JsonArray();
            int skip = (page - 1) * 10;
            for (JsonObject recharge : rechargesOf(server, request.user)) {
                if ("TRADE_SUCCESS".equals(BackendServer.text(recharge, "tradeStatus")) && recharge.has("invoice") == printed
                        && skip-- <= 0 && records.size() < 10) {
                    JsonObject record = new JsonObject();
                    record.addProperty("time", BackendServer.text(recharge, "applyTime"));
                    record.addProperty("cardno", BackendServer.text(recharge, "cardId"));
                    record.addProperty("tradeno", BackendServer.text(recharge, "orderId"));
                    record.addProperty("money", BackendServer.text(recharge, "reloadBal"));
                    record.addProperty("printstatus", printed ? "7" : "");
                    records.add(record);
                }
            }
            return records;
        });
        // The application for an invoice of the chosen recharges, under the title; it waits for review ("7").
        on(server, BC + "invoice/applyPrint", request -> {
            if (request.get("header").isEmpty() || request.get("no").isEmpty()) {
                throw new BackendServer.Refusal("NO_TITLE", "请填写发票抬头");
            }
            List<JsonObject> chosen = new ArrayList<>();
            for (String orderId : request.get("tradeNo").split(",")) {
                JsonObject recharge = server.nfcCard.get("recharge:" + orderId);
                if (recharge == null || !request.user.equals(BackendServer.text(recharge, "user"))
                        || !"TRADE_SUCCESS".equals(BackendServer.text(recharge, "tradeStatus")) || recharge.has("invoice")) {
                    throw new BackendServer.Refusal("NOT_PRINTABLE", "订单" + orderId + "不能开票");
                }
                chosen.add(recharge);
            }
            for (JsonObject recharge : chosen) {
                JsonObject invoice = new JsonObject();
                invoice.addProperty("header", request.get("header"));
                invoice.addProperty("no", request.get("no"));
                invoice.addProperty("type", request.get("type"));
                synchronized (recharge) {
                    recharge.add("invoice", invoice);
                }
            }
            return new JsonObject();
        });
    }

    private static List<JsonObject> rechargesOf(BackendServer server, String user) {
        List<JsonObject> mine = new ArrayList<>();
        for (Map.Entry<String, JsonObject> entry : server.nfcCard.entrySet()) {
            if (entry.getKey().startsWith("recharge:") && user.equals(BackendServer.text(entry.getValue(), "user"))) {
                mine.add(entry.getValue());
            }
        }
        mine.sort((a, b) -> BackendServer.text(b, "orderId").compareTo(BackendServer.text(a, "orderId")));
        return mine;
    }

    /** The recharge core answers in the app's cipher (ProtoUtil.setCipher), the whole answer. */
    private static void on(BackendServer server, String path, BackendServer.Handler handler) {
        server.onBody(path, true, handler, data -> {
            try {
                String d1 = TransUtil.GetRan(8);
                String d2 = TransUtil.GetRan(8);
                String en = CipherUtil.EnData(d1, d2, Base64.encode(data.toString().getBytes("UTF-8")));
                JsonObject txn = new JsonObject();
                txn.addProperty("deDivisor1", d1);
                txn.addProperty("deDivisor2", d2);
                txn.addProperty("enData", en);
                txn.addProperty("mac", CipherUtil.CipherMac(d1, d2, d1 + d2 + en, ""));
                return txn.toString();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }

    private static JsonObject pendingOf(BackendServer server, String cardId) {
        for (JsonObject recharge : server.nfcCard.values()) {
            String status = BackendServer.text(recharge, "tradeStatus");
            if (cardId.equals(BackendServer.text(recharge, "cardId")) && ("PAY_SUCCESS".equals(status) || "TRADING".equals(status))) {
                return recharge;
            }
        }
        return null;
    }

    private static JsonObject card(String cardId, int balance) {
        JsonObject answer = ok();
        answer.addProperty("cardId", cardId);
        answer.addProperty("outId", cardId);
        answer.addProperty("srcBal", String.valueOf(balance));
        answer.addProperty("cardType", "4");
        answer.addProperty("cardKind", "F5");
        answer.addProperty("name", "贵阳公交卡");
        answer.addProperty("cardIssuer", "贵阳");
        answer.addProperty("cardIssuerCode", "00");
        return answer;
    }

    /** The request's data, sent as the app's cipher (ProtoUtil.setCipher): the MAC checked, the data deciphered. */
    private static JsonObject plain(BackendServer.Request request) throws BackendServer.Refusal {
        try {
            String d1 = request.get("deDivisor1");
            String d2 = request.get("deDivisor2");
            String en = request.get("enData");
            if (!CipherUtil.CheckMac(d1, d2, d1 + d2 + en, "", request.get("mac"))) {
                throw new BackendServer.Refusal("MAC_ERROR", "报文校验失败");
            }
            String json = new String(Base64.decode(CipherUtil.DeData(d1, d2, en)), "UTF-8");
            return JsonParser.parseString(json).getAsJsonObject();
        } catch (BackendServer.Refusal refusal) {
            throw refusal;
        } catch (Exception e) {
            throw new BackendServer.Refusal("PARAM_ERROR", "参数错误");
        }
    }

    /**
     * The card's answers by result key: as executeCode / executeResult, comma-joined in the same order, or else
     * named one by one by the result keys handed out; null when one failed.
     */
    private static JsonObject answers(JsonObject params) {
        JsonObject answers = new JsonObject();
        if (params.has("executeCode") && params.has("executeResult")) {
            String[] codes = params.get("executeCode").getAsString().split(",");
            String[] results = params.get("executeResult").getAsString().split(",", -1);
            for (int i = 0; i < codes.length; i++) {
                answers.addProperty(keyOf(codes[i]), i < results.length ? results[i] : "");
            }
        } else {
            for (String key : new String[]{"publicInfo", "balance", "init", "load"}) {
                if (params.has(key)) {
                    answers.add(key, params.get(key));
                }
            }
        }
        for (String key : answers.keySet()) {
            if (!answers.get(key).getAsString().endsWith("9000")) {
                return null;
            }
        }
        return answers;
    }

    private static String keyOf(String apdu) {
        if (apdu.startsWith("00B095")) {
            return "publicInfo";
        } else if (apdu.startsWith("805C")) {
            return "balance";
        } else if (apdu.startsWith("8050")) {
            return "init";
        } else if (apdu.startsWith("8052")) {
            return "load";
        }
        return apdu;
    }

    private static JsonArray apdus(String[][] commands) {
        JsonArray list = new JsonArray();
        for (int i = 0; i < commands.length; i++) {
            JsonObject apdu = new JsonObject();
            apdu.addProperty("cmdNum", String.valueOf(i + 1));
            apdu.addProperty("apdu", commands[i][0]);
            apdu.addProperty("resultKey", commands[i][1]);
            apdu.addProperty("cardKind", "F5");
            list.add(apdu);
        }
        return list;
    }

    private static String amount(JsonObject recharge) {
        return String.format(Locale.ROOT, "%08X", recharge.get("reloadBal").getAsInt());
    }

    private static JsonObject ok() {
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.addProperty("msg", "");
        return answer;
    }

    private static JsonObject refused(String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("success", false);
        answer.addProperty("msg", msg);
        return answer;
    }

}
