package com.draledor.buscard;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalsanex.buscard.R;
import com.draledor.buscard.ui.NFCRechargeActivity;
import com.draledor.buscardhce.CloudCardTestBase;
import com.draledor.cityTong.Screen;
import com.draledor.nfccard.StandInCard;
import com.draledor.xike.payplug.Cashier;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNfcAdapter;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/**
 * NFC bus-card tests: a logged-in user (CloudCardTestBase, which also routes the buscard group), a phone whose NFC
 * is on, and a stand-in card laid on it the way the radio hands a tag to the screen in front.
 */
public abstract class NfcCardTestBase extends CloudCardTestBase {

    @Before
    public void nfcOn() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        shadowOf(NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication())).setEnabled(true);
    }

    /** Lays the card on the phone: the screen's foreground dispatch gets the tag as a new intent. */
    public static void tap(Activity screen, StandInCard card) throws Exception {
        ShadowNfcAdapter nfc = shadowOf(NfcAdapter.getDefaultAdapter(screen));
        assertSame("the screen takes NFC tags while in front", screen, nfc.getEnabledActivity());
        Intent intent = new Intent(shadowOf(nfc.getIntent()).getSavedIntent())
                .setAction(NfcAdapter.ACTION_TECH_DISCOVERED)
                .putExtra(NfcAdapter.EXTRA_TAG, card.tag());
        ReflectionHelpers.callInstanceMethod(screen, "onNewIntent", ReflectionHelpers.ClassParameter.from(Intent.class, intent));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets time pass so the next tap of a control isn't taken for a double click (the guard reads the real clock). */
    public static void pause() throws InterruptedException {
        Thread.sleep(600);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** A card of its own number (the backend stand-in outlives a test), with the balance in fen. */
    protected static StandInCard newCard(int balance) {
        return new StandInCard(String.valueOf(System.nanoTime() % 100000000000000L), balance);
    }

    /** Reads the card on the tile's screen and returns the recharge screen it leads to. */
    protected static NFCRechargeActivity readCard(StandInCard card) throws Exception {
        Activity read = Screen.open("/buscard/NFCReadActivity", null);
        tap(read, card);
        return (NFCRechargeActivity) next();
    }

    /** Taps the amount of the grid (10, 20, 30, 50, 100, 200). */
    protected static void choose(NFCRechargeActivity recharge, int position) throws InterruptedException {
        pause();
        RecyclerView amounts = recharge.findViewById(R.id.rv_recharge);
        amounts.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Chooses 50 yuan and pays it in the cashier from the user's wallet (100 yuan); the cashier's answer goes back. */
    protected void pay(NFCRechargeActivity recharge) throws Exception {
        Cashier.openWallet(user, 10000);
        choose(recharge, 3);
        TextView payment = recharge.findViewById(R.id.tv_payment);
        await(() -> payment.getText().length() > 0);
        pause();
        recharge.findViewById(R.id.tv_pay).performClick();
        Activity cashier = next();
        Cashier.walletPay(cashier, "100.00");
        Cashier.returnResult(recharge, cashier);
    }
}
