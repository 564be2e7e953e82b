package com.draledor.buscard;

import android.app.Activity;
import android.widget.TextView;

import com.dalsanex.buscard.R;

import com.draledor.backend.NfcCardPaths;
import com.draledor.buscard.ui.NFCRechargeActivity;
import com.draledor.buscard.ui.NFCRefundActivity;
import com.draledor.buscard.ui.NFCRefundInfoActivity;
import com.draledor.buscard.ui.NFCWriteCardActivity;
import com.draledor.buscard.ui.NFCWriteCardFailActivity;
import com.draledor.buscard.ui.NFCWriteCardSuccessActivity;
import com.draledor.cityTong.Screen;
import com.draledor.nfccard.StandInCard;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A recharge paid in the cashier is written onto the card still lying on the phone; a write left unfinished
 * is settled on the next read, or its recharge refunded from the fail screen.
 */
public class NFCWriteCardActivityTest extends NfcCardTestBase {

    @Test
    public void aPaidRechargeIsWrittenOntoTheCard() throws Exception {
        StandInCard card = newCard(1234);
        pay(readCard(card));
        Activity write = next();
        assertEquals(NFCWriteCardActivity.class, write.getClass());
        Activity done = next();

        assertEquals(ShadowToast.getTextOfLatestToast(), NFCWriteCardSuccessActivity.class, done.getClass());
        assertEquals(6234, card.balance());
        String shown = Screen.describe(done);
        assertTrue(shown, shown.contains("62.34"));
    }

    /** Pays a recharge of the card, which is taken off the phone before the load: the write fails. */
    private Activity cutOff(StandInCard card) throws Exception {
        NFCRechargeActivity recharge = readCard(card);
        // taken off after selecting and initializing for load, before the load itself
        card.removeAfter(6);
        pay(recharge);
        next();
        Activity failed = next();
        assertEquals(NFCWriteCardFailActivity.class, failed.getClass());
        return failed;
    }

    @Test
    public void aWriteCutShortIsSettledByTheCardsBalanceOnTheNextRead() throws Exception {
        StandInCard card = newCard(1234);
        cutOff(card);

        card.putBack();
        tap(Screen.open("/buscard/NFCReadActivity", null), card);
        await(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith("上笔"));

        assertEquals("上笔充值未写入卡片，可在交易记录中申请退款", ShadowToast.getTextOfLatestToast());
        assertEquals(1234, card.balance());
    }

    @Test
    public void aRechargeTheCardDidNotLoadIsRefundedFromTheFailScreen() throws Exception {
        StandInCard card = newCard(1234);
        cutOff(card).findViewById(R.id.rl_refund).performClick();
        Activity refund = next();
        assertEquals(NFCRefundActivity.class, refund.getClass());
        refund.findViewById(R.id.btn_refund_money).performClick();
        Activity applied = next();

        assertEquals(ShadowToast.getTextOfLatestToast(), NFCRefundInfoActivity.class, applied.getClass());
        String orderId = ((TextView) applied.findViewById(R.id.tv_order_id)).getText().toString();
        assertEquals("REFUNDING", JsonParser.parseString(NfcCardPaths.recharge(server, orderId)).getAsJsonObject()
                .get("tradeStatus").getAsString());
    }
}
