/*
 * Shows the wallet screen with three rows: balance, bank card and cancellation. The cancellation
 * row opens WalletCancelActivity. The balance and bank card rows get their click listeners from
 * the user info fetched on every onResume, so a state change made on another screen takes effect
 * when the user comes back. A failed fetch leaves both rows doing nothing on click, and the
 * toolbar's left icon closes the screen.
 */
package com.draledor.user.wallet.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.draledor.user.R;
import com.draledor.user.wallet.WalletHttpRequest;
import com.draledor.user.wallet.bean.UserInfoBean;
import com.draledor.xike.core.base.BaseActivty;
import com.draledor.xike.core.view.ItemLinearLayout;
import com.draledor.xike.network.callback.JsonResponseCallback;
import com.draledor.xike.network.httperror.HttpError;

public class WalletActivity extends BaseActivty implements View.OnClickListener {

    private ItemLinearLayout mBalance;

    private ItemLinearLayout mBankCard;

    private ItemLinearLayout mCancle;

    @Override
    public int getLayoutId() {
        return R.layout.activity_wallet;
    }

    @Override
    public void initView() {
        // initData dereferences these three rows, so this method must have run before it.
        mBalance = findViewById(R.id.wallet_balance);

        mBankCard = findViewById(R.id.wallet_bank_card);

        mCancle = findViewById(R.id.wallet_cancle);

    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initData() {
        mTopText.setText("我的钱包");
        mBalance.initMine(R.drawable.balance, "余额", "", false);
        mBankCard.initMine(R.drawable.bank_card, "银行卡", "", false);
        mCancle.initMine(R.drawable.bank_card, "注销", "", false);
        mCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(WalletActivity.this, WalletCancelActivity.class));
            }
        });
    }

    @Override
    public void setClick() {
        // Only the left icon is routed to onClick below; each row carries its own anonymous
        // listener instead.
        mTopLeftImage.setOnClickListener(this);
    }

    @Override
    public boolean isToolbar() {
        return true;
    }

    /**
     * Builds an explicit intent with no extras, so callers only need a Context to open the wallet.
     */
    public static void StartWalletActivity(Context context) {
        context.startActivity(new Intent(context, WalletActivity.class));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Listeners are replaced, not added, on every resume, so the rows follow the latest reply;
        // until the first reply arrives this class has set no listener on the balance or bank card
        // row.
        WalletHttpRequest.getUserInfo(new JsonResponseCallback<UserInfoBean.DataBean>() {
            @Override
            public void onSuccess(final UserInfoBean.DataBean result) {
                // 余额仅在 state 为 0、1、2 时可进入，其余状态点击无响应
                if (result.getState() == 1 || result.getState() == 2 || result.getState() == 0) {
                    mBalance.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AccountBalanceActivity.StartWalletActivity(WalletActivity.this);
                        }
                    });
                } else {
                    // An empty listener replaces the old one instead of leaving it in place, so a
                    // row enabled on an earlier resume stops opening its screen once the state
                    // changes, e.g. state 2 before and state 3 now.
                    mBalance.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                }
                // Only state 2 opens the card list. The seller type is passed on as that screen's
                // user type. Any other state replaces the bank card row's listener with a no-op.
                if (result.getState() == 2) {
                    mBankCard.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // result is final, so this listener reads the seller type of the reply
                            // it was built from, not that of a later reply.
                            WalletBankListActivity.StartWalletBankListActivity(WalletActivity.this, result.getSellerType());
                        }
                    });
                } else {
                    mBankCard.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                }

            }

            @Override
            public void onFailure(HttpError error, Throwable mException) {
                super.onFailure(error, mException);
                // On failure both rows are cleared the same way, so a row enabled by an earlier
                // successful resume cannot open a screen after a failed refresh.
                mBalance.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                mBankCard.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Compares by view id, so only the base toolbar's left icon finishes the activity.
        if (v.getId() == R.id.base_toolbar_left_icon) {
            finish();
        }
    }
}
