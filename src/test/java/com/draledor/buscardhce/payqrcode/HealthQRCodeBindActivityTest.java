/*
 * Tests binding a health code from the screen reached from the ride-code page. openFromTheRideCode
 * logs in, opens the screen and fills in the name and phone, and each test then supplies the ID
 * number and taps the button. A valid ID stores the name and number in the card's health record. A
 * number whose final check character does not match is turned away with a toast, and nothing is
 * stored.
 */
package com.draledor.buscardhce.payqrcode;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;

import com.dalsanex.buscard.R;
import com.draledor.buscardhce.CloudCardTestBase;
import com.draledor.cityTong.Screen;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class HealthQRCodeBindActivityTest extends CloudCardTestBase {

    private Activity openFromTheRideCode() throws Exception {
        logInWithCard(500);
        Bundle extras = new Bundle();
        // The "from" extra names the ride-code route, so the screen opens as if it had been
        // reached from there.
        extras.putString("from", "/buscard/PayQrCodeActivity");
        Activity bind = Screen.open("/buscard/HealthQRCodeBindActivity", extras);
        ((EditText) bind.findViewById(R.id.authentication_name_et)).setText("张三");
        ((EditText) bind.findViewById(R.id.authentication_phone_et)).setText(phone);
        return bind;
    }

    @Test
    public void bindsTheHealthCodeOfTheNameAndIdGiven() throws Exception {
        Activity bind = openFromTheRideCode();
        ((EditText) bind.findViewById(R.id.authentication_idcard_et)).setText("52010219900101123X");
        bind.findViewById(R.id.authentication_bt).performClick();
        await(() -> card().has("health"));

        assertEquals("张三", card().getAsJsonObject("health").get("realName").getAsString());
        assertEquals("52010219900101123X", card().getAsJsonObject("health").get("idCardNo").getAsString());
    }

    @Test
    public void refusesAnIdNumberWithAWrongCheckCharacter() throws Exception {
        Activity bind = openFromTheRideCode();
        ((EditText) bind.findViewById(R.id.authentication_idcard_et)).setText("520102199001011234");
        bind.findViewById(R.id.authentication_bt).performClick();
        await(() -> "请输入合法的身份证号".equals(ShadowToast.getTextOfLatestToast()));

        // health must still be absent, which shows the refusal stops the bind itself and not only
        // shows a message.
        assertFalse(card().has("health"));
        assertEquals("请输入合法的身份证号", ShadowToast.getTextOfLatestToast());
    }
}
