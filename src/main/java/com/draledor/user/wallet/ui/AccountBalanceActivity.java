/*
 * Shows the user's total wallet balance and gates withdrawal and recharge on the user's account
 * state. Each resume fetches user info, caches seller type and linked account name in shared
 * preferences, then fetches the per-account list for that seller type. It sums that list's
 * balances into the label and keeps one account for withdrawal. Button clicks read the cached
 * mUserInfo: state 2 opens the withdraw or recharge screen, and other states go through
 * startNextAbnormal to a screen matching the state and seller type.
 */
package com.draledor.user.wallet.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.draledor.user.R;
import com.draledor.user.wallet.WalletHttpRequest;
import com.draledor.user.wallet.bean.PersonMessageBean;
import com.draledor.user.wallet.bean.UserInfoBean;
import com.draledor.xike.core.base.BaseActivty;
import com.draledor.xike.core.utils.SharedPreferencesUtil;
import com.draledor.xike.core.utils.ToastUtils;
import com.draledor.xike.network.callback.JsonResponseCallback;
import com.draledor.xike.network.httperror.HttpError;

import java.math.BigDecimal;
import java.util.List;

public class AccountBalanceActivity extends BaseActivty implements View.OnClickListener {
    private Button mDeposit;
    private Button mRecharge;
    private TextView mMoney;
    /**
     * Null until user info arrives, and reset to null on state 3; both action buttons do nothing
     * while it is null.
     */
    UserInfoBean.DataBean mUserInfo;
    /**
     * Account passed to the withdrawal screen, chosen after each balance fetch with preference for
     * the USEROWN_AVAILABLE entry.
     */
    private PersonMessageBean.DataBean.AcctinfoListBean mAcctinfoListBean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_account_balance;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        mDeposit = findViewById(R.id.withdraw_deposit);
        mMoney = findViewById(R.id.account_balance);
        mRecharge = findViewById(R.id.recharge_bt);
        mDeposit.setOnClickListener(this);
        mRecharge.setOnClickListener(this);

    }

    @Override
    public void initData() {
        mTopText.setText("账户余额");
        mTopRightText.setText("明细");
        mTopRightText.setVisibility(View.VISIBLE);
    }

    /**
     * Data is reloaded on every resume, so coming back from another screen refreshes both the
     * balance and the account state.
     */
    @Override
    protected void onResume() {
        super.onResume();
        WalletHttpRequest.getUserInfo(new JsonResponseCallback<UserInfoBean.DataBean>(true) {

            @Override
            public void onSuccess(UserInfoBean.DataBean bean) {
                if (bean == null) {
                    return;
                }
                // State 3 clears mUserInfo and returns, so both buttons stay inert until a
                // later resume brings another state.
                if (bean.getState() == 3) {
                    mUserInfo = null;
                    return;
                }
                mUserInfo = bean;
                SharedPreferencesUtil.getInstance().putData("usertype", bean.getSellerType());
                SharedPreferencesUtil.getInstance().putData("accountName", bean.getLinkedAcctname());
                // The second request needs the seller type from the first, so it is only issued
                // from inside this success callback.
                WalletHttpRequest.personMessage(bean.getSellerType(), new JsonResponseCallback<PersonMessageBean.DataBean>(true) {
                    @Override
                    public void onSuccess(PersonMessageBean.DataBean dataBean) {
                        if (dataBean == null) {
                            return;
                        }
                        if (dataBean.getAcctinfo_list() == null) {
                            return;
                        }
                        if (dataBean.getAcctinfo_list().isEmpty()) {
                            return;
                        }
                        List<PersonMessageBean.DataBean.AcctinfoListBean> acctinfo_list = dataBean.getAcctinfo_list();
                        // Summing with BigDecimal avoids binary rounding; each amt_balcur must be
                        // a numeric string or the constructor throws.
                        BigDecimal money = new BigDecimal(0);
                        for (int i = 0; i < acctinfo_list.size(); i++) {
                            mAcctinfoListBean = acctinfo_list.get(i);
                            String amt_balcur = mAcctinfoListBean.getAmt_balcur();
                            money = money.add(new BigDecimal(amt_balcur));
                        }
                        // Formatter rounds the BigDecimal half-up to two places, e.g. balances
                        // "10.5" and "3.255" sum to 13.755 and show as ¥ 13.76.
                        mMoney.setText("¥ " + String.format("%.2f", money));

                        // Replaces the field with the first USEROWN_AVAILABLE account; if none
                        // matches, it keeps the last list entry left by the summing loop.
                        for (int i = 0; i < acctinfo_list.size(); i++) {
                            if ("USEROWN_AVAILABLE".equals(acctinfo_list.get(i).getAcct_type())) {
                                mAcctinfoListBean = acctinfo_list.get(i);
                                break;
                            }
                        }
                    }

                    @Override
                    public void onFailure(HttpError error, Throwable exp) {
                        super.onFailure(error, exp);
                    }
                });
            }

            @Override
            public void onFailure(HttpError error, Throwable exp) {
                super.onFailure(error, exp);
            }
        });
    }

    @Override
    public void setClick() {
        // Recharge is registered here as well as in initView; a view holds a single click
        // listener, so the second call just replaces it.
        mTopRightText.setOnClickListener(this);
        mTopLeftImage.setOnClickListener(this);
        mRecharge.setOnClickListener(this);
    }

    public static void StartWalletActivity(Context context) {
        Intent intent = new Intent(context, AccountBalanceActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.base_toolbar_right_tv) {
            MoneyDetailActivity.StartMoney_DetailActivity(this);
        } else if (id == R.id.base_toolbar_left_icon) {
            finish();
        } else if (id == R.id.withdraw_deposit) {
            //action for withdrawing deposit
            if (mUserInfo == null) {
                return;
            }
            if (mUserInfo.getState() == 2) {

                // Without a fetched account the withdraw click does nothing; the account goes in
                // as an intent extra, so its bean type must be Parcelable or Serializable.
                if (mAcctinfoListBean != null) {
                    Intent intent = new Intent(this, MoneyExtractActivity.class);
                    intent.putExtra("accountInfo", mAcctinfoListBean);
                    startActivity(intent);
                }
            } else {
                startNextAbnormal(mUserInfo);
            }

        } else if (id == R.id.recharge_bt) {
            if (mUserInfo == null) {
                return;
            }
            if (mUserInfo.getState() == 2) {
                startActivity(new Intent(this, RechargeActivity.class));
            } else {
                startNextAbnormal(mUserInfo);
            }
        }
    }

    /**
     * Handles every state other than 2. State 0 sends INNERUSER to MessageActivity and other
     * seller types to the corporation info route. State 1 shows an under-review toast for
     * INNERUSER and opens the bind-success route for others. Any other state does nothing. The
     * seller type must be non-null, since equals is called on it.
     */
    private void startNextAbnormal(UserInfoBean.DataBean bean) {
        if (bean.getState() == 0) {
            if (bean.getSellerType().equals("INNERUSER")) {
                startActivity(new Intent(this, MessageActivity.class));
            } else {
                ARouter.getInstance()
                        .build("/home/CorporationInfoActivity")
                        .navigation();
            }
        } else if (bean.getState() == 1) {
            if (bean.getSellerType().equals("INNERUSER")) {
                ToastUtils.show("账户审核中，请稍后再试");
            } else {
                ARouter.getInstance()
                        .build("/home/BindAccSuccessActivity")
                        .navigation();
            }
        }
    }

    @Override
    public boolean isToolbar() {
        return true;
    }
}
