package com.draledor.buscard;

import android.app.Activity;
import android.app.Dialog;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dalsanex.buscard.R;
import com.draledor.buscard.ui.BusCardUploadMoneyActivity;
import com.draledor.buscard.ui.NFCRechargeActivity;
import com.draledor.buscard.ui.NFCWriteCardFailActivity;
import com.draledor.buscard.ui.NFCWriteCardSuccessActivity;
import com.draledor.cityTong.Screen;
import com.draledor.nfccard.StandInCard;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Money paid but not yet on the card is found when the card is read, and loaded from there. */
public class BusCardUploadMoneyActivityTest extends NfcCardTestBase {

    /** The screen's question whether to write the unfinished recharge, once shown. */
    private static Dialog ask(FragmentActivity screen) {
        // Only a DialogFragment whose dialog already exists counts, so the result stays null until
        // the question has been shown.
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null) {
                return ((DialogFragment) fragment).getDialog();
            }
        }
        return null;
    }

    @Test
    public void paidMoneyNotYetOnTheCardIsLoadedOnTheNextRead() throws Exception {
        StandInCard card = newCard(1234);
        NFCRechargeActivity recharge = readCard(card);
        // Removing the card before paying makes the write after payment fail; the first next()
        // passes an intermediate screen and the second gives the fail screen.
        card.remove();
        pay(recharge);
        next();
        assertEquals(NFCWriteCardFailActivity.class, next().getClass());

        card.putBack();
        FragmentActivity read = (FragmentActivity) Screen.open("/buscard/NFCReadActivity", null);
        tap(read, card);
        await(() -> ask(read) != null);
        ask(read).findViewById(com.draledor.xike.core.R.id.ok).performClick();
        Activity upload = next();

        assertEquals(BusCardUploadMoneyActivity.class, upload.getClass());
        String shown = Screen.describe(upload);
        assertTrue(shown, shown.contains(card.number()) && shown.contains("50.00"));
        upload.findViewById(R.id.iv_write_card).performClick();
        next();
        assertEquals(NFCWriteCardSuccessActivity.class, next().getClass());
        // The starting balance 1234 plus the 5000 loaded, shown as "50.00", gives 6234.
        assertEquals(6234, card.balance());
    }
}
