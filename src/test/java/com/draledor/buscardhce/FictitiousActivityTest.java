package com.draledor.buscardhce;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dalsanex.buscard.R;
import com.draledor.cityTong.Screen;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class FictitiousActivityTest extends CloudCardTestBase {

    private static Activity virtualCard() throws Exception {
        fetchCards();
        Bundle extras = new Bundle();
        extras.putString("openCardway", "setDefaultCardActivity");
        return Screen.open("/buscard/FictitiousActivity", extras);
    }

    @Test
    public void offersTheCityWhoseCardTheUserCanOpen() throws Exception {
        Activity virtual = virtualCard();

        assertEquals("贵阳市", ((TextView) virtual.findViewById(R.id.fict_spinner)).getText().toString());
    }

    @Test
    public void theOpenCardScreenItOpensLoadsTheFee() throws Exception {
        View apply = virtualCard().findViewById(R.id.tv_apply);
        await(apply::isClickable);
        apply.performClick();
        TextView pay = next().findViewById(R.id.payMoney);
        await(() -> pay.getText().length() > 0);

        assertEquals("10.00元", pay.getText().toString());
    }
}
