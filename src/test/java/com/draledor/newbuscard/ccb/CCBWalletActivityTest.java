/*
 * Opens the CCB wallet home from the wallet tile on the home's "me" tab and checks three cases. A
 * member sees the validity date and coupons, and enters the SDK wallet page. A member whose SDK
 * fails to start sees an error toast with the progress bar hidden. A user who never joined is sent
 * to card selection.
 */
package com.draledor.newbuscard.ccb;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalsanex.buscard.R;
import com.draledor.backend.CcbPaths;
import com.draledor.buscardhce.CloudCardTestBase;
import com.draledor.cityTong.Screen;
import com.draledor.newbuscard.ui.NewSelectCardActivity;
import com.draledor.xike.core.utils.ProgressBarHelper;
import com.ralmetra.api.RALMETRA;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class CCBWalletActivityTest extends CloudCardTestBase {

    @Test
    public void theMeTileOpensTheWalletHomeWhichEntersTheWalletPage() throws Exception {
        // Joins the user with the validity 20271231, which the wallet shows as 2027-12-31.
        CcbPaths.join(server, user, true, "20271231");
        // A coupon that is signed up for but not yet claimed, listed on the wallet home.
        CcbPaths.offerCoupon(server, user, "会员续费立减券", 300, true, false);
        logInWithCard(500);
        CcbTestKit.meTab().getView().findViewById(com.draledor.user.R.id.my_ccbWallet).performClick();
        Activity wallet = next();

        assertTrue(wallet instanceof CCBWalletActivity);
        assertEquals("有效期：2027-12-31", ((TextView) wallet.findViewById(R.id.tv_validity)).getText().toString());
        RecyclerView coupons = wallet.findViewById(R.id.recycler_list);
        await(() -> coupons.getAdapter().getItemCount() == 1);
        assertEquals("会员续费立减券", ((TextView) CcbTestKit.row(coupons, 0).findViewById(R.id.tv_coupon_name)).getText().toString());

        wallet.findViewById(R.id.tv_recharge).performClick();
        Activity page = next();
        assertTrue(page instanceof CCBH5CustomActivity);
        // the SDK's page shows what it was opened for; the app hides its close icon
        String shown = Screen.describe(page);
        // Screen.describe flattens the page into text, so the checks look for the wallet's entry
        // path and for the user id passed as TrdPt_Cst_OrCd.
        assertTrue(shown, shown.contains("ShrWlt/Main3_Standard") && shown.contains("TrdPt_Cst_OrCd=" + user));
        assertFalse(shown, shown.contains("close"));
    }

    @Test
    public void aWalletSdkThatFailsToStartHidesItsProgressAndSaysSo() throws Exception {
        CcbPaths.join(server, user, true, "20271231");
        logInWithCard(500);
        CcbTestKit.meTab().getView().findViewById(com.draledor.user.R.id.my_ccbWallet).performClick();
        Activity wallet = next();

        // Makes the SDK's next start fail, so the recharge press below takes the failure path.
        RALMETRA.failNextInit("网络连接失败");
        wallet.findViewById(R.id.tv_recharge).performClick();

        await(() -> ShadowToast.showedToast("开卡信息获取失败，请稍后重试。"));
        // The progress bar must already be hidden by the time the toast shows.
        assertFalse(ProgressBarHelper.isShowing());
        assertTrue(ShadowToast.showedToast("开卡信息获取失败，请稍后重试。"));
    }

    @Test
    public void aCardWithoutMembershipIsSentToChooseTheCard() throws Exception {
        // No join is set up here, so the user has no membership and the tile leads to card
        // selection instead of the wallet.
        logInWithCard(500);
        CcbTestKit.meTab().getView().findViewById(com.draledor.user.R.id.my_ccbWallet).performClick();

        assertTrue(next() instanceof NewSelectCardActivity);
    }
}
