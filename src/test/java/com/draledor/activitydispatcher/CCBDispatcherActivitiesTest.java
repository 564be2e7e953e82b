package com.draledor.activitydispatcher;

import android.app.Activity;
import android.os.Bundle;

import com.draledor.backend.CcbPaths;
import com.draledor.buscardhce.CloudCardTestBase;
import com.draledor.cityTong.Screen;
import com.draledor.newbuscard.ccb.CCBH5CustomActivity;
import com.draledor.newbuscard.ui.NewSelectCardActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class CCBDispatcherActivitiesTest extends CloudCardTestBase {

    @Test
    public void aSignedPaidMemberEntersTheWalletPage() throws Exception {
        CcbPaths.join(server, user, true, "20271231");
        CcbPaths.sign(server, user, "ccb");
        logInWithCard(500);
        Screen.open("/buscard/RALMETRADispatcherActivity", new Bundle());
        Activity page = next();

        assertTrue(page instanceof CCBH5CustomActivity);
        // The wallet page's description must carry the user right after "TrdPt_Cst_OrCd=", which
        // shows the dispatcher passes the user on.
        assertTrue(Screen.describe(page).contains("ShrWlt/Main_Standard TrdPt_Cst_OrCd=" + user));
    }

    @Test
    public void aMemberWhoHasNotSignedIsSentToChooseTheCard() throws Exception {
        CcbPaths.join(server, user, true, "20271231");
        logInWithCard(500);
        Screen.open("/buscard/RALMETRADispatcherActivity", new Bundle());
        Activity choose = next();

        assertTrue(choose instanceof NewSelectCardActivity);
        assertEquals("ccb", choose.getIntent().getStringExtra("cloudFrom"));
    }

    @Test
    public void aCityWithoutTheWalletSaysSo() throws Exception {
        logInWithCard(500);
        Screen.open("/buscard/RALMETRADispatcherActivity", new Bundle());
        // The toast appears only after the dispatcher's check returns, so the test awaits it
        // before asserting.
        await(() -> ShadowToast.showedToast("该城市暂不支持建行钱包功能"));

        assertTrue(ShadowToast.showedToast("该城市暂不支持建行钱包功能"));
    }

    @Test
    public void theWalletDispatcherSendsToChooseTheCard() throws Exception {
        logInWithCard(500);
        Screen.open("/buscard/CCBWalletDispatcherActivity", new Bundle());
        Activity choose = next();

        assertTrue(choose instanceof NewSelectCardActivity);
        assertEquals("ccb", choose.getIntent().getStringExtra("cloudFrom"));
    }
}
