/*
 * Lists the user's bound bank cards and offers unbinding and adding. The adapter reads one shared
 * List, which the bindBlankList reply refills on every onResume, so returning from an unbind or
 * add screen refreshes the cards. Tapping a card shows a bottom popup whose button opens
 * RelieveActivity with that card. The toolbar's right icon leads to adding a card, going through a
 * password check first when the launcher passed the INNERCOMPANY user type.
 */
package com.draledor.user.wallet.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.draledor.user.R;
import com.draledor.user.wallet.WalletHttpRequest;
import com.draledor.user.wallet.bean.ChangeBankCardEvent;
import com.draledor.user.wallet.bean.QueryBlankBean;
import com.draledor.user.wallet.paysetting.RelieveActivity;
import com.draledor.user.wallet.utils.BankListUtils;
import com.draledor.xike.core.base.BaseActivty;
import com.draledor.xike.network.callback.JsonResponseCallback;
import com.draledor.xike.network.httperror.HttpError;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class WalletBankListActivity extends BaseActivty implements View.OnClickListener {

    private RecyclerView mBankList;

    private ConstraintLayout mConstraintLayout; // 底部解绑

    /**
     * Backing list handed to the adapter by reference; it is cleared and refilled rather than
     * replaced, so the adapter keeps reading the same object.
     */
    private List<QueryBlankBean> list = new ArrayList<>();

    private CommonAdapter<QueryBlankBean> mCommonAdapter;

    /**
     * Starts empty, but initData overwrites it with the intent extra, which is null when the
     * launcher put none.
     */
    private String userType = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_wallet_bank_list;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        mTopRightImage.setVisibility(View.VISIBLE);
        mTopRightImage.setImageResource(R.drawable.wallet_add_bank);
        mBankList = findViewById(R.id.wallet_bank_rv);

        mConstraintLayout = findViewById(R.id.constraintLayout);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mBankList.setLayoutManager(mLayoutManager);

        final BankListUtils bankListUtils = new BankListUtils();

        mCommonAdapter = new CommonAdapter<QueryBlankBean>(WalletBankListActivity.this, R.layout.wallet_bank_item, list) {

            @Override
            protected void convert(ViewHolder holder, final QueryBlankBean queryBlankBean, int position) {
                holder.setText(R.id.bank_name, queryBlankBean.getBankName());
                String bankCode = queryBlankBean.getAcctNo();
                // Shows only the last four characters of the account number, e.g. "12345678"
                // becomes "**** **** **** 5678"; the substring needs at least four characters.
                holder.setText(R.id.bank_card_number, "**** **** **** " + bankCode.substring(bankCode.length() - 4, bankCode.length()));
                ImageView bank_icon = holder.getView(R.id.bank_icon); // 小图标
                ImageView bank_big_icon = holder.getView(R.id.bank_big_icon); // 大图标
                // One BankListUtils instance serves every row and sets both the small and the
                // large icon from the bank code.
                bankListUtils.setBankIcon(WalletBankListActivity.this, queryBlankBean.getBankCode(), bank_icon, bank_big_icon);
            }
        };
        /**解绑*/
        mCommonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, final int position) {
                new RelievePopwindow(WalletBankListActivity.this, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(WalletBankListActivity.this, RelieveActivity.class);
                        // position is captured when the card is tapped and read only when the
                        // popup button is pressed; the cast requires QueryBlankBean to be
                        // Parcelable.
                        intent.putExtra("bankinfo", (Parcelable) list.get(position));
                        startActivity(intent);
                    }
                }).showAtLocation(mConstraintLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });
        mBankList.setAdapter(mCommonAdapter);
    }

    @Override
    public void initData() {
        mTopText.setText("我的银行卡");
        userType = getIntent().getStringExtra("userType");
    }

    @Override
    public boolean isToolbar() {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        WalletHttpRequest.bindBlankList(new JsonResponseCallback<List<QueryBlankBean>>() {
            @Override
            public void onSuccess(List<QueryBlankBean> result) {

                // A null reply returns early and keeps the cards already shown.
                if (result == null) {
                    return;
                }

                // The reply replaces the cards on screen, so an empty one clears the list.
                list.clear();
                list.addAll(result);
                mCommonAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(HttpError error, Throwable mException) {
                // A failure also keeps the previous list; nothing beyond the base handling runs.
                super.onFailure(error, mException);
            }
        });
    }

    @Override
    public void setClick() {
        mTopLeftImage.setOnClickListener(this);
        mTopRightImage.setOnClickListener(this);
    }

    /**
     * userType is carried as the "userType" extra that initData reads back.
     */
    public static void StartWalletBankListActivity(Context context, String userType) {
        Intent intent = new Intent(context, WalletBankListActivity.class);
        intent.putExtra("userType", userType);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.base_toolbar_left_icon) {
            finish();
        } else if (id == R.id.base_toolbar_right_icon) {
            // isEmpty also covers a null extra, so equals is never called on null; any other
            // value, or none, goes straight to adding a card.
            if (!TextUtils.isEmpty(userType) && userType.equals("INNERCOMPANY")) {
                // A sticky event stays posted after this call, so a subscriber that registers
                // later still receives ChangeBankCardEvent(2).
                EventBus.getDefault().postSticky(new ChangeBankCardEvent(2));
                ARouter.getInstance().build("/home/CheckPwdActivity")
                        .navigation();
            } else {
                ARouter.getInstance().build("/user/WalletAddBankActivity")
                        .navigation();
            }
        }
    }
}
