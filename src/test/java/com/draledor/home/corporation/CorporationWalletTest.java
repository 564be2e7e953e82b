/*
 * Walks the enterprise wallet flows through their screens: applying for an enterprise account with
 * legal-representative details, ID photos, a pay password and a withdraw account; picking an ID
 * end date; changing an open wallet's withdraw account; and searching branches on the non-basic
 * page. The statically imported wallet steps log in, tap until a screen starts, take the next
 * screen by class, type and await. The test server's wallets map is read to check what each flow
 * sent. changeAccount, withdrawAccount, search and photo chain shared steps so each test reads as
 * its route.
 */
package com.draledor.home.corporation;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.draledor.cityTong.AppTestBase;
import com.draledor.cityTong.Screen;
import com.draledor.home.R;
import com.draledor.pay.activity.PayPassActivity;
import com.draledor.user.wallet.ui.AccountBalanceActivity;
import com.draledor.user.wallet.ui.QueActivity;
import com.draledor.user.wallet.ui.WalletActivity;
import com.draledor.user.wallet.ui.WalletBankListActivity;
import com.draledor.xike.core.view.wheelview.WheelView;
import com.google.gson.JsonObject;
import com.yalantis.ucrop.UCrop;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

import static com.draledor.user.wallet.WalletSteps.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class CorporationWalletTest extends AppTestBase {

    /**
     * Wallet → balance of an enterprise without account → legal representative with ID photos → pay password twice →
     * withdraw account with bank and branch searched → the account goes to review.
     */
    @Test
    public void enterpriseAccountIsAppliedFor() throws Exception {
        // sellerType INNERCOMPANY makes the logged-in user an enterprise, which sends the balance
        // screen's button to CorporationInfoActivity, as next checks.
        String user = logIn("{sellerType:'INNERCOMPANY'}");
        WalletActivity wallet = (WalletActivity) Screen.open("/user/WalletActivity", new Bundle());
        tapUntilStarted(wallet.findViewById(com.draledor.user.R.id.wallet_balance));
        tapUntilStarted(next(AccountBalanceActivity.class).findViewById(com.draledor.user.R.id.recharge_bt));
        CorporationInfoActivity corp = next(CorporationInfoActivity.class);
        type(corp, R.id.mEdtCorporationName, "李四");
        type(corp, R.id.mEdtCorporationPhone, "13800000002");
        type(corp, R.id.mEdtCorporationID, "52010219900101123X");
        ((CheckBox) corp.findViewById(R.id.mCheckBoxValidity)).setChecked(true);
        // Each side is picked and cropped on its own, so both photos exist before the next button
        // is tapped.
        photo(corp, R.id.mTvFront);
        photo(corp, R.id.mTvBack);
        corp.findViewById(R.id.mBtnNext).performClick();
        // The same password goes to the set screen and then the confirm screen, and the server
        // keeps it as payPassword.
        typePassword(next(PayPassActivity.class), com.draledor.pay.R.id.paySettingPassword, PASSWORD);
        typePassword(next(QueActivity.class), com.draledor.user.R.id.que_password, PASSWORD);

        BindWithdrawAccountActivity bind = next(BindWithdrawAccountActivity.class);
        View form = withdrawAccount(bind, "某某科技有限公司", "1234567890123");
        form.findViewById(R.id.mBtnConfirm).performClick();
        BindAccSuccessActivity done = next(BindAccSuccessActivity.class);

        JsonObject applied = server().wallets.get(user);
        assertEquals(1, applied.get("state").getAsInt());
        assertEquals(PASSWORD, applied.get("payPassword").getAsString());
        JsonObject enterprise = applied.getAsJsonObject("enterprise");
        assertEquals("李四", enterprise.get("legalreptName").getAsString());
        assertEquals("99991231", enterprise.get("legalreptIdExp").getAsString());
        // The branch number is the one of the branch the second search picked, so it shows the
        // branch choice reached the request.
        assertEquals("102701000011", enterprise.get("linkedBrbankNo").getAsString());
        // A non-empty idPortrait shows the cropped front photo was uploaded with the form.
        assertEquals(false, enterprise.get("idPortrait").getAsString().isEmpty());
        assertEquals("1234567890123", cards(applied).get(0).getAsJsonObject().get("acctNo").getAsString());
        // Finishing the success screen is expected to return to the wallet screen.
        done.findViewById(R.id.mBtnFinish).performClick();
        next(WalletActivity.class);
    }

    /** The ID card's end date keeps to the chosen month: 30日 picked before 2023年2月 gives the 28th, not 2 March. */
    @Test
    public void idEndDateIsADayOfTheChosenMonth() throws Exception {
        // Wheel indices are zero-based: the year wheel counts from 1990, day index 29 is the 30th
        // and month index 1 is the second month. The day is set before the month, so the popup
        // must clamp day 30 to that month's last day, the 28th, when the month changes.
        Activity corp = Screen.open("/home/CorporationInfoActivity", new Bundle());
        corp.findViewById(R.id.mTvEndDate).performClick();
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((WheelView) pop.findViewById(R.id.wvYear)).setCurrentIndex(2023 - 1990, false);
        ((WheelView) pop.findViewById(R.id.wvDay)).setCurrentIndex(29, false);
        ((WheelView) pop.findViewById(R.id.wvMonth)).setCurrentIndex(1, false);
        pop.findViewById(R.id.mTvSure).performClick();
        assertEquals("2023-02-28", ((TextView) corp.findViewById(R.id.mTvEndDate)).getText().toString());
    }

    /** An open enterprise wallet changes its withdraw account: bank cards → add → pay password → new account. */
    @Test
    public void enterpriseChangesItsWithdrawAccount() throws Exception {
        JsonObject wallet = openWallet(0);
        View form = withdrawAccount(changeAccount(wallet), "某某科技有限公司", "9876543210");
        form.findViewById(R.id.mBtnConfirm).performClick();
        awaitToast("卡片更换成功");
        // Changing replaces the card rather than adding one, so one card is left and it has the
        // new number.
        assertEquals(1, cards(wallet).size());
        assertEquals("9876543210", cards(wallet).get(0).getAsJsonObject().get("acctNo").getAsString());
        assertEquals("中国工商银行贵阳中华北路支行", cards(wallet).get(0).getAsJsonObject().get("bankName").getAsString());
    }

    /** On the non-basic page the branch search looks in the bank chosen from the page's bank list. */
    @Test
    public void nonBasicPageSearchesTheBranchesOfItsBank() throws Exception {
        BindWithdrawAccountActivity bind = changeAccount(openWallet(0));
        ((ViewPager) bind.findViewById(R.id.mCommonViewPager)).setCurrentItem(1);
        View form = bind.getSupportFragmentManager().getFragments().get(1).requireView();
        TextView bank = form.findViewById(R.id.mOpenBankName);
        // The bank popup may open before its list has loaded, so the tap and the choice are
        // repeated until the field shows a bank name.
        await(() -> {
            bank.performClick();
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.mBtnSelectBank).performClick();
            return bank.getText().length() > 0;
        });
        // The branch search is expected to look only in the bank just chosen, and the one match
        // for the key word fills the branch field.
        form.findViewById(R.id.mSubBranchName).performClick();
        search(next(SearchBankActivity.class), "中华");
        assertEquals("中国工商银行贵阳中华北路支行", ((TextView) form.findViewById(R.id.mSubBranchName)).getText().toString());
    }

    /** An open enterprise wallet: bank cards → add → pay password → the withdraw account screen. */
    private static BindWithdrawAccountActivity changeAccount(JsonObject wallet) throws Exception {
        // The wallet object is the server's own, as cards(wallet) reading the new card shows, so
        // setting sellerType here changes what the wallet screens are served.
        wallet.addProperty("sellerType", "INNERCOMPANY");
        WalletActivity home = (WalletActivity) Screen.open("/user/WalletActivity", new Bundle());
        tapUntilStarted(home.findViewById(com.draledor.user.R.id.wallet_bank_card));
        // The toolbar's right icon on the bank card list starts adding a card, which first asks
        // for the pay password.
        next(WalletBankListActivity.class).findViewById(com.draledor.xike.core.R.id.base_toolbar_right_icon).performClick();
        typePassword(next(CheckPwdActivity.class), R.id.que_password, PASSWORD);
        return next(BindWithdrawAccountActivity.class);
    }

    /** Fills the basic-account page: name, bank and branch found with the search screen, account number. */
    private static View withdrawAccount(BindWithdrawAccountActivity bind, String name, String account) throws Exception {
        // Fragment 0 is the basic-account page, the pager's first page.
        View form = bind.getSupportFragmentManager().getFragments().get(0).requireView();
        type(form, R.id.mEdtAccountName, name);
        form.findViewById(R.id.mOpenBankName).performClick();
        // The bank is searched first and the branch second, since the branch search needs the
        // chosen bank; the assertion checks the pair gave the expected branch.
        search(next(SearchBankActivity.class), "工商");
        form.findViewById(R.id.mSubBranchName).performClick();
        search(next(SearchBankActivity.class), "中华");
        assertEquals("中国工商银行贵阳中华北路支行", ((TextView) form.findViewById(R.id.mSubBranchName)).getText().toString());
        type(form, R.id.mEditSubBanchAccount, account);
        return form;
    }

    /** Types the key words, picks the one result and confirms it. */
    private static void search(SearchBankActivity search, String words) throws Exception {
        type(search, R.id.mEdtSearchBank, words);
        ListView results = search.findViewById(R.id.mListViewBank);
        // Waits for exactly one match, so picking position 0 cannot take the wrong branch.
        await(() -> results.getAdapter().getCount() == 1);
        // getView builds a row for the click, since the list may not have laid out its children
        // yet.
        results.performItemClick(results.getAdapter().getView(0, null, results), 0, 0);
        search.findViewById(R.id.mTvSure).performClick();
    }

    /** Picks a photo from the gallery for one side of the ID card and crops it, as the app asks. */
    private static void photo(Activity corp, int side) throws Exception {
        // The file name uses the view id, so the front and back sides get separate images.
        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), side + ".jpg");
        try (FileOutputStream out = new FileOutputStream(image)) {
            // A tiny 8×6 JPEG is enough for the app to read and crop.
            Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        corp.findViewById(side).performClick();
        // The choose-photo entry of the popup starts the gallery pick for a result.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(com.draledor.xike.core.R.id.tvChoosePhoto).performClick();
        ShadowActivity shadow = shadowOf(corp);
        // The first pending intent for a result is the gallery pick, answered with the file's URI;
        // the second is the crop, answered through UCrop's output extra with the same file.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, Uri.fromFile(image)));
        // Clears the started queue so the photo steps' intents are not taken as the next screen by
        // later steps.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }
}
