/*
 * Switches cards from the card home through the default-card dialog. A ride is recorded on the
 * server while the first card is shown, and the balance shown after switching must reflect it.
 */
package com.draledor.newbuscard.ui;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ListView;
import android.widget.TextView;

import com.dalsanex.buscard.R;
import com.draledor.backend.CloudCardPaths;
import com.draledor.buscardhce.CloudCardTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;

public class DefaultCardSelectDialogTest extends CloudCardTestBase {

    @Test
    public void theCardHomeSwitchesToTheChosenCardAndShowsItsBalance() throws Exception {
        // cardHome(1200) opens the card home with 1200 fen, shown as 12.00 yuan.
        Activity home = cardHome(1200);
        TextView amount = home.findViewById(R.id.tv_onlineAmount);
        await(() -> "12.00元".equals(amount.getText().toString()));
        // The 200 fen ride is recorded on the server only, so the shown balance stays at 12.00
        // until the screen asks again.
        CloudCardPaths.ride(server, user, 200, false);

        // The dialog showing before the press is kept, so the wait below passes only once a
        // different dialog with the list appears.
        Dialog before = ShadowDialog.getLatestDialog();
        home.findViewById(R.id.item_switchCard).performClick();
        await(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().findViewById(R.id.setdefault_list) != null);
        ListView cards = ShadowDialog.getLatestDialog().findViewById(R.id.setdefault_list);
        // Row 0 is marked as the chosen card.
        assertEquals("已选择", ((TextView) cards.getAdapter().getView(0, null, cards).findViewById(R.id.tv_state)).getText().toString());
        SetDefaultCardActivityTest.switchToFirstCard(cards);
        // After the switch the balance is reloaded: 1200 minus 200 is 1000 fen, shown as 10.00
        // yuan.
        await(() -> "10.00元".equals(amount.getText().toString()));

        assertEquals("10.00元", amount.getText().toString());
    }
}
