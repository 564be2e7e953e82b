/*
 * Failure screen after a card write that offers two ways on: read the card again, or start a
 * refund, plus toolbar back and a support-phone call. The two rows and two toolbar icons all go to
 * onClick, where each navigation branch finishes this screen and returns so no later check runs.
 */
package com.draledor.buscard.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.draledor.xike.core.utils.PhoneUtil;
import com.draledor.xike.utils.RouterLink;
import com.dalsanex.buscard.R;
import com.dalsanex.buscard.base.BusCardBaseActivity;

public class NFCWriteCardFailActivity extends BusCardBaseActivity implements View.OnClickListener {

    /**
     * Tappable rows for reading the card again and for starting a refund.
     */
    private RelativeLayout readCard, refund;

    @Override
    public int getLayoutId() {
        return R.layout.activity_write_card_fail;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {

        readCard = findViewById(R.id.rl_read_card);
        refund = findViewById(R.id.rl_refund);
    }

    @Override
    protected void initTheNFC() {

    }

    @Override
    public void initData() {
        // Toolbar styling is done here rather than in initView.
        mToolbar.setBackgroundColor(Color.parseColor("#019fe8"));
        mTopLeftImage.setImageResource(R.drawable.top_icon_arrow);
        mTopText.setTextColor(Color.WHITE);
        mTopText.setText("充值失败");
        mTopRightImage.setImageResource(R.drawable.top_icon_phone);
        mTopRightImage.setVisibility(View.VISIBLE);
    }

    @Override
    public void setClick() {
        mTopLeftImage.setOnClickListener(this);
        mTopRightImage.setOnClickListener(this);
        readCard.setOnClickListener(this);
        refund.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_read_card) {
            RouterLink.jumpTo(NFCWriteCardFailActivity.this,
                    "/buscard/NFCReadActivity");
            finish();
            return;
        }

        if (id == R.id.rl_refund) {
            Bundle bundle = new Bundle();
            // Type 0 is the value NFCRefundInfoActivity treats as the recharge-flow case, which
            // reads its details from saved preferences rather than from a passed record.
            bundle.putInt("type", 0);
            RouterLink.jumpTo(NFCWriteCardFailActivity.this,
                    "/buscard/NFCRefundActivity", bundle);
            finish();
            return;
        }
        if (id == R.id.base_toolbar_left_icon) {
            finish();
            return;
        }
        if (id == R.id.base_toolbar_right_icon) {
            PhoneUtil.diallPhone(NFCWriteCardFailActivity.this,"4001234567");
        }
    }

    @Override
    public boolean isToolbar() {
        return true;
    }
}
