/*
 * Menu screen for special card business, with one entry for applying and one for annual
 * inspection, each opening its own routed screen. Both entries send isShowTab in a Bundle. The
 * flag stays true except for one area code, where initView sets it false and also swaps the entry
 * labels and the notice text.
 */
package com.draledor.specialcard.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draledor.xike.newcore.datapersist.CoreCity;
import com.draledor.xike.utils.RouterLink;
import com.dalsanex.buscard.R;
import com.dalsanex.buscard.base.BusCardBaseActivity;

/**
 * 特种业务办理
 */
public class SpecialCardActivity extends BusCardBaseActivity implements View.OnClickListener {
    /**
     * Label views of the two entries, renamed only for the area code handled in initView.
     */
    private TextView tv_apply, tv_inspection;
    private RelativeLayout rlApply;
    private RelativeLayout rlInspection;
    private TextView notice_tv;

    //兴义特殊
    private boolean isShowTab = true;

    @Override
    public boolean isToolbar() {
        return true;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_special_card;
    }


    @Override
    public void initView() {
        mTopText.setText("特种卡业务");
        mTopText.setTextColor(Color.parseColor("#000000"));
        mTopLeftImage.setImageResource(R.drawable.top_arrow_close);
        rlApply = (RelativeLayout) findViewById(R.id.rl_apply);
        rlInspection = (RelativeLayout) findViewById(R.id.rl_inspection);
        tv_apply = (TextView) findViewById(R.id.tv_apply);
        tv_inspection = (TextView) findViewById(R.id.tv_inspection);
        notice_tv = (TextView) findViewById(R.id.notice_tv);

        // Only an exact string match of the current city's area code with 522301 changes the
        // screen. Because equals is called on the returned value, getAreaCode must return a
        // non-null string here.
        if (CoreCity.getCityInfo().getAreaCode().equals("522301")) {
            isShowTab = false;
            tv_apply.setText("老年卡申请");
            tv_inspection.setText("老年卡年检");
            // The notice text is replaced from a string resource; for every other area code the
            // layout's own notice stays.
            notice_tv.setText(getString(R.string.special_card_rules_information_xingyi));

        }
    }

    @Override
    public void initData() {


    }

    @Override
    public void setClick() {
        mTopLeftImage.setOnClickListener(this);
        rlApply.setOnClickListener(this);
        rlInspection.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // Both branches build a fresh Bundle with the same key, so each target screen reads the
        // flag under isShowTab.
        if (v.getId() == R.id.rl_apply) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isShowTab", isShowTab);
            RouterLink.jumpTo(this, "/buscard/SpecialCardApplyActivity", bundle);
        } else if (v.getId() == R.id.rl_inspection) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isShowTab", isShowTab);
            RouterLink.jumpTo(this, "/buscard/SpecialCardValidateCardActivity", bundle);
        } else if (v.getId() == R.id.base_toolbar_left_icon) {
            // The toolbar close icon only finishes this screen, returning to whichever screen
            // opened it.
            finish();
        }

    }

    @Override
    protected void initTheNFC() {

    }
}
