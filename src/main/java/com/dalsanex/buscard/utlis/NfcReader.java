package com.dalsanex.buscard.utlis;

import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;

import java.io.IOException;

/**
 * The card last tapped on the NFC screens: the intent that brought its tag, and the IsoDep link to it that the
 * APDU exchanges share until the reader is closed or freed.
 */
public class NfcReader {
    private static NfcReader instance;

    private Intent nfcIntent;
    private Tag tag;
    private IsoDep isoDep;

    public static synchronized NfcReader getInstance() {
        if (instance == null) {
            instance = new NfcReader();
        }
        return instance;
    }

    /** Closes the link and drops the reader; the next getInstance starts afresh. */
    public static synchronized void freeInstance() {
        if (instance != null) {
            instance.close();
            instance = null;
        }
    }

    /** Whether the intent's action is one of the NFC dispatch actions that carry a tag. */
    public static boolean isDiscoverCard(String action) {
        return NfcAdapter.ACTION_TECH_DISCOVERED.equals(action)
                || NfcAdapter.ACTION_TAG_DISCOVERED.equals(action)
                || NfcAdapter.ACTION_NDEF_DISCOVERED.equals(action);
    }

    public Intent getNfcIntent() {
        return nfcIntent;
    }

    public void setNfcIntent(Intent nfcIntent) {
        this.nfcIntent = nfcIntent;
    }

    /** Whether the tag is an IsoDep card that answers a connection. */
    public boolean hasCard(Tag tag) {
        return connect(tag) != null;
    }

    /** Sends one APDU to the tag's card; its answer, or null when the card can't be reached. */
    public byte[] transceive(Tag tag, byte[] apdu) {
        IsoDep link = connect(tag);
        if (link == null) {
            return null;
        }
        try {
            return link.transceive(apdu);
        } catch (IOException e) {
            close();
            return null;
        }
    }

    public synchronized void close() {
        if (isoDep != null) {
            try {
                isoDep.close();
            } catch (IOException ignored) {
                // the card is gone already
            }
        }
        isoDep = null;
        tag = null;
    }

    private synchronized IsoDep connect(Tag tag) {
        if (tag == null) {
            return null;
        }
        if (isoDep != null && this.tag == tag && isoDep.isConnected()) {
            return isoDep;
        }
        close();
        IsoDep link = IsoDep.get(tag);
        if (link == null) {
            return null;
        }
        try {
            link.connect();
        } catch (IOException e) {
            return null;
        }
        this.tag = tag;
        isoDep = link;
        return link;
    }
}
