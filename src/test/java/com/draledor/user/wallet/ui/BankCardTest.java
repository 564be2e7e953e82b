/*
 * Each test opens a wallet on the test server holding the one card ending 7890. It reaches the
 * card list through the wallet screen or by building the list activity directly, then checks the
 * server's wallet JSON after adding or unbinding cards. Rows exist only after laidOut, so each
 * wait lays the list out again.
 */
package com.draledor.user.wallet.ui;

import android.os.Bundle;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draledor.cityTong.AppTestBase;
import com.draledor.cityTong.Screen;
import com.draledor.user.R;
import com.draledor.user.wallet.paysetting.RelieveActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static com.draledor.user.wallet.WalletSteps.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class BankCardTest extends AppTestBase {

    /**
     * Taps the card row until it starts a screen, since the row ignores taps until the wallet
     * state has loaded, then expects the card list.
     */
    private WalletBankListActivity cardList() throws Exception {
        WalletActivity wallet = (WalletActivity) Screen.open("/user/WalletActivity", new Bundle());
        tapUntilStarted(wallet.findViewById(R.id.wallet_bank_card));
        return next(WalletBankListActivity.class);
    }

    /** Wallet → bank cards: the list, a card added with the pay password and an SMS code, a card unbound. */
    @Test
    public void cardsAreListedAddedAndUnbound() throws Exception {
        JsonObject wallet = openWallet(0);
        WalletBankListActivity list = cardList();
        RecyclerView rows = list.findViewById(R.id.wallet_bank_rv);
        await(() -> laidOut(rows).getChildCount() == 1);
        // Only the last four digits of CARD (6222021234567890) are shown, after three masked
        // blocks.
        assertEquals("**** **** **** 7890", ((TextView) rows.getChildAt(0).findViewById(R.id.bank_card_number)).getText().toString());

        list.findViewById(com.draledor.xike.core.R.id.base_toolbar_right_icon).performClick();
        WalletAddBankActivity add = next(WalletAddBankActivity.class);
        // Typed with spaces; the server stores the number without them, as the final assertion
        // shows.
        type(add, R.id.bank_code, "6217 0012 3456 7890");
        typePassword(add, R.id.pay_password, PASSWORD);
        type(add, R.id.bank_phone_code, "13800000001");
        add.findViewById(R.id.get_sms_code).performClick();
        awaitToast("验证码发送成功");
        // The server keeps the SMS code it sent in the wallet's "sms" property, so the test reads
        // it there.
        type(add, R.id.sms_code, wallet.get("sms").getAsString());
        add.findViewById(R.id.add_bank).performClick();
        awaitToast("验证成功");
        // The new card comes second, and its bank name was set by the server from the number
        // alone.
        assertEquals("中国建设银行", cards(wallet).get(1).getAsJsonObject().get("bankName").getAsString());

        // The list is not laid out again after adding, so row 0 is still the original 7890 card,
        // and that card is the one unbound.
        rows.getChildAt(0).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.relieve_tv).performClick();
        RelieveActivity relieve = next(RelieveActivity.class);
        // Entering the full password submits the unbind with no button tap.
        typePassword(relieve, R.id.password, PASSWORD);
        awaitToast("解绑成功");
        assertEquals(1, cards(wallet).size());
        // Only the added card remains, stored without the spaces typed earlier.
        assertEquals("6217001234567890", cards(wallet).get(0).getAsJsonObject().get("acctNo").getAsString());
    }

    /** The only card unbound, the list shown again is empty. */
    @Test
    public void theLastCardUnboundLeavesTheListEmpty() throws Exception {
        JsonObject wallet = openWallet(0);
        // Built directly so the list's own pause and resume can be driven.
        ActivityController<WalletBankListActivity> list = Robolectric.buildActivity(WalletBankListActivity.class).setup();
        RecyclerView rows = list.get().findViewById(R.id.wallet_bank_rv);
        await(() -> laidOut(rows).getChildCount() == 1);

        rows.getChildAt(0).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.relieve_tv).performClick();
        // Paused before the relieve screen starts, as when the app leaves the list.
        list.pause();
        RelieveActivity relieve = next(RelieveActivity.class);
        typePassword(relieve, R.id.password, PASSWORD);
        awaitToast("解绑成功");
        assertEquals(0, cards(wallet).size());

        // Resuming reloads the list from the server, which by now has no cards.
        list.resume();
        await(() -> rows.getAdapter().getItemCount() == 0);
        assertEquals(0, rows.getAdapter().getItemCount());
    }

    /** A card of a bank the wallet does not serve is refused with the server's message. */
    @Test
    public void unsupportedCardIsRefused() throws Exception {
        JsonObject wallet = openWallet(0);
        cardList().findViewById(com.draledor.xike.core.R.id.base_toolbar_right_icon).performClick();
        WalletAddBankActivity add = next(WalletAddBankActivity.class);
        // The refusal comes at the SMS request, before any code is sent, so the card count stays
        // at one.
        type(add, R.id.bank_code, "4111111111111111");
        typePassword(add, R.id.pay_password, PASSWORD);
        type(add, R.id.bank_phone_code, "13800000001");
        add.findViewById(R.id.get_sms_code).performClick();
        awaitToast("暂不支持该银行卡");
        assertEquals(1, cards(wallet).size());
    }
}
