/*
 * Tests the default card chooser. A user with one opened card sees two rows: that card and a
 * "领取新卡" row. Choosing the first row and confirming its dialog finishes the screen, points the
 * cloud card host at the test server's URL and sets the chosen city to the card's city, 贵阳市 with
 * area code 520100. switchToFirstCard holds the click-and-confirm steps and is package-visible.
 */
package com.draledor.newbuscard.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.dalsanex.buscard.R;
import com.draledor.buscardhce.CloudCardTestBase;
import com.draledor.cityTong.Screen;
import com.draledor.home.HomeTestKit;
import com.draledor.xike.network.request.CityNodeFetch;
import com.draledor.xike.newcore.datapersist.CoreCity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SetDefaultCardActivityTest extends CloudCardTestBase {

    /** Picks the list's first card and says yes to the question. */
    static void switchToFirstCard(ListView cards) throws InterruptedException {
        // The dialog showing before the click is kept, so the wait below can only end on a new
        // dialog; a plain non-null check would pass at once if an earlier dialog were still
        // recorded.
        Dialog before = ShadowDialog.getLatestDialog();
        // performItemClick needs a row view, and getView builds one straight from the adapter
        // without any layout pass.
        cards.performItemClick(cards.getAdapter().getView(0, null, cards), 0, 0);
        await(() -> ShadowDialog.getLatestDialog() != before);
        assertTrue(Screen.describe(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("是否切换到贵阳公交云卡"));
        ShadowDialog.getLatestDialog().findViewById(com.draledor.xike.core.R.id.dialog_positive).performClick();
    }

    @Test
    public void switchingToAnOpenedCardMovesTheHomeAndTheCardHostToItsCity() throws Exception {
        logInWithCard(300);
        HomeTestKit.homePage();
        // Clearing the city and the host first makes the later asserts prove that the switch set
        // them.
        CoreCity.clearCityInfo();
        CityNodeFetch.updateCloudCardHost("");
        Activity choose = Screen.open("/buscard/SetDefaultCardActivity", new Bundle());
        ListView cards = choose.findViewById(R.id.setdefault_list);
        assertEquals(2, cards.getAdapter().getCount());
        assertEquals("领取新卡", ((TextView) cards.getAdapter().getView(1, null, cards).findViewById(R.id.tv_describle)).getText().toString());

        switchToFirstCard(cards);
        // The chosen city is stored asynchronously after the confirm, so the asserts wait for it.
        await(() -> CoreCity.getChoosedCityInfo() != null);

        assertTrue(choose.isFinishing());
        assertEquals(server.url(), CityNodeFetch.getCloudCardHost());
        assertEquals("贵阳市", CoreCity.getChoosedCityInfo().getCityName());
        assertEquals("520100", CoreCity.getChoosedCityInfo().getAreaCode());
    }
}
