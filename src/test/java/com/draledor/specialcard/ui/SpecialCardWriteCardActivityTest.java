/*
 * Puts a user with card D10 on the server, expiring 20240101 and carrying a paid check with order
 * TZK1. Each test goes from the hub to the validation screen to the write screen, lays a
 * StandInCard on the phone and presses write. With the card number that matches D10, the server
 * record and the card's public info both get 20250101 and a success dialog shows. With another
 * number, a toast asks to tap the card again and both dates stay as they were.
 */
package com.draledor.specialcard.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.TextView;

import com.dalsanex.buscard.R;
import com.draledor.backend.SpecialCardPaths;
import com.draledor.buscard.NfcCardTestBase;
import com.draledor.cityTong.Screen;
import com.draledor.nfccard.StandInCard;
import com.draledor.specialcard.SpecialCardTestBase;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/** Writing a paid annual check to the card: the validation screen hands its order to the write screen. */
public class SpecialCardWriteCardActivityTest extends SpecialCardTestBase {
    /**
     * Holds the server's own D10 record, so the tests can read its expDate after the write without
     * looking the record up again.
     */
    private JsonObject kept;

    @Before
    public void paidCheckOnAPhoneWithNfc() {
        nfcOn();
        scanned("李四", idNumber("19500101"));
        SpecialCardPaths.issueCard(server, user, "D10", "5201000012345678901", "20240101");
        kept = server.specialCards.get(user).getAsJsonObject("cards").getAsJsonObject("D10");
        // A "check" object with an orderId on the card record is what makes the validation screen
        // forward straight to writing, as ValidateSpecialCardActivityTest shows.
        JsonObject check = new JsonObject();
        check.addProperty("orderId", "TZK1");
        kept.add("check", check);
    }

    /** Opens the write screen the way the validation link leads to it, lays the card on the phone and presses write. */
    private void write(StandInCard card) throws Exception {
        Activity hub = Screen.open("/buscard/SpecialCardActivity", new Bundle());
        hub.findViewById(R.id.rl_inspection).performClick();
        // The first next() returns the validation screen, which forwards at once because of the
        // paid check; the second next() returns the write screen it started.
        next();
        Activity write = next();
        NfcCardTestBase.tap(write, card);
        NfcCardTestBase.pause();
        write.findViewById(R.id.btn_write_card).performClick();
    }

    /** The message of the dialog in front, null while none with a message shows. */
    private static String message() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView content = dialog == null ? null : dialog.findViewById(com.draledor.xike.core.R.id.content);
        return content == null ? null : content.getText().toString();
    }

    @Test
    public void theCardGetsTheNewExpiryDate() throws Exception {
        StandInCard card = new StandInCard("5201000012345678901", 0);
        write(card);
        // The write runs off the main thread, so the test waits until a dialog with a message is
        // in front.
        await(() -> message() != null);

        assertEquals("20250101", kept.get("expDate").getAsString());
        // The test reads the card's expiry from characters 48 to 55 of its public info; 20240101
        // moved on by one year gives 20250101.
        assertEquals("20250101", card.publicInfo().substring(48, 56));
        assertEquals("写卡成功！\n新的有效期：20250101", message());
    }

    @Test
    public void anotherCardIsRefusedAndKeepsItsDate() throws Exception {
        StandInCard card = new StandInCard("5201000099999999999", 0);
        write(card);
        await(() -> "写卡失败，请重新贴卡".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("写卡失败，请重新贴卡", ShadowToast.getTextOfLatestToast());
        assertEquals("20240101", kept.get("expDate").getAsString());
        // A refused card keeps the 20991231 it was built with, because nothing was written to it.
        assertEquals("20991231", card.publicInfo().substring(48, 56));
    }
}
