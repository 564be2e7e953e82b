/*
 * Tests the sign-up form that the coupon list opens for a coupon whose activity the user has not
 * joined. openForm seeds such a coupon, opens the list, presses the claim and returns the form.
 * fill then enters a phone and an ID card and ticks the agreement. The outcome is read back from
 * the server's wallet through coupon(), with the first coupon being the only one offered.
 */
package com.draledor.newbuscard.ccb;

import android.app.Activity;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.dalsanex.buscard.R;
import com.draledor.backend.CcbPaths;
import com.draledor.buscardhce.CloudCardTestBase;
import com.draledor.cityTong.Screen;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CCBReplenishInfoActivityTest extends CloudCardTestBase {

    /** The coupon list's claim of a coupon whose activity the user has not signed up for opens the form. */
    private Activity openForm() throws Exception {
        // The two false flags set up a coupon the user has not signed up for, which makes its
        // claim open the form instead of claiming directly.
        CcbPaths.offerCoupon(server, user, "报名立减券", 500, false, false);
        logInWithCard(500);
        Activity list = Screen.open("/buscard/CouponList", new Bundle());
        RecyclerView coupons = list.findViewById(R.id.coupon_list);
        await(() -> coupons.getAdapter().getItemCount() == 1);
        // The operate button of laid-out row 0 is the claim.
        CcbTestKit.row(coupons, 0).findViewById(R.id.tv_operate).performClick();
        Activity form = next();
        assertTrue(form instanceof CCBReplenishInfoActivity);
        return form;
    }

    /**
     * Sets both fields and ticks the agreement box. The tests vary only the phone and the ID card.
     */
    private static void fill(Activity form, String phone, String idCard) {
        ((EditText) form.findViewById(R.id.et_phone_num)).setText(phone);
        ((EditText) form.findViewById(R.id.et_cardid)).setText(idCard);
        ((CheckBox) form.findViewById(R.id.cb_replenish)).setChecked(true);
    }

    private JsonObject coupon() {
        return JsonParser.parseString(CcbPaths.walletOf(server, user)).getAsJsonObject().getAsJsonArray("coupons").get(0).getAsJsonObject();
    }

    @Test
    public void signingUpWithPhoneAndIdCardClaimsTheCoupon() throws Exception {
        Activity form = openForm();
        fill(form, phone, "01123X");
        form.findViewById(R.id.btn_commit).performClick();
        await(() -> ShadowToast.showedToast("优惠券领取成功"));

        assertEquals("1", coupon().get("signUpState").getAsString());
        assertEquals("1", coupon().get("receiveState").getAsString());
        // 10003 is the result the form finishes with after a successful claim.
        assertEquals(10003, shadowOf(form).getResultCode());
    }

    @Test
    public void aShortPhoneKeepsTheButtonOffAndAWrongIdCardIsRefused() throws Exception {
        Activity form = openForm();
        // Seven digits are too few for the commit button to enable.
        fill(form, "1380000", "01123X");
        assertFalse(form.findViewById(R.id.btn_commit).isEnabled());

        // With a full phone number the button works, and it is the server that refuses the ID card
        // instead.
        fill(form, phone, "999999");
        form.findViewById(R.id.btn_commit).performClick();
        await(() -> ShadowToast.showedToast("优惠券领取失败，请重试"));
        assertTrue(ShadowToast.showedToast("优惠券领取失败，请重试"));
        // The refused claim leaves the coupon unreceived on the server.
        assertEquals("0", coupon().get("receiveState").getAsString());
    }
}
