/*
 * Drives the family account screen through Robolectric. The first test adds one family member on
 * the server, checks that the list shows it, then unbinds it through the row's cancel button and
 * the confirm dialog. The second test binds a new member through the bind screen, using the SMS
 * code the server recorded. Both tests log in with a card and check the outcome on the card record
 * the server holds, read through card().
 */
package com.draledor.newbuscard.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalsanex.buscard.R;
import com.draledor.backend.CloudCardPaths;
import com.draledor.buscardhce.CloudCardTestBase;
import com.draledor.cityTong.Screen;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;

public class FamilyAccountListActivityTest extends CloudCardTestBase {

    @Test
    public void listsTheFamilyAccountsAndUnbindsOne() throws Exception {
        logInWithCard(500);
        CloudCardPaths.addFamily(server, user, phone, "13900000002");

        Activity family = Screen.open("/buscard/FamilyAccountActivity", new Bundle());
        RecyclerView list = family.findViewById(R.id.view_bindList);
        // The list fills asynchronously, and a count of 1 matches the single member added just
        // above.
        await(() -> list.getAdapter().getItemCount() == 1);
        // RecyclerView creates its child views only on layout, so without measure and layout
        // getChildAt(0) returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals("13900000002", ((TextView) list.getChildAt(0).findViewById(R.id.accountName)).getText().toString());

        list.getChildAt(0).findViewById(R.id.cancel).performClick();
        await(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(com.draledor.xike.core.R.id.ok).performClick();
        // The unbind reaches the server asynchronously, so the test waits until the family array
        // of the card record is empty.
        await(() -> card().getAsJsonArray("family").size() == 0);

        assertEquals(0, card().getAsJsonArray("family").size());
    }

    @Test
    public void bindsAFamilyAccountWithTheSmsCode() throws Exception {
        logInWithCard(500);
        Activity family = Screen.open("/buscard/FamilyAccountActivity", new Bundle());
        family.findViewById(R.id.view_bind).performClick();
        Activity bind = next();
        ((EditText) bind.findViewById(R.id.view_phoneNum)).setText("13900000003");
        bind.findViewById(R.id.view_getVerifyCode).performClick();
        // The server keeps the sent code under the phone number followed by ":5"; the test waits
        // for that key, then types the stored code back.
        await(() -> server.codes.containsKey("13900000003:5"));
        ((EditText) bind.findViewById(R.id.view_verifyCode)).setText(server.codes.get("13900000003:5"));
        bind.findViewById(R.id.view_confirm).performClick();
        await(() -> card().getAsJsonArray("family").size() == 1);

        assertEquals("13900000003", card().getAsJsonArray("family").get(0).getAsJsonObject().get("memberSubAccount").getAsString());
    }
}
