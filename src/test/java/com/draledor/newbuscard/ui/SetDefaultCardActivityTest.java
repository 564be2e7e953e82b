package com.draledor.newbuscard.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.dalsanex.buscard.R;
import com.draledor.buscardhce.CloudCardTestBase;
import com.draledor.cityTong.Screen;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class SetDefaultCardActivityTest extends CloudCardTestBase {

    @Test
    public void listsTheOpenedCardsAndTheWayToANewOne() throws Exception {
        logInWithCard(300);
        Activity choose = Screen.open("/buscard/SetDefaultCardActivity", new Bundle());
        ListView cards = choose.findViewById(R.id.setdefault_list);

        assertEquals(2, cards.getAdapter().getCount());
        assertEquals("贵阳公交云卡", ((TextView) cards.getAdapter().getView(0, null, cards).findViewById(R.id.tv_describle)).getText().toString());
        assertEquals("领取新卡", ((TextView) cards.getAdapter().getView(1, null, cards).findViewById(R.id.tv_describle)).getText().toString());
    }
}
