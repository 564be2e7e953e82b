/*
 * Tests the refund details page that the card home leads to once a refund has been approved.
 * appliedAndAudited sends a refund application through HceHttpRequest, waits for the server to
 * store it, then audits it with 300. openRefund logs in with a card of 2000, applies, opens the
 * home through the dispatcher, and follows the home's dialog to RefundActivity until it shows the
 * approved state. Confirming sets approveResultStatus "10", keeps card state "3" and hides the
 * bottom bar. Withdrawing returns the card to state "0".
 */
package com.draledor.pay.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.draledor.backend.CardPayPaths;
import com.draledor.buscardhce.CloudCardTestBase;
import com.draledor.cityTong.Screen;
import com.draledor.http.HceHttpRequest;
import com.draledor.pay.R;
import com.draledor.pay.model.QuiteCardResponse;
import com.draledor.pay.model.SubmitRefundMsg;
import com.draledor.xike.network.callback.JsonResponseCallback;
import com.draledor.xike.newcore.utils.gson.GsonUtil;
import com.draledor.xike.payplug.Cashier;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class RefundConfirmTest extends CloudCardTestBase {

    /** Applies for the card's refund as the refund screens of the card do; the customer service approves it. */
    private void appliedAndAudited() throws InterruptedException {
        SubmitRefundMsg apply = new SubmitRefundMsg();
        apply.setRefundUserName("张三");
        apply.setRefundBankName("贵阳银行");
        apply.setRefundBankCardNo("6222000011112222");
        // The callback does nothing; the test checks the server record instead.
        HceHttpRequest.applyRefundCard(GsonUtil.getInstance().toJson(apply), new JsonResponseCallback<QuiteCardResponse.DataBean>() {
            @Override
            public void onSuccess(QuiteCardResponse.DataBean result) {
            }
        });
        await(() -> card().has("refund"));
        // The 300 given here matches the 3.00 discount on the page, and 2000 − 300 gives the 17.00
        // refund.
        CardPayPaths.auditRefund(server, user, 300);
    }

    /** The card home's dialog that leads to the refund's details. */
    private static Dialog toRefund() {
        // Every shown dialog is scanned, not only the latest, so the one with "立即前往" is found even
        // if another opened after it. The method returns null while none is showing, which keeps
        // the await polling.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && Cashier.shows(dialog.getWindow().getDecorView(), "立即前往")) {
                return dialog;
            }
        }
        return null;
    }

    /** The card home sends the user of an approved refund to its details. */
    private Activity openRefund() throws Exception {
        logInWithCard(2000);
        appliedAndAudited();
        Screen.open("/buscard/CloudCardDispatcherActivity", new Bundle());
        // next() takes the home that the dispatcher starts; the dialog is found through
        // ShadowDialog, so the return value isn't needed.
        next();
        await(() -> toRefund() != null);
        // The await above guarantees that this second lookup is not null.
        toRefund().findViewById(com.dalsanex.buscard.R.id.dailog_btn).performClick();
        Activity refund = next();
        assertTrue(refund instanceof RefundActivity);
        TextView state = refund.findViewById(R.id.qc_card_state);
        await(() -> "审核通过".equals(state.getText().toString()));
        return refund;
    }

    @Test
    public void theApprovedRefundIsConfirmed() throws Exception {
        Activity refund = openRefund();
        assertEquals("17.00", ((TextView) refund.findViewById(R.id.qc_refund_money)).getText().toString());
        assertEquals("3.00", ((TextView) refund.findViewById(R.id.qc_discount)).getText().toString());

        refund.findViewById(R.id.btn_confirm).performClick();
        TextView state = refund.findViewById(R.id.qc_card_state);
        await(() -> "待公交审核".equals(state.getText().toString()));
        assertEquals(View.GONE, refund.findViewById(R.id.ll_bottom).getVisibility());
        assertEquals("10", card().getAsJsonObject("refund").get("approveResultStatus").getAsString());
        assertEquals("3", card().get("state").getAsString());
    }

    @Test
    public void withdrawingTheRefundMakesTheCardUsableAgain() throws Exception {
        Activity refund = openRefund();
        refund.findViewById(R.id.btn_cancel).performClick();
        // Withdrawing asks for confirmation, and the positive button carries it out.
        ShadowDialog.getLatestDialog().findViewById(com.draledor.xike.core.R.id.dialog_positive).performClick();
        TextView state = refund.findViewById(R.id.qc_card_state);
        await(() -> "已取消退卡申请".equals(state.getText().toString()));
        assertEquals("返回云卡", ((TextView) refund.findViewById(R.id.qc_sure_qc)).getText().toString());
        assertEquals("0", card().get("state").getAsString());
    }
}
