/*
 * Shadows IsoDep under Robolectric. The constructor keeps the Tag, and each transceive passes the
 * command to StandInCard.of(tag) and returns that card's answer. When no card belongs to the tag,
 * or the card answers null, transceive throws TagLostException instead of returning null.
 */
package com.draledor.nfccard;

import android.nfc.Tag;
import android.nfc.TagLostException;
import android.nfc.tech.IsoDep;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowIsoDep;

import java.io.IOException;

/** The phone's NFC radio under Robolectric: an IsoDep exchange goes to the stand-in card of the tag. */
@Implements(IsoDep.class)
public class ShadowStandInIsoDep extends ShadowIsoDep {
    private Tag tag;

    @Implementation
    @Override
    protected void __constructor__(Tag tag) {
        this.tag = tag;
    }

    @Implementation
    @Override
    protected byte[] transceive(byte[] data) throws IOException {
        StandInCard card = StandInCard.of(tag);
        byte[] answer = card == null ? null : card.transceive(data);
        // Both a missing card and a null answer end here.
        if (answer == null) {
            throw new TagLostException();
        }
        return answer;
    }
}
