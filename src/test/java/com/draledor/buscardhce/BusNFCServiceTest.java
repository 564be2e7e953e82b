package com.draledor.buscardhce;

import android.app.Activity;
import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.nfc.cardemulation.CardEmulation;
import android.os.Bundle;
import android.widget.CompoundButton;

import com.dalsanex.buscard.R;
import com.draledor.cityTong.Screen;
import com.draledor.hce.nfcOffline.ReqBatchOnlineConsume;
import com.draledor.jnihce.ApduUtil;
import com.draledor.util.HceNewAdd;
import com.draledor.util.TransUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCardEmulation;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BusNFCServiceTest extends CloudCardTestBase {

    /** The card home's NFC switch downloads the card's offline data; then the service answers a reader's purchase. */
    @Test
    public void aTapOnTheReaderPaysTheFareThatTheServerBooks() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC_HOST_CARD_EMULATION, true);
        shadowOf(NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication())).setEnabled(true);
        // Makes BusNFCService the default payment service, so card-emulation traffic is routed to
        // it.
        ShadowCardEmulation.setDefaultServiceForCategory(
                new ComponentName(RuntimeEnvironment.getApplication(), BusNFCService.class.getName()), CardEmulation.CATEGORY_PAYMENT);
        // The card gets 1000 fen, which the home shows as "10.00元" once loaded.
        logInWithCard(1000);
        Screen.open("/buscard/CloudCardDispatcherActivity", new Bundle());
        Activity home = next();
        await(() -> "10.00元".contentEquals(((android.widget.TextView) home.findViewById(R.id.tv_onlineAmount)).getText()));

        ((CompoundButton) home.findViewById(R.id.nfc_switch)).setChecked(true);
        // The switch downloads the offline card data asynchronously; slot 3, read back through
        // ApduUtil, shows when it has landed.
        await(() -> "00|000003E8".equals(ApduUtil.getInstance().GetCardDataWithLog(3)));
        assertEquals("获取卡数据成功", ShadowToast.getTextOfLatestToast());

        BusNFCService reader = Robolectric.setupService(BusNFCService.class);
        // Each reply must end in 9000, the ISO 7816 success status word; the commands go in a
        // reader's order, with the select first.
        assertTrue(reply(reader, "00A4040008A000000632010105").endsWith("9000"));
        assertTrue(reply(reader, "805001020B01000000C811223344556610").endsWith("9000"));
        String purchase = reply(reader, "805401000F000000012026121708300011223344");
        // Twenty hex characters are ten bytes: eight of data plus the two status bytes.
        assertEquals(20, purchase.length());
        assertTrue(purchase.endsWith("9000"));
        await(() -> card().getAsJsonArray("trades").size() == 1);

        // The fare booked is 200 fen: 1000 - 200 = 800 on the server, recorded as a trade of
        // "2.00".
        assertEquals(800, card().get("balance").getAsInt());
        assertEquals("2.00", card().getAsJsonArray("trades").get(0).getAsJsonObject().get("money").getAsString());
        assertEquals("00|00000320", ApduUtil.getInstance().GetCardDataWithLog(3));
    }

    /** Taps kept offline are booked before the card home switches cards; one kept while they are sent stays kept. */
    @Test
    public void keptTapsAreBookedAndOneKeptMeanwhileStays() throws Exception {
        Activity home = cardHome(1000);
        await(() -> "10.00元".contentEquals(((android.widget.TextView) home.findViewById(R.id.tv_onlineAmount)).getText()));
        ReqBatchOnlineConsume tap = new ReqBatchOnlineConsume();
        tap.setMoney("000000C8");
        HceNewAdd.getInstance().addOfflineConsumeData(home, tap, user);
        // Switching cards sends the taps stored so far; the second tap is stored after the click,
        // while they are being sent.
        home.findViewById(R.id.item_switchCard).performClick();
        HceNewAdd.getInstance().addOfflineConsumeData(home, tap, user);
        // The stored list may come back null once empty, so the wait accepts null or a single kept
        // tap.
        await(() -> HceNewAdd.getInstance().getOfflineConsumeData(home, user) == null || HceNewAdd.getInstance().getOfflineConsumeData(home, user).size() == 1);

        assertEquals(800, card().get("balance").getAsInt());
        assertNotNull(HceNewAdd.getInstance().getOfflineConsumeData(home, user));
    }

    /**
     * Converts the hex command to bytes, passes it to processCommandApdu with no extras and
     * returns the answer as hex.
     */
    private static String reply(BusNFCService reader, String apdu) {
        return TransUtil.Bytes2HexString(reader.processCommandApdu(TransUtil.stringtohex(apdu), null));
    }
}
