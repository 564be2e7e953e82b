/*
 * Tests rescinding the CCB sign from the wallet settings. openSettings joins the user, walks from
 * the "me" tile through the wallet to the settings, and presses rescind and confirm. The two tests
 * differ only in whether a CCB sign was stored on the server beforehand.
 */
package com.draledor.newbuscard.ccb;

import android.app.Activity;

import com.dalsanex.buscard.R;
import com.draledor.backend.CcbPaths;
import com.draledor.buscardhce.CloudCardTestBase;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CCBWalletSettingActivityTest extends CloudCardTestBase {

    private Activity openSettings() throws Exception {
        // Membership must exist for the tile to open the wallet, whose settings button leads here.
        CcbPaths.join(server, user, true, "20271231");
        logInWithCard(500);
        CcbTestKit.meTab().getView().findViewById(com.draledor.user.R.id.my_ccbWallet).performClick();
        next().findViewById(R.id.setting).performClick();
        Activity settings = next();
        assertTrue(settings instanceof CCBWalletSettingActivity);
        // Rescinding asks for confirmation, and only the confirmed press reaches the server.
        settings.findViewById(R.id.tv_ccb_rescind).performClick();
        CcbTestKit.confirm();
        return settings;
    }

    private boolean ccbSigned() {
        // Reads the ccb flag under signs in the server's wallet JSON.
        return JsonParser.parseString(CcbPaths.walletOf(server, user)).getAsJsonObject().getAsJsonObject("signs").get("ccb").getAsBoolean();
    }

    @Test
    public void rescindingTheCcbSignEndsItAndClosesTheSettings() throws Exception {
        // Storing the sign first is what lets the rescission succeed.
        CcbPaths.sign(server, user, "ccb");
        Activity settings = openSettings();
        await(() -> !ccbSigned());
        assertFalse(ccbSigned());

        await(() -> CcbTestKit.inDialog(R.id.dailog_btn) != null);
        // Closing the success dialog finishes the settings screen with result 10002.
        CcbTestKit.inDialog(R.id.dailog_btn).performClick();
        assertEquals(10002, shadowOf(settings).getResultCode());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void aRefusedRescissionShowsTheServersMessage() throws Exception {
        Activity settings = openSettings();
        // With no stored sign, the server refuses and its message appears as a toast, while the
        // settings screen stays open.
        await(() -> ShadowToast.showedToast("未签约"));

        assertTrue(ShadowToast.showedToast("未签约"));
        assertFalse(settings.isFinishing());
    }
}
