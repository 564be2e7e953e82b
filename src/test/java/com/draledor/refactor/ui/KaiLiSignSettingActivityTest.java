/*
 * Tests the KaiLi sign settings reached from the me tab's tile. open logs in, opens the screen and
 * waits until tv_status shows the expected state. kaiLiSigned reads the signs.kaili flag from the
 * wallet the server holds. The tests cover three cases. Signing without WeChat installed shows a
 * toast. Unsigning after the confirm clears the flag and the status. An unpaid order in city
 * 522601 blocks the unsign with a dialog message, and the flag stays true.
 */
package com.draledor.refactor.ui;

import android.app.Activity;
import android.widget.TextView;

import com.dalsanex.buscard.R;
import com.draledor.backend.CcbPaths;
import com.draledor.buscardhce.CloudCardTestBase;
import com.draledor.newbuscard.ccb.CcbTestKit;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class KaiLiSignSettingActivityTest extends CloudCardTestBase {

    /** The "me" tab's KaiLi tile opens the sign settings, which show the sign's state once the server answers. */
    private Activity open(String state) throws Exception {
        logInWithCard(500);
        CcbTestKit.meTab().getView().findViewById(com.draledor.user.R.id.my_kaili).performClick();
        Activity settings = next();
        assertTrue(settings instanceof KaiLiSignSettingActivity);
        TextView status = settings.findViewById(R.id.tv_status);
        await(() -> state.equals(status.getText().toString()));
        // await gives up silently after its tries, so this assert is what fails when the state
        // never shows.
        assertEquals(state, status.getText().toString());
        return settings;
    }

    private boolean kaiLiSigned() {
        // The wallet JSON must hold a signs object with a kaili entry; if either is missing, the
        // chain throws a NullPointerException.
        return JsonParser.parseString(CcbPaths.walletOf(server, user)).getAsJsonObject().getAsJsonObject("signs").get("kaili").getAsBoolean();
    }

    @Test
    public void signingHandsOverToWeChatWhichThePhoneLacks() throws Exception {
        Activity settings = open("未签约");
        settings.findViewById(R.id.tv_sign).performClick();
        await(() -> ShadowToast.showedToast("您还未安装微信客户端"));

        assertTrue(ShadowToast.showedToast("您还未安装微信客户端"));
    }

    @Test
    public void removingTheSignEndsIt() throws Exception {
        // The sign is set on the server before the screen opens, so the screen loads the signed
        // state.
        CcbPaths.sign(server, user, "kaili");
        Activity settings = open("已签约");
        settings.findViewById(R.id.tv_unsign).performClick();
        // Unsigning first asks for confirmation in a dialog with an ok button.
        await(() -> CcbTestKit.inDialog(com.draledor.xike.core.R.id.ok) != null);
        CcbTestKit.confirm();
        await(() -> !kaiLiSigned());
        assertFalse(kaiLiSigned());

        // After the server clears the sign, a second dialog appears; the status is read only after
        // its button is tapped.
        await(() -> CcbTestKit.inDialog(R.id.dailog_btn) != null);
        CcbTestKit.inDialog(R.id.dailog_btn).performClick();
        assertEquals("未签约", ((TextView) settings.findViewById(R.id.tv_status)).getText().toString());
    }

    @Test
    public void anUnpaidRideOfTheCityKeepsTheSign() throws Exception {
        CcbPaths.sign(server, user, "kaili");
        // The order of 200 in city 522601 is what the unsign check refuses on.
        CcbPaths.owe(server, user, "522601", 200);
        Activity settings = open("已签约");
        settings.findViewById(R.id.tv_unsign).performClick();
        await(() -> CcbTestKit.inDialog(R.id.dailog_discreble) != null);

        assertEquals("您有未完成的待支付订单，请完成未支付的订单", ((TextView) CcbTestKit.inDialog(R.id.dailog_discreble)).getText().toString());
        assertTrue(kaiLiSigned());
    }
}
