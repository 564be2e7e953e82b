package com.draledor.buscardhce;

import android.app.Activity;
import android.view.View;

import com.dalsanex.buscard.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MoreActivityTest extends CloudCardTestBase {

    @Test
    public void theCardHomesMoreMenuClosesOnATapBesideIt() throws Exception {
        Activity home = cardHome(100);
        home.findViewById(R.id.more).performClick();
        Activity more = next();

        assertTrue(more instanceof MoreActivity);
        assertEquals(View.VISIBLE, more.findViewById(R.id.cancelCard).getVisibility());
        more.findViewById(R.id.activity_more).performClick();
        assertTrue(more.isFinishing());
    }
}
