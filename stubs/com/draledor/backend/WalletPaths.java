/*
 * Serves the wallet endpoints by keeping each user's wallet JSON in server.wallets, created on
 * first use by wallet(), with open() refusing any wallet not in state 2 before most card, money
 * and password actions. Calls that take a pay password need a key handed out earlier by
 * getRandom4App, because random() refuses any randomKey not in the wallet's randoms. A two-step
 * action stores a pending step with a six-digit code through pending(). Its verify call passes the
 * token, kind and code to confirm(), which removes the step once the code matches, and the handler
 * then applies it. Balance changes go through change(), which puts the new trade at the head of
 * the list.
 */
package com.draledor.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.Random;
import java.util.UUID;

/**
 * Part of the backend stand-in (see BackendServer): the personal and enterprise e-wallet, /pay-center/lianlian/...
 * Each user's wallet is kept in server.wallets as JSON: state (0 not opened, 1 in review, 2 open, 3 cancelled),
 * sellerType (INNERUSER, or the user profile's sellerType such as INNERCOMPANY), payPassword, balance (cents),
 * cards, trades (newest first), randoms (the random keys handed out), pending (steps waiting for their SMS code, by
 * txnSeqno: kind, token, code, change of the balance in cents, description, card) and sms (the last code sent).
 * A pay password comes as the PassGuard stand-in's ciphertext (Base64 of the typed text) with a random key of this
 * server.
 */
final class WalletPaths {
    private static final String PATH = "/pay-center/lianlian/";
    /** bank name, bank code, card-number prefix */
    private static final String[][] BANKS = {
            {"中国工商银行", "01020000", "622202"},
            {"中国农业银行", "01030000", "622848"},
            {"中国银行", "01040000", "621661"},
            {"中国建设银行", "01050000", "621700"},
    };
    private static final String[][] CITIES = {{"贵阳市", "520100"}, {"遵义市", "520300"}};
    /** bank code, city code, branch name, CNAPS code */
    private static final String[][] BRANCHES = {
            {"01020000", "520100", "中国工商银行贵阳中华北路支行", "102701000011"},
            {"01020000", "520100", "中国工商银行贵阳延安中路支行", "102701000029"},
            {"01050000", "520100", "中国建设银行贵阳城北支行", "105701000012"},
    };
    private static final Random RANDOM = new Random();

    private WalletPaths() {
    }

