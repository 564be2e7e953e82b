/*
 * Claims from the coupon list a coupon whose activity the user already signed up for. The press
 * claims it directly, the server records it as received, and the refetched row no longer offers a
 * claim.
 */
package com.draledor.newbuscard.ccb;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalsanex.buscard.R;
import com.draledor.backend.CcbPaths;
import com.draledor.buscardhce.CloudCardTestBase;
import com.draledor.cityTong.Screen;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class CCBWalletCouponListActivityTest extends CloudCardTestBase {

    @Test
    public void claimsACouponOfAnActivityTheUserSignedUpFor() throws Exception {
        // Signed up but not claimed, so the row offers a direct claim rather than the sign-up
        // form.
        CcbPaths.offerCoupon(server, user, "会员续费立减券", 300, true, false);
        logInWithCard(500);
        Activity list = Screen.open("/buscard/CouponList", new Bundle());
        RecyclerView coupons = list.findViewById(R.id.coupon_list);
        await(() -> coupons.getAdapter().getItemCount() == 1);
        TextView claim = CcbTestKit.row(coupons, 0).findViewById(R.id.tv_operate);
        assertEquals("去领取", claim.getText().toString());

        // This claim goes straight to the server, with no form in between.
        claim.performClick();
        await(() -> ShadowToast.showedToast("优惠券领取成功"));
        assertTrue(ShadowToast.showedToast("优惠券领取成功"));
        // The server's wallet now records the first and only coupon as received.
        assertEquals("1", JsonParser.parseString(CcbPaths.walletOf(server, user)).getAsJsonObject()
                .getAsJsonArray("coupons").get(0).getAsJsonObject().get("receiveState").getAsString());
        // the list is fetched again: a claimed coupon offers no claim
        await(() -> CcbTestKit.row(coupons, 0).findViewById(R.id.tv_operate).getVisibility() == View.GONE);
        assertEquals(View.GONE, CcbTestKit.row(coupons, 0).findViewById(R.id.tv_operate).getVisibility());
    }
}
