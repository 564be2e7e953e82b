// Stand-in for a device: a contactless CPU bus card (an electronic purse) and the phone's NFC radio that
// reads it. No real card or radio exists here; this card keeps its number, balance in fen, trade count and
// records, and answers the APDUs the app's screens send it:
//   00A4 ...          select (a file or the purse application)         -> 9000
//   00B095 ...        read the public information file (0x15)          -> 30 bytes, card number at 10..19 (BCD),
//                                                                          expiry date at 24..27 (yyyyMMdd), 9000
//   00D695 offset length data   update the public information file    -> 9000 (the bytes are kept)
//   00B2nnC417        read purse record nn (file 0x18), newest first    -> 23 bytes, 9000; 6A83 past the last
//   805C000204        get balance                                       -> 4 bytes, 9000
//   805000020B 01 amount(4) terminal(6)       initialize for load       -> balance(4) seq(2) key version(1)
//                                                                          algorithm(1) random(4) MAC1(4), 9000
//   805200000B date(4) time(3) MAC2(4)        load                      -> TAC(4), 9000 (balance grows by the
//                                                                          amount); 9302 for a wrong MAC2
// MACs are keyed with the issuer's load key, which the backend stand-in shares (mac()). A tag made by tag()
// stands for the card lying on the phone: the radio's IsoDep exchanges for that tag go to transceive().
package com.draledor.nfccard;

import android.nfc.Tag;
import android.os.Bundle;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class StandInCard {
    /** The IsoDep technology's number in a Tag's tech list. */
    private static final int ISO_DEP = 3;
    private static final String LOAD_KEY = "stand-in issuer load key";
    private static final Map<String, StandInCard> ON_PHONE = new ConcurrentHashMap<>();

    private final String number;
    /** The public information file (0x15), as hex. */
    private final StringBuilder publicInfo;
    private int balance;
    private int seq;
    private final List<String> records = new ArrayList<>();
    private String pendingLoad;
    private String random;
    /** Answers the card gives before it is taken off the phone; -1 while it lies there. */
    private int answersLeft = -1;

    /** A card of the number (20 digits at most) with the balance in fen. */
    public StandInCard(String number, int balance) {
        this.number = String.format(Locale.ROOT, "%20s", number).replace(' ', '0');
        this.balance = balance;
        publicInfo = new StringBuilder("0000000000000000" + "0201" + this.number + "20200101" + "20991231" + "0000");
    }

    public String number() {
        return number;
    }

    public synchronized int balance() {
        return balance;
    }

    /** The public information file (0x15), as hex. */
    public synchronized String publicInfo() {
        return publicInfo.toString();
    }

    /** The card is taken off the phone: its exchanges fail from now on. */
    public synchronized void remove() {
        answersLeft = 0;
    }

    /** The card is taken off the phone after it answered this many more APDUs. */
    public synchronized void removeAfter(int answers) {
        answersLeft = answers;
    }

    /** The card is laid on the phone again. */
    public synchronized void putBack() {
        answersLeft = -1;
    }

    /** A tag for this card, as the radio reports it when the card is laid on the phone. */
    public Tag tag() throws Exception {
        byte[] id = hex(number.substring(number.length() - 8));
        Tag tag;
        try {
            // Android 14 on: the tag also carries the radio's cookie
            tag = (Tag) Tag.class.getMethod("createMockTag", byte[].class, int[].class, Bundle[].class, long.class)
                    .invoke(null, id, new int[]{ISO_DEP}, new Bundle[]{new Bundle()}, 0L);
        } catch (NoSuchMethodException older) {
            tag = (Tag) Tag.class.getMethod("createMockTag", byte[].class, int[].class, Bundle[].class)
                    .invoke(null, id, new int[]{ISO_DEP}, new Bundle[]{new Bundle()});
        }
        ON_PHONE.put(hex(tag.getId()), this);
        return tag;
    }

    /** The card of the tag; null for a tag of no stand-in card. */
    public static StandInCard of(Tag tag) {
        return tag == null ? null : ON_PHONE.get(hex(tag.getId()));
    }

    /** The card's answer to the APDU; null when the card is off the phone. */
    public synchronized byte[] transceive(byte[] apdu) {
        if (answersLeft == 0) {
            return null;
        }
        if (answersLeft > 0) {
            answersLeft--;
        }
        return hex(answer(hex(apdu)));
    }

    private String answer(String apdu) {
        if (apdu.startsWith("00A4")) {
            return "9000";
        }
        if (apdu.startsWith("00B095")) {
            return publicInfo + "9000";
        }
        if (apdu.startsWith("00D695")) {
            int at = 2 * Integer.parseInt(apdu.substring(6, 8), 16);
            publicInfo.replace(at, at + 2 * Integer.parseInt(apdu.substring(8, 10), 16), apdu.substring(10));
            return "9000";
        }
        if (apdu.startsWith("00B2")) {
            int index = Integer.parseInt(apdu.substring(4, 6), 16);
            return index < 1 || index > records.size() ? "6A83" : records.get(records.size() - index) + "9000";
        }
        if (apdu.startsWith("805C000204")) {
            return int4(balance) + "9000";
        }
        if (apdu.startsWith("805000020B") && apdu.length() >= 32) {
            String amount = apdu.substring(12, 20);
            String terminal = apdu.substring(20, 32);
            random = String.format(Locale.ROOT, "%08X", (int) (System.nanoTime() & 0x7fffffff));
            String head = int4(balance) + String.format(Locale.ROOT, "%04X", seq) + "0102" + random;
            pendingLoad = amount + terminal + head;
            return head + mac(int4(balance) + amount + "02" + terminal + random) + "9000";
        }
        if (apdu.startsWith("805200000B") && apdu.length() >= 32 && pendingLoad != null) {
            String date = apdu.substring(10, 18);
            String time = apdu.substring(18, 24);
            String amount = pendingLoad.substring(0, 8);
            String terminal = pendingLoad.substring(8, 20);
            if (!mac(amount + "02" + terminal + date + time + random).equals(apdu.substring(24, 32))) {
                return "9302";
            }
            pendingLoad = null;
            balance += Integer.parseInt(amount, 16);
            seq++;
            records.add(String.format(Locale.ROOT, "%04X", seq) + "000000" + amount + "02" + terminal + date + time);
            return mac(int4(balance) + amount + date + time).substring(0, 8) + "9000";
        }
        return "6D00";
    }

    /** The 4-byte MAC of the hex data under the issuer's load key, as hex. */
    public static String mac(String data) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest((LOAD_KEY + data).getBytes("UTF-8"));
            return hex(new byte[]{digest[0], digest[1], digest[2], digest[3]});
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String int4(int value) {
        return String.format(Locale.ROOT, "%08X", value);
    }

    private static String hex(byte[] bytes) {
        StringBuilder out = new StringBuilder();
        for (byte b : bytes) {
            out.append(String.format(Locale.ROOT, "%02X", b & 0xff));
        }
        return out.toString();
    }

    private static byte[] hex(String text) {
        byte[] bytes = new byte[text.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(text.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
