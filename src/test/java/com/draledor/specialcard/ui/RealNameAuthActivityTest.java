/*
 * Tests the face real-name check that leads to the special card. checkFace gives the user an empty
 * profile on the server and opens the screen. It then feeds the screen an OCR result through
 * idCardOCRSuccess and a liveness result through onActivityResult, with request code 10001 and a
 * 3-byte data extra. With a valid ID from idNumber, the check stores idCardNo and opens
 * SpecialCardActivity. With a wrong check character, it shows the failure toast and the screen
 * stays open.
 */
package com.draledor.specialcard.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.dalsanex.buscard.R;
import com.draledor.cityTong.Screen;
import com.draledor.specialcard.SpecialCardTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The special-card tile opens the face real-name check. The ID card's reading (Baidu OCR) and the liveness sample
 * (the face SDK) are the phone's part: the test hands the screen what they would, through the screen's callbacks.
 */
public class RealNameAuthActivityTest extends SpecialCardTestBase {

    private RealNameAuthActivity checkFace(String name, String id) throws Exception {
        // An empty profile means any idCardNo found afterwards was written by the check.
        server.putUser(user, "{}");
        RealNameAuthActivity screen = (RealNameAuthActivity) Screen.open("/buscard/SpecialCardAuthName", new Bundle());
        screen.idCardOCRSuccess(name, id, "贵阳市云岩区中华北路1号");
        // The liveness result comes in through onActivityResult, and this call is what starts the
        // check.
        screen.onActivityResult(10001, 1, new Intent().putExtra("data", new byte[]{1, 2, 3}));
        return screen;
    }

    @Test
    public void aPassedFaceCheckKeepsTheRealNameAndOpensTheSpecialCardHub() throws Exception {
        String id = idNumber("19500101");
        RealNameAuthActivity screen = checkFace("李四", id);
        Activity hub = next();

        assertTrue(hub instanceof SpecialCardActivity);
        assertTrue(screen.isFinishing());
        assertEquals(id, server.users.get(user).get("idCardNo").getAsString());
        assertEquals("老年卡/军人卡申请", ((TextView) hub.findViewById(R.id.tv_apply)).getText().toString());
        hub.findViewById(R.id.rl_apply).performClick();
        // The apply screen is identified by its class name.
        assertEquals("com.draledor.specialcard.ui.apply.ApplySpecialCardActivity", next().getClass().getName());
    }

    @Test
    public void anIdNumberWithAWrongCheckCharacterFailsAndStays() throws Exception {
        String id = idNumber("19500101");
        // idNumber appends the only correct check character, so putting "1" in place of a final
        // "0", and "0" in place of anything else, always gives an invalid ID.
        RealNameAuthActivity screen = checkFace("李四", id.substring(0, 17) + (id.endsWith("0") ? "1" : "0"));
        await(() -> "实名认证失败，请重试".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("实名认证失败，请重试", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        // No idCardNo on the server shows that the failed check stored nothing.
        assertFalse(server.users.get(user).has("idCardNo"));
    }
}
