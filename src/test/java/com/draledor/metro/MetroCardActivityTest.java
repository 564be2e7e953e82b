package com.draledor.metro;

import android.app.Activity;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dalsanex.buscard.R;
import com.draledor.backend.MetroPaths;
import com.draledor.buscardhce.CloudCardTestBase;
import com.draledor.cityTong.Screen;
import com.draledor.newbuscard.ccb.CcbTestKit;
import com.draledor.xike.core.webview.OtherHtmlActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MetroCardActivityTest extends CloudCardTestBase {

    /** The metro dispatcher as the home's metro tab opens it (jumpType 1) or as the card entry does (0). */
    static void dispatch(int jumpType) throws Exception {
        Bundle extras = new Bundle();
        extras.putInt("jumpType", jumpType);
        Screen.open("/buscard/MetroCardDiapatcherActivity", extras);
    }

    /** Opens the metro account through the dispatcher's agreement dialog; the card screen shows it. */
    public static Activity openAccount() throws Exception {
        dispatch(0);
        // the dispatcher checks the log-in, the card's authorisation and the metro account first
        CcbTestKit.until(() -> CcbTestKit.inDialog(com.draledor.xike.core.R.id.consent) != null);
        ((CheckBox) CcbTestKit.inDialog(com.draledor.xike.core.R.id.checkbox)).setChecked(true);
        CcbTestKit.inDialog(com.draledor.xike.core.R.id.consent).performClick();
        Activity card = next();
        assertTrue(card instanceof MetroCardActivity);
        return card;
    }

    @Test
    public void theDispatcherOpensTheAccountAndTheCardShowsIt() throws Exception {
        logInWithCard(500);
        Activity card = openAccount();
        TextView amount = card.findViewById(R.id.tv_onlineAmount);
        await(() -> "0.00元".equals(amount.getText().toString()));

        assertEquals("0.00元", amount.getText().toString());
        String number = card().getAsJsonObject("metro").get("cardNo").getAsString();
        assertEquals("卡号：" + number, ((TextView) card.findViewById(R.id.tv_card_num)).getText().toString());
    }

    @Test
    public void theMetroTabShowsTheRideCodeOfAnAccountWithAFare() throws Exception {
        logInWithCard(500);
        openAccount();
        MetroPaths.recharge(server, user, 500, false);
        dispatch(1);
        Activity code = next();

        assertTrue(code instanceof OtherHtmlActivity);
        String number = card().getAsJsonObject("metro").get("cardNo").getAsString();
        assertEquals(server.url() + "/metro/qrcode?code=" + number + "0001", code.getIntent().getStringExtra("url"));
    }
}
