/*
 * Shows a fixed card-return screen whose toolbar title is set in initData, with two actions:
 * closing through the toolbar's left icon and dialing a fixed service number from the call button.
 */
package com.draledor.buscardhce;

import android.view.View;

import com.draledor.xike.core.base.BaseActivty;
import com.draledor.xike.core.utils.PhoneUtil;
import com.dalsanex.buscard.R;

public class QuiteCardActivity extends BaseActivty implements View.OnClickListener {
    @Override
    public int getLayoutId() {
        return R.layout.activity_quite_card_before;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        mTopText.setText("退卡");
    }

    @Override
    public void setClick() {
        // onClick matches the id base_toolbar_left_icon, so mTopLeftImage must carry that id for
        // back to work.
        mTopLeftImage.setOnClickListener(this);

        findViewById(R.id.btn_call_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PhoneUtil.diallPhone(QuiteCardActivity.this, "4000000000");
            }
        });
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public boolean isToolbar() {
        return true;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.base_toolbar_left_icon) {
            finish();
        }
    }
}
