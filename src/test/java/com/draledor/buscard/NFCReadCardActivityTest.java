package com.draledor.buscard;

import android.app.Activity;

import com.draledor.buscard.ui.NFCReadCardActivity;
import com.draledor.buscard.ui.NFCRechargeActivity;
import com.draledor.cityTong.Screen;
import com.draledor.nfccard.StandInCard;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The card read from the tile's screen: the server's APDUs run on the card, the card is shown. */
public class NFCReadCardActivityTest extends NfcCardTestBase {

    @Test
    public void aTappedCardShowsItsNumberAndBalance() throws Exception {
        StandInCard card = newCard(1234);
        Activity read = Screen.open("/buscard/NFCReadActivity", null);
        assertEquals(NFCReadCardActivity.class, read.getClass());

        tap(read, card);
        Activity recharge = next();

        assertEquals(NFCRechargeActivity.class, recharge.getClass());
        String shown = Screen.describe(recharge);
        assertTrue(shown, shown.contains(card.number()));
        // A balance of 1234 fen is shown as "12.34".
        assertTrue(shown, shown.contains("12.34"));
    }

    @Test
    public void aCardTakenAwayTooSoonIsNotRead() throws Exception {
        StandInCard card = newCard(1234);
        Activity read = Screen.open("/buscard/NFCReadActivity", null);
        card.tag();
        // The tag is taken first and then the card is removed, so the screen gets a tag whose
        // commands cannot reach the card.
        card.remove();

        tap(read, card);
        // The condition never holds, so this idles the full five seconds to let the failed read
        // report itself.
        await(() -> false);

        assertEquals("读卡失败，请重新贴卡", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
