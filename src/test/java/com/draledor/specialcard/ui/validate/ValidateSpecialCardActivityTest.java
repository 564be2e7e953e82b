/*
 * Each test turns NFC on, scans an eligible identity and sets up the server's D10 card, or no card
 * at all, before following the hub's inspection link. A card with a far expiry shows its number
 * and date with the notice and no apply button. A paid check forwards to the write screen with its
 * orderId and closes the validation screen. With no card, the server's message shows as a toast
 * and applying is disabled.
 */
package com.draledor.specialcard.ui.validate;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dalsanex.buscard.R;
import com.draledor.backend.SpecialCardPaths;
import com.draledor.cityTong.Screen;
import com.draledor.specialcard.SpecialCardTestBase;
import com.draledor.specialcard.ui.SpecialCardWriteCardActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Annual validation, from the hub's link, on a phone with NFC on. */
public class ValidateSpecialCardActivityTest extends SpecialCardTestBase {

    @Before
    public void phoneWithNfc() {
        nfcOn();
        scanned("李四", idNumber("19500101"));
    }

    /**
     * Returns the validation screen that the hub's inspection link starts.
     */
    private Activity validate() throws Exception {
        Activity hub = Screen.open("/buscard/SpecialCardActivity", new Bundle());
        hub.findViewById(R.id.rl_inspection).performClick();
        return next();
    }

    @Test
    public void aCardNotYetDueShowsItsNumberAndDateAndNoApplyButton() throws Exception {
        // 20991231 is far from due, which is the case where the screen only shows the card.
        SpecialCardPaths.issueCard(server, user, "D10", "5201000012345678901", "20991231");
        Activity screen = validate();
        // Card details arrive after the server answers, so the wait ends once the card-id field
        // has text.
        await(() -> ((TextView) screen.findViewById(R.id.et_old_card_id)).getText().length() > 0);

        assertEquals("5201000012345678901", ((TextView) screen.findViewById(R.id.et_old_card_id)).getText().toString());
        assertEquals("20991231", ((TextView) screen.findViewById(R.id.et_old_exp_date)).getText().toString());
        // A card that is not due shows the notice and hides the apply button.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_old_notice).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.btn_apply).getVisibility());
    }

    @Test
    public void aPaidCheckGoesStraightToWritingTheCard() throws Exception {
        SpecialCardPaths.issueCard(server, user, "D10", "5201000012345678901", "20240101");
        JsonObject check = new JsonObject();
        check.addProperty("orderId", "TZK1");
        // An order under "check" on the card record is what triggers the forward to writing.
        server.specialCards.get(user).getAsJsonObject("cards").getAsJsonObject("D10").add("check", check);
        Activity screen = validate();
        // The validation screen has already asked for the write screen, so next() right after
        // validate() returns it.
        Activity write = next();

        assertTrue(write instanceof SpecialCardWriteCardActivity);
        // The orderId passes to the write screen from the check on the card record.
        assertEquals("TZK1", write.getIntent().getStringExtra("orderId"));
        assertEquals("年检写卡", ((TextView) write.findViewById(R.id.base_toolbar_tv)).getText().toString());
        // The validation screen finishes as it forwards, so going back from writing does not
        // return to it.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void withoutACardTheServersMessageShowsAndApplyingIsOff() throws Exception {
        Activity screen = validate();
        // With no card on the server, the toast text is the server's message, and the test waits
        // for it.
        await(() -> "未查询到您的特殊卡信息".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("未查询到您的特殊卡信息", ShadowToast.getTextOfLatestToast());
        // Apply stays disabled when there is no card to validate.
        assertTrue(!screen.findViewById(R.id.btn_apply).isEnabled());
    }
}
