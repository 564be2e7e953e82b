/*
 * Opens my coupons, taps the cloud-card entry, and checks the next screen's title and the URL its
 * web view loaded.
 */
package com.draledor.user.wallet.ui;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.draledor.cityTong.AppTestBase;
import com.draledor.cityTong.Screen;
import com.draledor.user.R;
import com.draledor.xike.core.http.UrlSum;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MyDiscountCouponTest extends AppTestBase {

    /** Me tab → my coupons → cloud-card coupons: the coupon page opens with its title. */
    @Test
    public void couponEntryOpensItsPage() throws Exception {
        Activity coupons = Screen.open("/user/MyDiscountCouponActivity", new Bundle());
        coupons.findViewById(R.id.clound_discount_coupon).performClick();
        Activity page = Screen.startNext();
        assertTrue(Screen.describe(page).contains("云卡优惠券"));
        WebView web = page.findViewById(com.draledor.xike.core.R.id.web);
        // The page must load exactly UrlSum.CLOUDDISCOUNT, compared as the web view's last loaded
        // URL.
        assertEquals(UrlSum.CLOUDDISCOUNT, shadowOf(web).getLastLoadedUrl());
    }
}
