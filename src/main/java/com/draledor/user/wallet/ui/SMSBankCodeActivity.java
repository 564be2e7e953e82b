/*
 * Verifies an SMS code from a code box and completes either a withdrawal or a recharge, chosen by
 * the "flag" extra. The token, txnseqno and moneyvalue extras from the previous step go to the
 * server with the code. A withdrawal always goes on to ExtractResultActivity with "extractresult"
 * true or false. A recharge success posts RechargeResultEvent over EventBus and closes, while a
 * recharge failure only shows the error.
 */
package com.draledor.user.wallet.ui;

import android.content.Intent;

import com.draledor.user.R;
import com.draledor.user.wallet.WalletHttpRequest;
import com.draledor.user.wallet.bean.RechargeResultEvent;
import com.draledor.user.wallet.bean.RechargeSmsBean;
import com.draledor.user.wallet.bean.VildationSmsBean;
import com.draledor.user.wallet.view.MyPasswordEdit;
import com.draledor.user.wallet.view.PasswordInputView;
import com.draledor.xike.core.base.BaseActivty;
import com.draledor.xike.core.utils.ToastUtils;
import com.draledor.xike.network.callback.JsonResponseCallback;
import com.draledor.xike.network.httperror.HttpError;

import org.greenrobot.eventbus.EventBus;

public class SMSBankCodeActivity extends BaseActivty {

    private MyPasswordEdit mMyPasswordEdit;
    private String mFlag;

    @Override
    public int getLayoutId() {
        return R.layout.activity_smsbank_code;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        mMyPasswordEdit = (MyPasswordEdit) findViewById(R.id.phone_code);
    }

    @Override
    public void initData() {
        mFlag = getIntent().getStringExtra("flag");
    }

    @Override
    public boolean isToolbar() {
        return false;
    }

    @Override
    public void setClick() {
        mMyPasswordEdit.setPayPasswordEndListener(new PasswordInputView.PayEndListener() {
            @Override
            public void doEnd(String sms) {
                // Runs when the code box is full; a flag other than these two leaves the entry
                // unhandled.
                if ("moneyextract".equals(mFlag)) {
                    WalletHttpRequest.vilidationSMS(getIntent().getStringExtra("token"), getIntent().getStringExtra("txnseqno"), getIntent().getStringExtra("moneyvalue"), sms, new JsonResponseCallback<VildationSmsBean>() {
                        @Override
                        public void onSuccess(VildationSmsBean response) {
                            // Reuses the incoming intent so every extra carries forward, and
                            // setClass retargets it to the result screen.
                            Intent intent = getIntent();
                            intent.putExtra("extractresult", true);
                            intent.setClass(SMSBankCodeActivity.this, ExtractResultActivity.class);
                            startActivity(intent);
                            finish();
                        }

                        @Override
                        public void onFailure(HttpError error, Throwable e) {
                            // A failed check still leaves this screen, and the result screen shows
                            // the failure from "extractresult" false.
                            super.onFailure(error, e);
                            ToastUtils.show(error.getMessage());
                            Intent intent = getIntent();
                            intent.putExtra("extractresult", false);
                            intent.setClass(SMSBankCodeActivity.this, ExtractResultActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    });

                } else if ("recharge".equals(mFlag)) {
                    WalletHttpRequest.rechargeValidateSMS(getIntent().getStringExtra("token"), getIntent().getStringExtra("txnseqno"), getIntent().getStringExtra("moneyvalue"), sms, new JsonResponseCallback<RechargeSmsBean>() {
                        @Override
                        public void onSuccess(RechargeSmsBean response) {
                            // Subscribers to RechargeResultEvent learn of the success; no new
                            // screen is started.
                            EventBus.getDefault().post(new RechargeResultEvent(true));
                            toastMsg("充值成功");
                            finish();
                        }

                        @Override
                        public void onFailure(HttpError error, Throwable e) {
                            super.onFailure(error, e);
                            // The screen stays open after a recharge failure, so the code can be
                            // entered again.
                            ToastUtils.show(error.getMessage());
                        }
                    });
                }
            }
        });

    }
}
