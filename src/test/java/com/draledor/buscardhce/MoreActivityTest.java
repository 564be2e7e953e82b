package com.draledor.buscardhce;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dalsanex.buscard.R;
import com.draledor.pay.activity.RefundAuditActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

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
        // The tap lands on the view with id activity_more rather than a menu entry, and it
        // finishes the screen.
        more.findViewById(R.id.activity_more).performClick();
        assertTrue(more.isFinishing());
    }

    /** The menu's 退卡 asks the server for a refund; with none, the refund screen leads through the forms to the application. */
    @Test
    public void theMenusRefundLeadsToTheRefundApplication() throws Exception {
        cardHome(2000).findViewById(R.id.more).performClick();
        next().findViewById(R.id.cancelCard).performClick();
        Activity refund = next();
        Button apply = refund.findViewById(com.draledor.pay.R.id.qc_sure_qc);
        // Waits for the server's answer to set the button's text before tapping it.
        await(() -> "确认并认证".equals(apply.getText().toString()));
        apply.performClick();
        Activity verify = next();
        ((EditText) verify.findViewById(com.draledor.pay.R.id.av_name)).setText("张三");
        ((EditText) verify.findViewById(com.draledor.pay.R.id.av_idCard)).setText("52010219900101123X");
        // The name and ID number match those the base class stored for the user at log-in.
        verify.findViewById(com.draledor.pay.R.id.av_submit).performClick();
        Activity account = next();
        ((EditText) account.findViewById(com.draledor.pay.R.id.ra_bankCardName)).setText("贵阳银行");
        ((EditText) account.findViewById(com.draledor.pay.R.id.ra_bankCardAdress)).setText("中华北路支行");
        ((EditText) account.findViewById(com.draledor.pay.R.id.ra_bankCardNumber)).setText("6222000011112222");
        account.findViewById(com.draledor.pay.R.id.ra_submit).performClick();
        Thread.sleep(1100);
        ShadowDialog.getLatestDialog().findViewById(com.draledor.pay.R.id.dialog_sure).performClick();

        assertTrue(next() instanceof RefundAuditActivity);
        assertEquals("3", card().get("state").getAsString());
    }
}
