package com.draledor.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Part of the backend stand-in (see BackendServer): what a paid pay-centre order (see PayPaths) does to the user's
 * cloud card (see CloudCardPaths), by its bizType: 100 opens the card with the order's amount (transMoney) as its
 * balance, 101 adds the amount to the balance, 102 and 103 (equity week and month cards) mark paid the equity
 * purchase whose id the order carries (bizNo, the purchase chooseEquityCard made). The orders of the other
 * businesses go to their paths: 200 a bus-card recharge (NfcCardPaths), 300 a supply-station land
 * (HomeServicePaths), 301 a metro recharge (MetroPaths). And the customer service's audit of a refund application,
 * which the refund screens then show.
 */
public final class CardPayPaths {
    private CardPayPaths() {
    }

    /** Called by PayPaths when the order is paid. */
    static void paid(BackendServer server, JsonObject order) {
        String user = order.get("user").getAsString();
        JsonObject card = server.cloudCards.get(user);
        int amount = order.get("transMoney").getAsInt();
        switch (order.get("bizType").getAsString()) {
            case "100":
                if (card == null) {
                    CloudCardPaths.openCard(server, user, amount);
                }
                break;
            case "101":
                if (card != null) {
                    card.addProperty("balance", card.get("balance").getAsInt() + amount);
                }
                break;
            case "102":
            case "103":
                for (JsonElement item : card != null && card.has("equity") ? card.getAsJsonArray("equity") : new JsonArray()) {
                    JsonObject purchase = item.getAsJsonObject();
                    if (purchase.get("id").getAsString().equals(order.get("bizNo").getAsString())) {
                        purchase.addProperty("paid", true);
                        purchase.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
                    }
                }
                break;
            case "200":
                NfcCardPaths.paid(server, order);
                break;
            case "300":
                HomeServicePaths.landPaid(server, order);
                break;
            case "301":
                MetroPaths.paid(server, order);
                break;
            default:
                break;
        }
    }

    /**
     * The customer service approves the user's refund application: the discount (fen) the card had is kept back, the
     * rest is to be refunded once the user confirms it (approve status "9"). (Tests call it, in the back office's
     * place.)
     */
    public static void auditRefund(BackendServer server, String user, int discount) {
        JsonObject refund = server.cloudCards.get(user).getAsJsonObject("refund");
        refund.addProperty("discountMoney", String.valueOf(discount));
        refund.addProperty("refundMoney", String.valueOf(Integer.parseInt(refund.get("onlineMoney").getAsString()) - discount));
        refund.addProperty("approveResultStatus", "9");
        refund.addProperty("approveResultStr", "审核通过");
    }
}
