/*
 * Lists the user's bound bank cards and lets the user pick one, unbind one, or open
 * AddBankActivity to add one. initView reads the user identity and the BANK_BIND_IS_APP flag from
 * the launching intent. initData builds the adapter over mBank_card_list and then fills that list
 * from queryBankCard. Tapping a row while the flag is false posts a SendPaySMSBean over EventBus
 * and closes the screen. A RESULT_OK from the add screen reruns initData, which rebuilds the list
 * and queries the cards again.
 */
package com.draledor.xike.payplug.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draledor.pay.R;
import com.draledor.xike.core.base.BaseActivty;
import com.draledor.xike.network.callback.JsonResponseCallback;
import com.draledor.xike.network.httperror.HttpError;
import com.draledor.xike.newcore.config.CoreApp;
import com.draledor.xike.payplug.base.BaseConstant;
import com.draledor.xike.payplug.bean.BankCardBean;
import com.draledor.xike.payplug.bean.SendPaySMSBean;
import com.draledor.xike.payplug.http.PayPlugRequestUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description 绑卡列表
 */

public class BankBindListActivity extends BaseActivty implements View.OnClickListener {

    private RecyclerView mBankBind_rl;
    /**
     * Backing list shared by the adapter and both network callbacks; it is mutated in place and
     * followed by notifyDataSetChanged.
     */
    private List<BankCardBean.ResultsBean> mBank_card_list;
    private CommonAdapter<BankCardBean.ResultsBean> mAdapter;
    /**
     * Copied from the intent and forwarded unchanged to AddBankActivity; when true, tapping a card
     * row does nothing.
     */
    private boolean mBooleanExtra;
    private String userIdentity = "";
    private boolean isSendMsg;
    private SendPaySMSBean mSendPaySMSBean;

    @Override
    public int getLayoutId() {
        return R.layout.payplug_activity_bank_bind_list;
    }

    @Override
    public void initView() {
        // getStringExtra returns null when the extra is absent, so the "" default only lasts until
        // initView runs.
        userIdentity = getIntent().getStringExtra(BaseConstant.USER_IDENTITY);
        mBooleanExtra = getIntent().getBooleanExtra(BaseConstant.BANK_BIND_IS_APP, false);
        mBankBind_rl = (RecyclerView) findViewById(R.id.bank_bind_list);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mBankBind_rl.setLayoutManager(mLayoutManager);
        mTopRightImage.setVisibility(View.VISIBLE);
        mTopRightImage.setImageResource(R.drawable.payplug_title_add);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void initData() {
        mTopText.setText("绑卡列表");
        mBank_card_list = new ArrayList<>();
        // Each bound row wires two listeners: the row itself selects the card, and the delete view
        // unbinds it.
        mAdapter = new CommonAdapter<BankCardBean.ResultsBean>(this, R.layout.payplug_bank_bind_list_item, mBank_card_list) {
            @Override
            protected void convert(ViewHolder holder, final BankCardBean.ResultsBean card, final int position) {
                holder.setText(R.id.bank_list_item_name, card.getBankName());
                String accountNumber = card.getAccountNumber();
                // Shows only the last four characters, so "6222001234" is shown as "(尾号 1234)". An
                // account number shorter than four characters makes substring throw.
                holder.setText(R.id.bank_list_item_number, "(尾号 " + accountNumber.substring(accountNumber.length() - 4) + ")");
                RelativeLayout bankBind_rl = holder.getView(R.id.bank_bind_rl);
                bankBind_rl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!mBooleanExtra) {
                            // Reads by the position captured when the row was bound, not from the
                            // card parameter.
                            BankCardBean.ResultsBean resultsBean = mBank_card_list.get(position);
                            isSendMsg = true;
                            mSendPaySMSBean = new SendPaySMSBean();
                            mSendPaySMSBean.setBankCode(resultsBean.getAccountNumber());
                            // The selected card's account number goes out as the bank code;
                            // subscribers receive the event before finish() closes the list.
                            EventBus.getDefault().post(mSendPaySMSBean);
                            finish();
                        }
                    }
                });
                View bankList_delect = holder.getView(R.id.bank_list_delect);
                bankList_delect.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showProgress("删除中...");
                        String appId = CoreApp.appId;
                        // Arguments go in the order userIdentity, appId, account number;
                        // queryBankCard below takes appId first.
                        PayPlugRequestUtils.unbindBankCard(userIdentity, appId, card.getAccountNumber(), new JsonResponseCallback<Object>() {
                            @Override
                            public void onSuccess(Object result) {
                                hidProgress();
                                toastMsg("银行卡解绑成功");
                                // Removes the unbound card from the list, then redraws the whole
                                // list.
                                mBank_card_list.remove(card);
                                mAdapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onFailure(HttpError error, Throwable throwable) {
                                // Progress is hidden on failure too, so the dialog never stays up
                                // after a failed unbind.
                                super.onFailure(error, throwable);
                                hidProgress();
                                toastMsg(error.getMessage());
                            }
                        });

                    }
                });
            }
        };
        mBankBind_rl.setAdapter(mAdapter);
        showProgress("加载中...");
        // The adapter is attached before the request starts, so cards appear as soon as the
        // callback adds them and notifies.
        PayPlugRequestUtils.queryBankCard(CoreApp.appId, userIdentity, new JsonResponseCallback<List<BankCardBean.ResultsBean>>() {
            @Override
            public void onSuccess(List<BankCardBean.ResultsBean> results) {
                hidProgress();
                // A null result ends the load quietly, with no toast and no change to the list.
                if (results == null) {
                    return;
                }
                // An empty list shows the "no cards" toast instead of touching the adapter.
                if (results.size() > 0) {
                    mBank_card_list.addAll(results);
                    mAdapter.notifyDataSetChanged();
                } else {
                    toastMsg("您还没有添加银行卡！");
                }

            }

            @Override
            public void onFailure(HttpError error, Throwable throwable) {
                super.onFailure(error, throwable);
                hidProgress();
                    toastMsg(error.getMessage());
            }
        });

    }


    @Override
    public void setClick() {
        mTopLeftImage.setOnClickListener(this);
        mTopRightImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.base_toolbar_left_icon) {
            finish();
        } else if (id == R.id.base_toolbar_right_icon) {
            // Passes on the same flag and identity so the add screen works for the same user and
            // mode; request code 1.
            Intent mIntent = new Intent(BankBindListActivity.this, AddBankActivity.class);
            mIntent.putExtra(BaseConstant.BANK_BIND_IS_APP, mBooleanExtra);
            mIntent.putExtra(BaseConstant.USER_IDENTITY, userIdentity);
            startActivityForResult(mIntent, 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK reloads, whatever the request code. initData makes a new list and adapter
        // before querying, so earlier cards are not duplicated.
        if (RESULT_OK == resultCode) {
            initData();
        }
    }

    @Override
    public boolean isToolbar() {
        return true;
    }

    @Override
    public void initPresenter() {
    }
}
