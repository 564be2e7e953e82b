package com.draledor.buscardhce;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.dalsanex.buscard.R;
import com.draledor.cityTong.Screen;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class FictitiousActivityTest extends CloudCardTestBase {

    @Test
    public void offersTheCityWhoseCardTheUserCanOpen() throws Exception {
        fetchCards();
        Bundle extras = new Bundle();
        extras.putString("openCardway", "setDefaultCardActivity");
        Activity virtual = Screen.open("/buscard/FictitiousActivity", extras);

        assertEquals("贵阳市", ((TextView) virtual.findViewById(R.id.fict_spinner)).getText().toString());
    }
}
