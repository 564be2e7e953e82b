package com.draledor.buscard;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.dalsanex.buscard.R;
import com.draledor.backend.NfcCardPaths;
import com.draledor.buscard.ui.BusCardChargeInfoActivity;
import com.draledor.buscard.ui.NFCRefundActivity;
import com.draledor.buscard.ui.NFCRefundInfoActivity;
import com.draledor.cityTong.Screen;
import com.google.gson.JsonParser;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The recharges listed from the read screen, one's detail, the refund of a failed one. */
public class NFCChargeRecordActivityTest extends NfcCardTestBase {

    /**
     * Waits until the list holds at least one item, since the records arrive from the server after
     * the screen starts.
     */
    private Activity records() throws Exception {
        Activity read = Screen.open("/buscard/NFCReadActivity", null);
        read.findViewById(R.id.base_toolbar_right_tv).performClick();
        Activity records = next();
        RecyclerView list = records.findViewById(R.id.rv_consume);
        await(() -> list.getAdapter().getItemCount() > 0);
        return records;
    }

    @Test
    public void theRechargesAreListedAndOneFailedIsRefunded() throws Exception {
        NfcCardPaths.addRecharge(server, user, "00000052010000123456", "P1", 5000, "TRADE_SUCCESS");
        // 2000 fen is shown as "20.00"; this failed recharge is the one refunded below.
        String failed = NfcCardPaths.addRecharge(server, user, "00000052010000123456", "P2", 2000, "TRADE_FAIL");
        Activity records = records();

        RecyclerView list = records.findViewById(R.id.rv_consume);
        assertEquals(2, list.getAdapter().getItemCount());
        String shown = Screen.describe(records);
        assertTrue(shown, shown.contains("充值失败") && shown.contains("20.00"));

        // The item at position 0 is expected to be the failed recharge, the one added last, since
        // its detail must show "充值失败".
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity detail = next();
        assertEquals(BusCardChargeInfoActivity.class, detail.getClass());
        assertTrue(Screen.describe(detail).contains("充值失败"));

        detail.findViewById(R.id.rl_refund).performClick();
        Activity refund = next();
        assertEquals(NFCRefundActivity.class, refund.getClass());
        assertTrue(Screen.describe(refund).contains("20.00"));
        refund.findViewById(R.id.btn_refund_money).performClick();
        Activity done = next();

        assertEquals(NFCRefundInfoActivity.class, done.getClass());
        assertEquals("REFUNDING", JsonParser.parseString(NfcCardPaths.recharge(server, failed)).getAsJsonObject()
                .get("tradeStatus").getAsString());
    }
}
