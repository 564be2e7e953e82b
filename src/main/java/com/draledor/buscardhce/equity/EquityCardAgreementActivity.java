/*
 * Shows the equity card service agreement under a toolbar whose back icon closes the screen.
 */
package com.draledor.buscardhce.equity;

import android.view.View;

import com.draledor.xike.core.base.BaseActivty;
import com.dalsanex.buscard.R;

public class EquityCardAgreementActivity extends BaseActivty {
    @Override
    public boolean isToolbar() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_equity_buy_agreement;
    }

    @Override
    public void setClick() {
        // The back icon only finishes this screen and returns to the caller.
        mTopLeftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initView() {
        mTopText.setText("云卡权益卡服务协议");
    }


    @Override
    public void initData() {

    }

    @Override
    public void initPresenter() {

    }
}
