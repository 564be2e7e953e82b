package com.dalsanex.buscard.utlis;

import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;

import java.io.IOException;

/**
 * The phone's NFC reader, one for the app: keeps the last tag intent the screen was given and the IsoDep
 * connection to that tag's card.
 */
public class NfcReader {
    private static NfcReader instance;
    private Intent nfcIntent;
    private IsoDep isoDep;

    public static synchronized NfcReader getInstance() {
        if (instance == null) {
            instance = new NfcReader();
        }
        return instance;
    }

    /** Whether the intent's action is one by which the system hands a discovered tag. */
    public static boolean isDiscoverCard(String action) {
        return NfcAdapter.ACTION_TECH_DISCOVERED.equals(action) || NfcAdapter.ACTION_TAG_DISCOVERED.equals(action)
                || NfcAdapter.ACTION_NDEF_DISCOVERED.equals(action);
    }

    public Intent getNfcIntent() {
        return nfcIntent;
    }

    public void setNfcIntent(Intent nfcIntent) {
        this.nfcIntent = nfcIntent;
    }

    /** Whether the tag is a card the app can talk to (ISO-DEP). */
    public boolean hasCard(Tag tag) {
        return tag != null && IsoDep.get(tag) != null;
    }

    /** Sends the command APDU (hex) to the tag's card, connecting first, and returns its answer in hex. */
    public String send(Tag tag, String apdu) throws IOException {
        IsoDep card = IsoDep.get(tag);
        if (isoDep != card) {
            close();
            isoDep = card;
        }
        if (!isoDep.isConnected()) {
            isoDep.connect();
        }
        return toHex(isoDep.transceive(fromHex(apdu)));
    }

    public void close() {
        if (isoDep != null) {
            try {
                isoDep.close();
            } catch (IOException ignored) {
                // the card has gone already
            }
            isoDep = null;
        }
    }

    private static byte[] fromHex(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    private static String toHex(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format("%02X", b));
        }
        return hex.toString();
    }
}
