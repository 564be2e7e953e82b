// Stand-in for the native library hcecos behind com.draledor.jnihce.ApduUtil, which can't be had: a Robolectric
// shadow of its native methods, loaded by the tests and the program's start (src/test/resources/robolectric.properties).
// It is the e-purse the phone emulates on the bus reader (PBOC): SELECT of the transport AID, GET BALANCE,
// INITIALIZE FOR PURCHASE and PURCHASE. Answers are "code|hex": 00 done, 01 refused, 12 the purchase needs its process
// key (the reader's purchase fields follow), then PurchaseSemioffline checks the key and debits: 10 done (TAC, MAC2),
// 11 refused. Parameters come from SetParam: f1 the card data file (r1, r2 session keys, r3 card number, r4 card
// sequence, r5 application type), r2 the balance in hex. The process key is MD5(r1 r2 counter amount random).
package com.draledor.jnihce;

import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

@Implements(ApduUtil.class)
public class ShadowApduUtil {

    private static final String AID = "A000000632010105";
    private static String token;
    private static final Map<String, String> params = new HashMap<>();
    private static int counter;
    /** INITIALIZE FOR PURCHASE: amount, terminal, random; then PURCHASE adds the reader's fields. */
    private static String amount;
    private static String terminal;
    private static String random;
    private static String purchase;
    private static String record = "";

    @Resetter
    public static void reset() {
        token = null;
        params.clear();
        counter = 0;
        amount = null;
        purchase = null;
        record = "";
    }

    @Implementation
    protected void InitToken(String appkey, int bytes) {
        token = appkey;
        params.clear();
    }

    @Implementation
    protected int SetParam(String key, String name, String value) {
        if (token == null || !token.equals(key)) {
            return 1;
        }
        params.put(name, value);
        return 0;
    }

    @Implementation
    protected String GetCardData(int index) {
        JSONObject card = card();
        if (card == null) {
            return "01|";
        }
        switch (index) {
            case 1:
                return "00|" + card.optString("r3");
            case 2:
                return "00|" + card.optString("r4");
            case 3:
                return "00|" + balanceHex();
            case 4:
            case 7:
                return "00|" + card.optString("r5");
            case 5:
                return "00|" + record;
            case 6:
                return "00|" + String.format("%04X0000%04X", counter, counter + 1);
            default:
                return "01|";
        }
    }

    @Implementation
    protected String ProcessApdu(String apdu) {
        if (card() == null) {
            return "01|6A82";
        }
        if (apdu.startsWith("00A40400") && apdu.contains(AID)) {
            return "00|6F0A8408" + AID + "9000";
        }
        if (apdu.startsWith("805C000204")) {
            return "00|" + balanceHex() + "9000";
        }
        if (apdu.startsWith("805001020B") && apdu.length() >= 32) {
            amount = apdu.substring(12, 20);
            terminal = apdu.substring(20, 32);
            if (Integer.parseInt(amount, 16) > Integer.parseInt(balanceHex(), 16)) {
                amount = null;
                return "01|9401";
            }
            random = UUID.randomUUID().toString().replace("-", "").substring(0, 8).toUpperCase(Locale.ROOT);
            return "00|" + balanceHex() + String.format("%04X", counter) + "000000" + "01" + "00" + random + "9000";
        }
        if (apdu.startsWith("805401000F") && apdu.length() >= 40) {
            if (amount == null) {
                return "01|6901";
            }
            // type, counter, amount, terminal, terminal's serial, date and time, random, consume type, MAC1
            purchase = "06" + String.format("%04X", counter) + amount + terminal + apdu.substring(10, 18) + apdu.substring(18, 32)
                    + random + "0000" + apdu.substring(32, 40);
            return "12|" + purchase;
        }
        return "01|6D00";
    }

    @Implementation
    protected String PurchaseSemioffline(String serial, String key) {
        JSONObject card = card();
        if (purchase == null || card == null || !serial.equals(token)) {
            return "11|6901";
        }
        String expected = md5(card.optString("r1") + card.optString("r2") + purchase.substring(2, 6) + amount + random).substring(0, 16);
        if (!expected.equals(key)) {
            purchase = null;
            return "11|9302";
        }
        int balance = Integer.parseInt(balanceHex(), 16) - Integer.parseInt(amount, 16);
        params.put("r2", String.format("%08X", balance));
        counter++;
        String tac = md5(key + terminal + purchase.substring(26, 34) + amount).substring(0, 8);
        String mac2 = md5(key + amount).substring(0, 8);
        record = purchase + tac;
        purchase = null;
        amount = null;
        return "10|" + tac + mac2 + "9000";
    }

    private static String balanceHex() {
        String balance = params.get("r2");
        return balance == null || balance.isEmpty() ? "00000000" : balance;
    }

    /** The card data file that SetParam f1 named, null before one is set. */
    private static JSONObject card() {
        String path = params.get("f1");
        try {
            return path == null || !new File(path).exists() ? null
                    : new JSONObject(new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8));
        } catch (Exception e) {
            return null;
        }
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
