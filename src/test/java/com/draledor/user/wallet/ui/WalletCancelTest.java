/*
 * Cancels the wallet from its screen with the pay password and checks the state the server keeps:
 * 3 after a success, still 2 after a refusal.
 */
package com.draledor.user.wallet.ui;

import android.os.Bundle;

import com.draledor.cityTong.AppTestBase;
import com.draledor.cityTong.Screen;
import com.draledor.user.R;
import com.google.gson.JsonObject;

import org.junit.Test;

import static com.draledor.user.wallet.WalletSteps.*;
import static org.junit.Assert.assertEquals;

public class WalletCancelTest extends AppTestBase {

    private WalletCancelActivity cancelScreen() throws Exception {
        WalletActivity wallet = (WalletActivity) Screen.open("/user/WalletActivity", new Bundle());
        wallet.findViewById(R.id.wallet_cancle).performClick();
        return next(WalletCancelActivity.class);
    }

    /** Wallet → 注销 with the pay password: the account is cancelled. */
    @Test
    public void walletIsCancelledWithThePayPassword() throws Exception {
        JsonObject wallet = openWallet(0);
        // Typing the full password submits the request; no button is tapped.
        typePassword(cancelScreen(), R.id.password, PASSWORD);
        awaitToast("钱包注销申请已提交");
        assertEquals(3, wallet.get("state").getAsInt());
    }

    @Test
    public void wrongPasswordKeepsTheWallet() throws Exception {
        JsonObject wallet = openWallet(0);
        // A wrong password leaves the state at the 2 set by openWallet.
        typePassword(cancelScreen(), R.id.password, "975310");
        awaitToast("支付密码错误");
        assertEquals(2, wallet.get("state").getAsInt());
    }
}
