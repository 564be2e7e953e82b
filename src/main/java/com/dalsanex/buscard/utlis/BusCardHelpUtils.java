package com.dalsanex.buscard.utlis;

import android.nfc.Tag;

/** Helpers of the bus-card screens. */
public class BusCardHelpUtils {
    private BusCardHelpUtils() {
    }

    /** Sends the APDU (hex) to the tag's card; returns the card's answer in hex, or "" when the card can't answer. */
    public static String executeCmd(String apdu, Tag tag) {
        if (tag == null || apdu == null) {
            return "";
        }
        try {
            return NfcReader.getInstance().send(tag, apdu);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
