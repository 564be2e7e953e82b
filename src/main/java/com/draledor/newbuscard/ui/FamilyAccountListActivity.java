/*
 * Shows the family accounts bound to the user and lets each be unbound or its trade records
 * opened. The list field is the same instance handed to the adapter, so queryFamAccounts refreshes
 * the screen by rewriting that list and notifying the adapter. The query runs in every onResume,
 * so returning from the bind screen reloads the data. Unbinding goes through a confirmation
 * dialog, then the unbind request, then a success dialog whose OK button queries again. The bind
 * button stays enabled only while fewer than two accounts are listed.
 */
package com.draledor.newbuscard.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draledor.http.HceHttpRequest;
import com.draledor.pay.model.FamilyAccountBean;
import com.draledor.xike.core.base.BaseActivty;
import com.draledor.xike.network.callback.JsonResponseCallback;
import com.draledor.xike.newcore.widgets.dialog.CommonDialogFragment;
import com.draledor.xike.utils.RouterLink;
import com.dalsanex.buscard.R;

import java.util.ArrayList;
import java.util.List;

public class FamilyAccountListActivity extends BaseActivty {

    private RecyclerView accountBindList;
    private View emptyView;
    private View viewToBind;
    private FamilyAccountAdapter adapter;
    private List<FamilyAccountBean> list = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_familyaccount;
    }

    @Override
    public void initView() {
        mTopText.setText("亲情账号信息");
        mTopLeftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FamilyAccountListActivity.this.onBackPressed();
            }
        });

        emptyView = findViewById(R.id.empty_view);
        viewToBind = findViewById(R.id.view_bind);
        viewToBind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the bind screen; when it closes, onResume reloads this list.
                RouterLink.jumpTo(FamilyAccountListActivity.this, "/buscard/FamilyAccountBindActivity");
            }
        });

        accountBindList = (RecyclerView) findViewById(R.id.view_bindList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        accountBindList.setLayoutManager(linearLayoutManager);
        // Passing the field itself lets queryFamAccounts refresh rows through notifyDataSetChanged
        // alone.
        adapter = new FamilyAccountAdapter(this, list);
        accountBindList.setAdapter(adapter);
    }

    @Override
    public void initPresenter() {
    }

    /**
     * Loading happens in onResume instead, so the data is fetched on first show and on every
     * return.
     */
    @Override
    public void initData() {
    }

    /**
     * 获取绑定的亲情号列表
     */
    private void queryFamAccounts() {
        HceHttpRequest.queryFamilyAccounts(new JsonResponseCallback<List<FamilyAccountBean>>() {

            @Override
            public void onSuccess(List<FamilyAccountBean> familyAccountBeans) {
                // A null response keeps the previous rows, but the views below are still
                // refreshed.
                if (familyAccountBeans != null) {
                    list.clear();
                    list.addAll(familyAccountBeans);
                }

                adapter.notifyDataSetChanged();
                // Allows at most two bindings from this screen: with 0 or 1 accounts the button is
                // enabled, with 2 it is disabled.
                viewToBind.setEnabled(list.size() < 2);
                // The empty view shows only when no account is listed, including when the first
                // query returned null.
                emptyView.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        queryFamAccounts();
    }

    @Override
    public void setClick() {
        // Installs the same back behaviour as initView, replacing the listener set there.
        mTopLeftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FamilyAccountListActivity.this.onBackPressed();
            }
        });
    }

    @Override
    public boolean isToolbar() {
        return true;
    }

    private class FamilyAccountAdapter extends RecyclerView.Adapter<FamilyAccountAdapter.ViewHolder> {
        private Context context;
        private List<FamilyAccountBean> data;

        public FamilyAccountAdapter(Context context, List<FamilyAccountBean> data) {
            this.context = context;
            this.data = data;
        }

        @Override
        public FamilyAccountAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(this.context).inflate(R.layout.item_bind_account, viewGroup, false);
            FamilyAccountAdapter.ViewHolder viewHolder = new FamilyAccountAdapter.ViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(FamilyAccountAdapter.ViewHolder viewHolder, final int position) {
            FamilyAccountBean familyAccountBean = data.get(position);
            // The label is constant; only the name line comes from the bean.
            viewHolder.account.setText("亲情号");
            viewHolder.accountName.setText(familyAccountBean.getMemberSubAccount());
            viewHolder.cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Looks up the item at the bound position when tapped and asks for
                    // confirmation before unbinding it.
                    showUnBindPromot(data.get(position));
                }
            });

            viewHolder.tradeRecords.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens trade records without passing anything from this item.
                    RouterLink.jumpTo(FamilyAccountListActivity.this, "/buscard/TradeRecordActivity");
                }
            });
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private TextView accountName;
            private TextView account;
            private TextView cancel;
            private TextView tradeRecords;

            public ViewHolder(View itemView) {
                super(itemView);
                accountName = (TextView) itemView.findViewById(R.id.accountName);
                account = (TextView) itemView.findViewById(R.id.account);
                cancel = (TextView) itemView.findViewById(R.id.cancel);
                tradeRecords = (TextView) itemView.findViewById(R.id.tradeRecords);
            }
        }
    }

    /**
     * Builds the confirmation dialog; cancelling does nothing, confirming sends the unbind request
     * for the given bean.
     */
    private void showUnBindPromot(final FamilyAccountBean bean) {
        CommonDialogFragment.Builder builder = new CommonDialogFragment.Builder();
        builder.setTitle("温馨提示");
        builder.setMessage("提交解绑后，该子账户将不能继续使用主账户余额乘车，是否确定继续操作？");
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Sends the area id, main account and sub-account taken from the bean.
                HceHttpRequest.unbindFamilyAccount(bean.getMemberAreaId(),
                        bean.getMemberAccount(),
                        bean.getMemberSubAccount(),
                        new JsonResponseCallback() {
                            @Override
                            public void onSuccess(Object response) {
                                // The list is not reloaded here; that waits until the user
                                // confirms the success dialog.
                                showUnBindSucPromot();
                            }
                        });
            }
        });
        builder.build().show(FamilyAccountListActivity.this);
    }

    private void showUnBindSucPromot() {
        CommonDialogFragment.Builder builder = new CommonDialogFragment.Builder();
        builder.setTitle("温馨提示");
        builder.setMessage("解绑成功");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Reloads the list so the unbound account disappears and the bind button and empty
                // view update.
                queryFamAccounts();
            }
        });
        builder.build().show(FamilyAccountListActivity.this);
    }
}
