/*
 * Hosts a special card validation screen that swaps an old-age card fragment and a military card
 * fragment inside one container. initView reads the isShowTab extra to decide whether the two-tab
 * bar is shown. Tab clicks keep tab, specialType and the tab highlight in step before swapping
 * fragments. Fragments are created lazily by showContentFragment, which first hides any that are
 * added and then adds or shows the chosen one. NFC tag intents and activity results go to the
 * current tab's fragment, chosen through the shared tab field.
 */
package com.draledor.specialcard.ui.validate;

import android.content.Intent;
import android.graphics.Color;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.draledor.xike.core.base.BaseModel;
import com.draledor.xike.core.base.BasePresenter;
import com.dalsanex.buscard.R;
import com.dalsanex.buscard.base.BusCardBaseActivity;
import com.dalsanex.buscard.utlis.NfcReader;

/**
 * 描述: 特殊乘车卡年检(老人卡和军人卡)
 */
public class ValidateSpecialCardActivity extends BusCardBaseActivity<BasePresenter, BaseModel> implements View.OnClickListener {

    private LinearLayout llTopTab;

    private RelativeLayout rlOldTab;
    private ImageView ivOldTab;
    private TextView tvOldTab;

    private RelativeLayout rlOfficerTab;
    private ImageView ivOfficerTab;
    private TextView tvOfficerTab;

    private boolean isShowTab;   //是否显示切换显示tab
    private String specialType = "D10";   //D10老年卡，D11军人卡
    /**
     * Set only to 0 or 1, from onClick; result and NFC dispatch below read it to pick which
     * fragment gets the call.
     */
    private int tab = 0;//0老年卡 1军人卡

    /**
     * Fragment manager tags; showContentFragment looks fragments up by these, so one instance per
     * tab is reused rather than added twice.
     */
    private  static final String TAG_OLD ="validate_old_card";
    private  static final String TAG_SOLDIER ="validate_soldier_card";

