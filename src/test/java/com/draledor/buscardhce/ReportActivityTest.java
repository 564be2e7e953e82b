/*
 * Exercises the report screen with a card logged in. report() fills in the name, the ID number and
 * three bus lines, submits the form and returns the screen, and each test checks what follows. The
 * owner's ID number leads to RetransactActivity and then the card home, while a different number
 * is refused by the server.
 */
package com.draledor.buscardhce;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;

import com.dalsanex.buscard.R;
import com.draledor.cityTong.Screen;
import com.draledor.hce.ResourceMgr;
import com.draledor.newbuscard.CoreCloudCard;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ReportActivityTest extends CloudCardTestBase {

    private Activity report(String idNo) throws Exception {
        logInWithCard(600);
        Bundle extras = new Bundle();
        extras.putSerializable("hceCardMsg", CoreCloudCard.getCoreCloudCard());
        Activity report = Screen.open("/buscard/ReportActivity", extras);
        ((EditText) report.findViewById(R.id.ed_userName)).setText("张三");
        ((EditText) report.findViewById(R.id.ed_idNo)).setText(idNo);
        ((EditText) report.findViewById(R.id.ed_lineone)).setText("1路");
        ((EditText) report.findViewById(R.id.ed_linetwo)).setText("2路");
        ((EditText) report.findViewById(R.id.ed_linethree)).setText("3路");
        report.findViewById(R.id.tv_enter).performClick();
        return report;
    }

    @Test
    public void theOwnersReportLetsThePhoneDownloadTheCardAgain() throws Exception {
        report("52010219900101123X");
        Activity retransact = next();

        assertTrue(retransact instanceof RetransactActivity);
        retransact.findViewById(R.id.tv_retransact_enter).performClick();
        assertTrue(next() instanceof ApplicationActivity);
        // Once the retransact step is done, the card number stored locally under "0gy" must equal
        // the server's, which shows the card was written to the phone again.
        assertEquals(card().get("cardNo").getAsString(), ResourceMgr.getInstance().getCardNo("0gy"));
    }

    @Test
    public void aReportWithAnotherIdNumberIsRefused() throws Exception {
        report("520102199001010011");
        await(() -> "请确认网络是否正常!".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("请确认网络是否正常!", ShadowToast.getTextOfLatestToast());
        // The refusal reaches the user only as the network toast. The server's reportRejected
        // count of 1 is what proves the report was turned down.
        assertEquals(1, card().get("reportRejected").getAsInt());
    }
}