    static void register(final BackendServer server) {
        server.on(PATH + "getRandom4App", true, request -> {
            JsonObject wallet = wallet(server, request.user);
            JsonObject random = new JsonObject();
            String key = UUID.randomUUID().toString();
            wallet.getAsJsonArray("randoms").add(key);
            random.addProperty("ret_code", "0000");
            random.addProperty("random_key", key);
            random.addProperty("random_value", UUID.randomUUID().toString().replace("-", ""));
            random.addProperty("license", "license-" + request.get("pkgName"));
            random.addProperty("rsa_public_content", "rsa-public");
            return random;
        });
        server.on(PATH + "queryUserInfo", true, request -> {
            JsonObject wallet = wallet(server, request.user);
            JsonObject info = new JsonObject();
            info.add("state", wallet.get("state"));
            info.add("sellerType", wallet.get("sellerType"));
            info.add("linkedAcctname", wallet.get("linkedAcctname"));
            return info;
        });
        server.on(PATH + "queryAcctinfo", true, request -> {
            JsonObject wallet = wallet(server, request.user);
            JsonObject info = new JsonObject();
            JsonArray accounts = new JsonArray();
            int state = wallet.get("state").getAsInt();
            if (state == 1 || state == 2) {
                String balance = yuan(wallet.get("balance").getAsLong());
                JsonObject account = new JsonObject();
                account.addProperty("oid_acctno", request.user);
                account.addProperty("acct_type", "USEROWN_AVAILABLE");
                account.addProperty("acct_state", "NORMAL");
                account.addProperty("amt_balcur", balance);
                account.addProperty("amt_balaval", balance);
                account.addProperty("amt_balfrz", "0.00");
                accounts.add(account);
            }
            info.addProperty("ret_code", "0000");
            info.addProperty("user_id", request.user);
            info.add("acctinfo_list", accounts);
            return info;
        });

        // Personal account: the bank card and its phone get an SMS code; the code, the pay password and the random
        // key open the account.
        server.on(PATH + "openacctApplyIndividual", true, request -> {
            JsonObject wallet = wallet(server, request.user);
            if (wallet.get("state").getAsInt() == 1 || wallet.get("state").getAsInt() == 2) {
                throw new BackendServer.Refusal("ACCT_EXIST", "账户已开通");
            }
            JsonObject card = card(request.get("linkedAcctno"));
            card.addProperty("phone", request.get("linkedPhone"));
            JsonObject step = pending(wallet, "openacct", 0, "");
            step.add("card", card);
            step.addProperty("idExp", request.get("idExp"));
            return sent(step);
        });
        server.on(PATH + "openacctVerifyIndividual", true, request -> {
            JsonObject wallet = wallet(server, request.user);
            JsonObject step = confirm(wallet, request, "openacct");
            random(wallet, request);
            wallet.addProperty("payPassword", plain(request.get("password")));
            wallet.addProperty("state", 2);
            wallet.addProperty("sellerType", "INNERUSER");
            wallet.addProperty("idExp", step.get("idExp").getAsString());
            wallet.getAsJsonArray("cards").add(step.get("card"));
            return new JsonObject();
        });

        // Enterprise account: the withdraw account and the legal representative; it goes to review (state 1).
        server.on(PATH + "openacctApplyEnterprise", true, request -> {
            JsonObject wallet = wallet(server, request.user);
            if (wallet.get("state").getAsInt() == 1 || wallet.get("state").getAsInt() == 2) {
                throw new BackendServer.Refusal("ACCT_EXIST", "账户已开通");
            }
            random(wallet, request);
            wallet.addProperty("payPassword", plain(request.get("password")));
            wallet.addProperty("state", 1);
            wallet.addProperty("linkedAcctname", request.get("linkedAcctName"));
            wallet.add("enterprise", request.params.deepCopy());
            JsonArray cards = new JsonArray();
            cards.add(enterpriseCard(request.get("linkedAcctno"), request.get("linkedBankcode"), request.get("linkedBrbankname")));
            wallet.add("cards", cards);
            return new JsonObject();
        });
        server.on(PATH + "uploadPhotos", true, request -> {
            JsonObject wallet = wallet(server, request.user);
            if (!wallet.has("enterprise")) {
                throw new BackendServer.Refusal("NO_APPLY", "请先提交开户信息");
            }
            if (request.get("idPortrait").isEmpty() || request.get("idEmblem").isEmpty()) {
                throw new BackendServer.Refusal("PHOTO_EMPTY", "请上传身份证照片");
            }
            wallet.getAsJsonObject("enterprise").addProperty("idPortrait", request.get("idPortrait"));
            wallet.getAsJsonObject("enterprise").addProperty("idEmblem", request.get("idEmblem"));
            return new JsonObject();
        });
        server.on(PATH + "enterpriseChangeCard", true, request -> {
            JsonObject wallet = open(server, request);
            password(wallet, request);
            JsonArray cards = new JsonArray();
            cards.add(enterpriseCard(request.get("linkedAcctno"), request.get("linkedBankcode"), request.get("linkedBrbankname")));
            wallet.add("cards", cards);
            wallet.addProperty("linkedAcctname", request.get("linkedAcctname"));
            return new JsonObject();
        });
        server.on(PATH + "queryLianlianCity", false, request -> {
            JsonArray cities = new JsonArray();
            for (String[] city : CITIES) {
                if (city[0].equals(request.get("cityName"))) {
                    JsonObject found = new JsonObject();
                    found.addProperty("areaCode", city[1]);
                    cities.add(found);
                }
            }
            return cities;
        });
        server.on(PATH + "queryLianlianBank", false, request -> banks(request.get("bankName")));
        server.on(PATH + "queryLianlianBankNotBasic", false, request -> banks(""));
        server.on(PATH + "querynCapscode", false, request -> {
            JsonArray branches = new JsonArray();
            for (String[] branch : BRANCHES) {
                if (branch[0].equals(request.get("bankCode")) && branch[1].equals(request.get("cityCode"))
                        && branch[2].contains(request.get("brabankName"))) {
                    JsonObject found = new JsonObject();
                    found.addProperty("brabank_name", branch[2]);
                    found.addProperty("cnaps_code", branch[3]);
                    branches.add(found);
                }
            }
            return branches;
        });

        // Bank cards.
        server.on(PATH + "queryLinkedacct", true, request -> wallet(server, request.user).getAsJsonArray("cards").deepCopy());
        server.on(PATH + "newBindCardIndividual", true, request -> {
            JsonObject wallet = open(server, request);
            password(wallet, request);
            if (findCard(wallet, request.get("linkedAcctno")) != null) {
                throw new BackendServer.Refusal("CARD_BOUND", "该银行卡已绑定");
            }
            JsonObject card = card(request.get("linkedAcctno"));
            card.addProperty("phone", request.get("linkedPhone"));
            JsonObject step = pending(wallet, "bindcard", 0, "");
            step.add("card", card);
            return sent(step);
        });
        server.on(PATH + "bindCardVerify", true, request -> {
            JsonObject wallet = open(server, request);
            JsonObject step = confirm(wallet, request, "bindcard");
            wallet.getAsJsonArray("cards").add(step.get("card"));
            JsonObject bound = new JsonObject();
            bound.addProperty("linked_agrtno", "A" + step.get("txnSeqno").getAsString());
            bound.addProperty("accp_txno", step.get("txnSeqno").getAsString());
            return bound;
        });
        server.on(PATH + "removeBindCardIndividual", true, request -> {
            JsonObject wallet = open(server, request);
            password(wallet, request);
            JsonObject card = findCard(wallet, request.get("linkedAcctno"));
            if (card == null) {
                throw new BackendServer.Refusal("CARD_NOT_BOUND", "银行卡未绑定");
            }
            wallet.getAsJsonArray("cards").remove(card);
            return new JsonObject();
        });

        // Money: a recharge from a bound card waits for its SMS code; a withdraw to a bound card is done at once.
        server.on(PATH + "paymentBankcard", true, request -> {
            JsonObject wallet = open(server, request);
            password(wallet, request);
            boundCard(wallet, request.get("linkedAcctno"));
            long cents = cents(request.get("totalAmount"));
            JsonObject step = pending(wallet, request.get("txnType"), cents, "账户充值");
            JsonObject answer = new JsonObject();
            answer.add("token", step.get("token"));
            answer.add("txn_seqno", step.get("txnSeqno"));
            return answer;
        });
        server.on(PATH + "withDrawal", true, request -> {
            JsonObject wallet = open(server, request);
            password(wallet, request);
            boundCard(wallet, request.get("linkedAcctno"));
            long cents = new BigDecimal(request.get("totalAmount")).longValueExact();
            if (cents <= 0) {
                throw new BackendServer.Refusal("AMOUNT_ERROR", "金额有误");
            }
            if (cents > wallet.get("balance").getAsLong()) {
                throw new BackendServer.Refusal("BALANCE_NOT_ENOUGH", "余额不足");
            }
            String txnSeqno = change(wallet, -cents, "余额提现");
            JsonObject answer = new JsonObject();
            answer.addProperty("isNext", "false");
            answer.addProperty("token", "");
            answer.addProperty("txnSeqno", txnSeqno);
            return answer;
        });
        server.on(PATH + "validationSms", true, request -> {
            if ("MERCHANT".equals(request.get("payerType"))) {
                return PayPaths.walletSms(server, request);
            }
            JsonObject wallet = open(server, request);
            JsonObject step = confirm(wallet, request, request.get("validationType"));
            if (step.get("change").getAsLong() + wallet.get("balance").getAsLong() < 0) {
                throw new BackendServer.Refusal("BALANCE_NOT_ENOUGH", "余额不足");
            }
            change(wallet, step.get("change").getAsLong(), step.get("description").getAsString());
            return new JsonObject();
        });
        server.on(PATH + "tradeList", true, request -> {
            JsonObject wallet = wallet(server, request.user);
            int type = Integer.parseInt(request.get("tradeType"));
            int page = Integer.parseInt(request.get("startPage"));
            int size = Integer.parseInt(request.get("pageSize"));
            JsonArray matching = new JsonArray();
            for (JsonElement trade : wallet.getAsJsonArray("trades")) {
                int kind = trade.getAsJsonObject().get("type").getAsInt();
                if (type == 0 || type == kind) {
                    matching.add(trade);
                }
            }
            JsonArray result = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(page * size, matching.size()); i++) {
                result.add(matching.get(i));
            }
            return result;
        });