    /**
     * Null until showContentFragment first runs, and refreshed from the fragment manager on every
     * call to it.
     */
    private ValidateOldCardFargment validateOldCardFargment ;
    private ValidateSoldierCardFargment validateSoldierCardFargment ;
    private FragmentManager fm;
    private FragmentTransaction ft;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 1001 is handled here rather than forwarded: the adapter is fetched again and, on
        // the old-card tab, the fragment is shown only if NFC is now enabled.
        if (requestCode == 1001) {  //应用没有开启NFC
            mAdapter = NfcAdapter.getDefaultAdapter(ValidateSpecialCardActivity.this);
            if (tab == 0) {
                if (mAdapter != null && mAdapter.isEnabled()) {
                    showContentFragment(TAG_OLD);
                }
            }
        }else {
            // Every other request goes to the fragment of the current tab, which must already have
            // been set by showContentFragment.
            if (tab == 0) {
                validateOldCardFargment.onActivityResult(requestCode, resultCode, data);
            }else {
                validateSoldierCardFargment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The intent is stored in NfcReader on every call; a read starts only when the current
        // tab's fragment has its ready flag set.
        NfcReader.getInstance().setNfcIntent(intent);

        if (tab == 0) {
            if (validateOldCardFargment.canOldValidateCard) {
                validateOldCardFargment.readBusCard();
            }
        }
        if (tab == 1) {
            if (validateSoldierCardFargment.canOfficerValidateCard) {
                validateSoldierCardFargment.readBusCard();
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_special_validate_card;
    }

    @Override
    public void initView() {
        // getExtras() must be non-null, so the starting intent has to carry extras; a missing key
        // falls back to false.
        isShowTab = getIntent().getExtras().getBoolean("isShowTab", false);
        llTopTab = (LinearLayout) findViewById(R.id.ll_top_tab);

        // The tab views are looked up only in this branch, so they stay null when the bar is
        // hidden; setClick and the tab clicks rely on the same flag.
        if (isShowTab) {
            setTitle("老年卡/军人卡年检");
            rlOldTab = (RelativeLayout) findViewById(R.id.rl_old_tab);
            rlOfficerTab = (RelativeLayout) findViewById(R.id.rl_officer_tab);
            ivOldTab = (ImageView) findViewById(R.id.iv_old_tab);
            ivOfficerTab = (ImageView) findViewById(R.id.iv_officer_tab);
            tvOldTab = (TextView) findViewById(R.id.tv_old_tab);
            tvOfficerTab = (TextView) findViewById(R.id.tv_officer_tab);
            initTabView(0);
        } else {
            llTopTab.setVisibility(View.GONE);
            setTitle("老年卡年检");
        }
        fm = getSupportFragmentManager();

    }

    private void setTitle(String title) {
        mTopText.setText(title);
        mTopText.setTextColor(Color.parseColor("#000000"));
        mTopLeftImage.setImageResource(R.drawable.top_arrow_close);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void setClick() {
        mTopLeftImage.setOnClickListener(this);
        // Guarded by the same flag as initView, since the tab views are null otherwise.
        if (isShowTab) {
            rlOldTab.setOnClickListener(this);
            rlOfficerTab.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.base_toolbar_left_icon) {
            finish();
        } else if (view.getId() == R.id.rl_old_tab) {
            // tab is set before the fragment is shown so later NFC and result dispatch reaches the
            // newly chosen fragment.
            tab = 0;
            initTabView(0);
            showContentFragment(TAG_OLD);
        } else if (view.getId() == R.id.rl_officer_tab) {
            tab = 1;
            initTabView(1);
            showContentFragment(TAG_SOLDIER);
        }
    }

    @Override
    public boolean isToolbar() {
        return true;
    }

    /**
     * Example: tabNum 1 sets specialType to D11, shows only the military icon and enables only its
     * label; any value other than 0 takes that branch.
     */
    private void initTabView(int tabNum) {
        if (tabNum == 0) {
            specialType = "D10";
            ivOldTab.setVisibility(View.VISIBLE);
            ivOfficerTab.setVisibility(View.GONE);
            tvOldTab.setEnabled(true);
            tvOfficerTab.setEnabled(false);
        } else {
            specialType = "D11";
            ivOldTab.setVisibility(View.GONE);
            ivOfficerTab.setVisibility(View.VISIBLE);
            tvOldTab.setEnabled(false);
            tvOfficerTab.setEnabled(true);
        }
    }

    private void showContentFragment(String name) {
        // Looking up by tag picks up fragments the manager already holds, for example after the
        // activity is recreated, so they are hidden and reused instead of duplicated.
        validateOldCardFargment = (ValidateOldCardFargment) fm.findFragmentByTag(TAG_OLD);
        validateSoldierCardFargment= (ValidateSoldierCardFargment) fm.findFragmentByTag(TAG_SOLDIER);
        // Hiding is committed as its own transaction before the add/show transaction is started.
        hideContentFragment();
        ft = fm.beginTransaction();

        if (name.equals(TAG_OLD)) {
            if (validateOldCardFargment == null) {
                validateOldCardFargment = new ValidateOldCardFargment();
                ft.add(R.id.validate_content_fl, validateOldCardFargment, name);
            }
            ft.show(validateOldCardFargment);
        } else {
            if (validateSoldierCardFargment == null) {
                validateSoldierCardFargment  = new ValidateSoldierCardFargment();
                ft.add(R.id.validate_content_fl, validateSoldierCardFargment, name);
            }
            ft.show(validateSoldierCardFargment);
        }


        // commitAllowingStateLoss does not throw if instance state was already saved, which can be
        // the case when this runs from onActivityResult or an NFC callback.
        ft.commitAllowingStateLoss();

    }

    private void hideContentFragment() {
        ft = fm.beginTransaction();
        // The isAdded check means hide is issued only for fragments currently added to the
        // manager.
        if (validateOldCardFargment != null && validateOldCardFargment.isAdded()) {
            ft.hide(validateOldCardFargment);
        }
        if (validateSoldierCardFargment != null && validateSoldierCardFargment.isAdded()) {
            ft.hide(validateSoldierCardFargment);
        }
        ft.commitAllowingStateLoss();
    }

    @Override
    protected void onNFCStatusChange(boolean open) {
        super.onNFCStatusChange(open);
        // Only NFC being switched on while the old-card tab is selected shows a fragment; the
        // military tab and switching off do nothing here.
        if (open) {
            if (tab == 0) {
                showContentFragment(TAG_OLD);
            }
        }
    }
}
