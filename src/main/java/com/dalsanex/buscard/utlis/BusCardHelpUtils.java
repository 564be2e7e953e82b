package com.dalsanex.buscard.utlis;

import android.nfc.Tag;

import com.draledor.buscard.constants.CardInfo;
import com.draledor.buscard.constants.SpParams;

import java.util.Locale;

/**
 * Helpers of the NFC bus-card screens: APDU exchange with the tapped card, the city key of a card issuer, the
 * POS id of the recharge.
 */
public class BusCardHelpUtils {

    private static final String[][] CITIES = {
            {"贵阳", SpParams.isGuiYang}, {"遵义", SpParams.isZunYi}, {"清镇", SpParams.isQingZhen},
            {"铜仁", SpParams.isTongRen}, {"贵安", SpParams.isGuiAn}, {"毕节", SpParams.isBiJie},
            {"两都", SpParams.isLiangDou}, {"都匀", SpParams.isDuYun}, {"兴义", SpParams.isXingYi},
    };

    /**
     * Sends the hex APDU to the tag's card and returns its answer in upper-case hex (data then status word);
     * null when the card can't be reached.
     */
    public static String executeCmd(String apdu, Tag tag) {
        if (apdu == null) {
            return null;
        }
        byte[] answer = NfcReader.getInstance().transceive(tag, hex(apdu.trim()));
        if (answer == null) {
            return null;
        }
        StringBuilder out = new StringBuilder();
        for (byte b : answer) {
            out.append(String.format(Locale.ROOT, "%02X", b & 0xff));
        }
        return out.toString();
    }

    /** The city key (SpParams.isGuiYang …) of the issuer's name; empty for an issuer of no known city. */
    public static String getCardIssuerByName(String cardIssuer) {
        if (cardIssuer != null) {
            for (String[] city : CITIES) {
                if (cardIssuer.contains(city[0])) {
                    return city[1];
                }
            }
        }
        return "";
    }

    /** The POS id the recharge of a card of the city is sold under. */
    public static String getBusPosId(String city) {
        return CardInfo.POSID;
    }

    private static byte[] hex(String text) {
        byte[] bytes = new byte[text.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(text.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