        // Pay password.
        server.on(PATH + "changePassword", true, request -> {
            JsonObject wallet = open(server, request);
            password(wallet, request);
            wallet.addProperty("payPassword", plain(request.get("passwordNew")));
            return new JsonObject();
        });
        server.on(PATH + "findPassword", true, request -> {
            JsonObject wallet = open(server, request);
            boundCard(wallet, request.get("linkedAcctno"));
            return sent(pending(wallet, "findpassword", 0, ""));
        });
        server.on(PATH + "findPasswordVerify", true, request -> {
            JsonObject wallet = open(server, request);
            random(wallet, request);
            confirm(wallet, request, "findpassword");
            wallet.addProperty("payPassword", plain(request.get("password")));
            return new JsonObject();
        });
        server.on(PATH + "cancelApply", true, request -> {
            JsonObject wallet = open(server, request);
            password(wallet, request);
            wallet.addProperty("state", 3);
            return new JsonObject();
        });
    }

    /** The user's wallet, made empty (not opened) on first use. */
    private static JsonObject wallet(BackendServer server, String user) {
        return server.wallets.computeIfAbsent(user, u -> {
            JsonObject profile = server.users.get(u);
            JsonObject wallet = new JsonObject();
            wallet.addProperty("state", 0);
            wallet.addProperty("sellerType", profile != null && profile.has("sellerType") ? profile.get("sellerType").getAsString() : "INNERUSER");
            wallet.addProperty("linkedAcctname", profile != null && profile.has("realAuthName") ? profile.get("realAuthName").getAsString() : "");
            wallet.addProperty("balance", 0L);
            wallet.add("cards", new JsonArray());
            wallet.add("trades", new JsonArray());
            wallet.add("randoms", new JsonArray());
            wallet.add("pending", new JsonObject());
            return wallet;
        });
    }

    /** The wallet of an open account (state 2). */
    static JsonObject open(BackendServer server, BackendServer.Request request) throws BackendServer.Refusal {
        JsonObject wallet = wallet(server, request.user);
        if (wallet.get("state").getAsInt() != 2) {
            throw new BackendServer.Refusal("ACCT_NOT_OPEN", "账户未开通");
        }
        return wallet;
    }

    private static void random(JsonObject wallet, BackendServer.Request request) throws BackendServer.Refusal {
        if (!wallet.getAsJsonArray("randoms").contains(new com.google.gson.JsonPrimitive(request.get("randomKey")))) {
            throw new BackendServer.Refusal("RANDOM_INVALID", "随机因子已失效");
        }
    }

    /** Checks the pay password (field "password") sent with a random key of this server. */
    static void password(JsonObject wallet, BackendServer.Request request) throws BackendServer.Refusal {
        random(wallet, request);
        if (!plain(request.get("password")).equals(wallet.get("payPassword").getAsString())) {
            throw new BackendServer.Refusal("PASSWORD_ERROR", "支付密码错误");
        }
    }

    private static String plain(String cipher) throws BackendServer.Refusal {
        try {
            String text = new String(Base64.getDecoder().decode(cipher), StandardCharsets.UTF_8);
            if (text.isEmpty()) {
                throw new IllegalArgumentException();
            }
            return text;
        } catch (IllegalArgumentException e) {
            throw new BackendServer.Refusal("PASSWORD_ERROR", "支付密码格式错误");
        }
    }

    /** A step that waits for an SMS code: the code is "sent" (kept as the wallet's sms). */
    private static JsonObject pending(JsonObject wallet, String kind, long change, String description) {
        JsonObject step = new JsonObject();
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        step.addProperty("txnSeqno", "T" + System.nanoTime());
        step.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
        step.addProperty("kind", kind);
        step.addProperty("code", code);
        step.addProperty("change", change);
        step.addProperty("description", description);
        wallet.getAsJsonObject("pending").add(step.get("txnSeqno").getAsString(), step);
        wallet.addProperty("sms", code);
        return step;
    }

    private static JsonObject sent(JsonObject step) {
        JsonObject answer = new JsonObject();
        answer.add("token", step.get("token"));
        answer.add("txnSeqno", step.get("txnSeqno"));
        return answer;
    }

    /** The waiting step of this kind with the request's token (and txnSeqno when sent), once its code matches. */
    private static JsonObject confirm(JsonObject wallet, BackendServer.Request request, String kind) throws BackendServer.Refusal {
        JsonObject pending = wallet.getAsJsonObject("pending");
        for (String txnSeqno : pending.keySet()) {
            JsonObject step = pending.getAsJsonObject(txnSeqno);
            if (step.get("token").getAsString().equals(request.get("token")) && step.get("kind").getAsString().equals(kind)
                    && (request.get("txnSeqno").isEmpty() || txnSeqno.equals(request.get("txnSeqno")))) {
                if (!step.get("code").getAsString().equals(request.get("verifyCode"))) {
                    throw new BackendServer.Refusal("SMS_ERROR", "验证码错误");
                }
                pending.remove(txnSeqno);
                return step;
            }
        }
        throw new BackendServer.Refusal("TOKEN_INVALID", "请先获取验证码");
    }

    /** Changes the balance and records the trade; returns its number. */
    static String change(JsonObject wallet, long cents, String description) {
        wallet.addProperty("balance", wallet.get("balance").getAsLong() + cents);
        JsonObject trade = new JsonObject();
        String orderNo = "W" + System.nanoTime();
        trade.addProperty("orderNo", orderNo);
        trade.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        trade.addProperty("payMoney", String.valueOf(Math.abs(cents)));
        trade.addProperty("description", description);
        trade.addProperty("type", cents > 0 ? 1 : 2);
        JsonArray trades = new JsonArray();
        trades.add(trade);
        trades.addAll(wallet.getAsJsonArray("trades"));
        wallet.add("trades", trades);
        return orderNo;
    }

    private static long cents(String yuan) throws BackendServer.Refusal {
        try {
            long cents = new BigDecimal(yuan).movePointRight(2).longValueExact();
            if (cents > 0) {
                return cents;
            }
        } catch (ArithmeticException | NumberFormatException e) {
            // falls through to the refusal
        }
        throw new BackendServer.Refusal("AMOUNT_ERROR", "金额有误");
    }

    static String yuan(long cents) {
        return BigDecimal.valueOf(cents, 2).toPlainString();
    }

    /** A personal card: its bank comes from the card number's prefix; other banks are not served. */
    private static JsonObject card(String acctNo) throws BackendServer.Refusal {
        for (String[] bank : BANKS) {
            if (acctNo.startsWith(bank[2]) && acctNo.length() >= 16) {
                return enterpriseCard(acctNo, bank[1], bank[0]);
            }
        }
        throw new BackendServer.Refusal("CARD_UNSUPPORTED", "暂不支持该银行卡");
    }

    private static JsonObject enterpriseCard(String acctNo, String bankCode, String bankName) {
        JsonObject card = new JsonObject();
        card.addProperty("acctNo", acctNo);
        card.addProperty("bankName", bankName);
        card.addProperty("bankCode", bankCode);
        return card;
    }

    private static JsonObject findCard(JsonObject wallet, String acctNo) {
        for (JsonElement card : wallet.getAsJsonArray("cards")) {
            if (card.getAsJsonObject().get("acctNo").getAsString().equals(acctNo)) {
                return card.getAsJsonObject();
            }
        }
        return null;
    }

    private static void boundCard(JsonObject wallet, String acctNo) throws BackendServer.Refusal {
        if (findCard(wallet, acctNo) == null) {
            throw new BackendServer.Refusal("CARD_NOT_BOUND", "银行卡未绑定");
        }
    }

    private static JsonArray banks(String keyword) {
        JsonArray banks = new JsonArray();
        for (String[] bank : BANKS) {
            if (bank[0].contains(keyword)) {
                JsonObject found = new JsonObject();
                found.addProperty("bankName", bank[0]);
                found.addProperty("bankCode", bank[1]);
                banks.add(found);
            }
        }
        return banks;
    }
}
