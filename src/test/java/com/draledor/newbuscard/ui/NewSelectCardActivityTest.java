/*
 * Goes through the card selection screen opened with cloudFrom set to "cloud": it picks the only
 * listed city card, ticks the agreement checkbox and applies. The helper is public and static, so
 * other tests can reach the open-card screen the same way. The test then checks that the next
 * screen is OpenCardActivity and that it shows the card's fee.
 */
package com.draledor.newbuscard.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalsanex.buscard.R;
import com.draledor.buscardhce.CloudCardTestBase;
import com.draledor.buscardhce.OpenCardActivity;
import com.draledor.cityTong.Screen;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class NewSelectCardActivityTest extends CloudCardTestBase {

    /** Chooses the city's card on the card selection, with the agreement, and applies: returns the selection. */
    public static Activity applyForTheCityCard() throws Exception {
        fetchCards();
        Bundle extras = new Bundle();
        extras.putString("cloudFrom", "cloud");
        Activity select = Screen.open("/buscard/NewSelectCardActivity", extras);
        RecyclerView cities = select.findViewById(R.id.recyclerView);
        // The adapter can still be null before the data arrives, so the null check has to run
        // before getItemCount.
        await(() -> cities.getAdapter() != null && cities.getAdapter().getItemCount() == 1);
        cities.measure(0, 0);
        cities.layout(0, 0, 1000, 2000);
        // The click on the laid-out row is what selects the city card; without the layout above
        // there would be no child to click.
        cities.getChildAt(0).performClick();
        ((CheckBox) select.findViewById(R.id.checkXy)).setChecked(true);
        select.findViewById(R.id.tv_applica).performClick();
        return select;
    }

    @Test
    public void theChosenCityCardOpensWithItsFee() throws Exception {
        applyForTheCityCard();
        Activity open = next();

        assertTrue(open instanceof OpenCardActivity);
        TextView pay = open.findViewById(R.id.payMoney);
        // The fee text is filled after a load, so the comparison waits until the text is no longer
        // empty.
        await(() -> pay.getText().length() > 0);
        assertEquals("10.00元", pay.getText().toString());
    }
}
