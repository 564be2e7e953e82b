/*
 * Hosts the old-age card and soldier card application fragments in one container, switching
 * between them with hide and show so each keeps its state. When the isShowTab extra is true a top
 * tab bar lets the user switch; otherwise only the old-age card form is shown. The tab field
 * records which fragment is visible, and onActivityResult forwards results to that fragment, since
 * the fragments start activities through the host.
 */
package com.draledor.specialcard.ui.apply;

import android.content.Intent;
import android.graphics.Color;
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

/**
 * <p>
 * Description:特殊卡申请立即
 */

public class ApplySpecialCardActivity extends BusCardBaseActivity<BasePresenter, BaseModel> implements View.OnClickListener {

    /**
     * Tags let showContentFragment find fragments the FragmentManager already holds, including
     * ones restored after recreation, instead of adding duplicates.
     */
    private static final String TAG_OLD = "apply_old_card";
    private static final String TAG_SOLDIER = "apply_soldier_card";
    private static final String TAG_STATUS = "apply_card_status";

    private FragmentManager fm;
    private FragmentTransaction ft;

    private ApplyOldCardFragment applyOldCardFragment;
    private ApplySoldierCardFragment applySoldierCardFragment;

    private boolean isShowTab;
    /**
     * 1 means the old-age card fragment and 2 the soldier card fragment; updated by
     * showContentFragment.
     */
    private int tab = 1;
    private LinearLayout llTopTab;
    private RelativeLayout rlOldTab;
    private TextView tvOldTab;
    private ImageView ivOldTab;
    private RelativeLayout rlSoldierTab;
    private TextView tvSoldierTab;
    private ImageView ivSoldierTab;



    @Override
    public int getLayoutId() {
        return R.layout.activity_special_apply_card;
    }

    @Override
    public void initView() {
        // getExtras is called without a null check, so this screen must be started with an extras
        // Bundle.
        isShowTab = getIntent().getExtras().getBoolean("isShowTab", false);
        llTopTab = findViewById(R.id.ll_top_tab);
        if (isShowTab) {
            setTitle("老年卡/军人卡申请");

            llTopTab.setVisibility(View.VISIBLE);
            // Tab views are looked up only when the bar is shown; setClick applies the same guard,
            // so they stay null otherwise.
            rlOldTab = findViewById(R.id.rl_old_tab);
            tvOldTab = findViewById(R.id.tv_old_tab);
            ivOldTab = findViewById(R.id.iv_old_tab);
            rlSoldierTab = findViewById(R.id.rl_soldier_tab);
            tvSoldierTab = findViewById(R.id.tv_soldier_tab);
            ivSoldierTab = findViewById(R.id.iv_soldier_tab);

        } else {
            llTopTab.setVisibility(View.GONE);
            setTitle("老年卡申请");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results go only to the fragment of the current tab, so a result returning after a switch
        // reaches the other fragment.
        if (tab == 1) {
            applyOldCardFragment.onActivityResult(requestCode, resultCode, data);

        } else {
            applySoldierCardFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void setTitle(String strTitle) {
        mTopText.setText(strTitle);
        mTopText.setTextColor(Color.parseColor("#000000"));
        mTopLeftImage.setImageResource(R.drawable.top_arrow_close);
    }


    @Override
    public void initPresenter() {
    }

    @Override
    public void initData() {
        fm = getSupportFragmentManager();
        // The old-age card form is always the first one shown.
        showContentFragment(TAG_OLD);
    }


    @Override
    public void setClick() {
        mTopLeftImage.setOnClickListener(this);

        if (isShowTab) {
            rlOldTab.setOnClickListener(this);
            rlSoldierTab.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.base_toolbar_left_icon) {
            finish();

        } else if (view.getId() == R.id.rl_old_tab) {
            // Enabled text plus the visible indicator mark the active tab; the other tab gets the
            // opposite state.
            tvOldTab.setEnabled(true);
            ivOldTab.setVisibility(View.VISIBLE);
            tvSoldierTab.setEnabled(false);
            ivSoldierTab.setVisibility(View.GONE);
            showContentFragment(TAG_OLD);

        } else if (view.getId() == R.id.rl_soldier_tab) {
            tvOldTab.setEnabled(false);
            ivOldTab.setVisibility(View.GONE);
            tvSoldierTab.setEnabled(true);
            ivSoldierTab.setVisibility(View.VISIBLE);
            showContentFragment(TAG_SOLDIER);

        }
    }

    @Override
    protected void initTheNFC() {
    }


    @Override
    public boolean isToolbar() {
        return true;
    }

    /**
     * Fragment references are refreshed by tag first, then both are hidden in their own
     * transaction, then the requested one is added if new and shown. Because every add uses a tag,
     * repeated tab clicks reuse the same instances.
     */
    private void showContentFragment(String tag) {
        applyOldCardFragment = (ApplyOldCardFragment) fm.findFragmentByTag(TAG_OLD);
        applySoldierCardFragment = (ApplySoldierCardFragment) fm.findFragmentByTag(TAG_SOLDIER);

        hideContentFragment();

        ft = fm.beginTransaction();
        if (TAG_OLD.equals(tag)) {
            tab = 1;
            if (applyOldCardFragment == null) {
                applyOldCardFragment = new ApplyOldCardFragment();
                ft.add(R.id.apply_content_fl, applyOldCardFragment, TAG_OLD);
            }
            ft.show(applyOldCardFragment);

        } else if (TAG_SOLDIER.equals(tag)) {
            tab = 2;
            if (applySoldierCardFragment == null) {
                applySoldierCardFragment = new ApplySoldierCardFragment();
                ft.add(R.id.apply_content_fl, applySoldierCardFragment, TAG_SOLDIER);
            }
            ft.show(applySoldierCardFragment);
        }

        // commitAllowingStateLoss lets a switch go through even after state has been saved, at the
        // cost of that change not being kept.
        ft.commitAllowingStateLoss();
    }

    private void hideContentFragment() {
        ft = fm.beginTransaction();
        // isAdded guards against hiding a fragment that was created but not yet attached.
        if (applySoldierCardFragment != null && applySoldierCardFragment.isAdded()) {
            ft.hide(applySoldierCardFragment);
        }
        if (applyOldCardFragment != null && applyOldCardFragment.isAdded()) {
            ft.hide(applyOldCardFragment);
        }
        ft.commitAllowingStateLoss();
    }

}
