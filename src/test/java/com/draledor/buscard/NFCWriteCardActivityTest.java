package com.draledor.buscard;

import android.app.Activity;
import android.widget.TextView;

import com.dalsanex.buscard.R;

import com.draledor.buscard.ui.NFCRechargeActivity;
import com.draledor.buscard.ui.NFCWriteCardActivity;
import com.draledor.buscard.ui.NFCWriteCardFailActivity;
import com.draledor.buscard.ui.NFCWriteCardSuccessActivity;
import com.draledor.cityTong.Screen;
import com.draledor.nfccard.StandInCard;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Job 52: from where the app goes on after a paid order (the cashier's answer), the recharge is written onto the
 * card still lying on the phone; and a write left unfinished is settled on the next read.
 */
public class NFCWriteCardActivityTest extends NfcCardTestBase {

    @Test
    public void aPaidRechargeIsWrittenOntoTheCard() throws Exception {
        StandInCard card = newCard(1234);
        NFCRechargeActivity recharge = readCard(card);
        choose(recharge, 3);
        TextView payment = recharge.findViewById(R.id.tv_payment);
        await(() -> payment.getText().length() > 0);

        paid(recharge, "P" + System.nanoTime(), 5000);
        Activity write = next();
        assertEquals(NFCWriteCardActivity.class, write.getClass());
        Activity done = next();

        assertEquals(ShadowToast.getTextOfLatestToast(), NFCWriteCardSuccessActivity.class, done.getClass());
        assertEquals(6234, card.balance());
        String shown = Screen.describe(done);
        assertTrue(shown, shown.contains("62.34"));
    }

    @Test
    public void aWriteCutShortIsSettledByTheCardsBalanceOnTheNextRead() throws Exception {
        StandInCard card = newCard(1234);
        NFCRechargeActivity recharge = readCard(card);
        // taken off after selecting and initializing for load, before the load itself
        card.removeAfter(6);
        paid(recharge, "P" + System.nanoTime(), 5000);
        next();
        assertEquals(NFCWriteCardFailActivity.class, next().getClass());

        card.putBack();
        tap(Screen.open("/buscard/NFCReadActivity", null), card);
        await(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith("上笔"));

        assertEquals("上笔充值未写入卡片，可在交易记录中申请退款", ShadowToast.getTextOfLatestToast());
        assertEquals(1234, card.balance());
    }
}
