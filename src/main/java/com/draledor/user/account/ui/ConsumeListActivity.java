/*
 * Shows consumption records as a paged list and opens a detail screen for a tapped row. The
 * presenter is asked for one page at a time, with the page number passed as a string. Every page
 * it returns through showConsumeList is appended to mConsumeListBeans, the same list the adapter
 * renders. Pull-to-refresh clears that list and restarts at page 1, while load-more asks for the
 * next page. A null page is taken as the end of the data.
 */
package com.draledor.user.account.ui;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draledor.user.R;
import com.draledor.user.account.bean.ConsumeListBean;
import com.draledor.user.account.contract.ConsumeListContract;
import com.draledor.user.account.mode.ConsumeListMode;
import com.draledor.user.account.presenter.ConsumeListPresenter;
import com.draledor.xike.core.base.BaseActivty;
import com.draledor.xike.core.utils.LogUtil;
import com.draledor.xike.core.utils.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ConsumeListActivity extends BaseActivty<ConsumeListPresenter, ConsumeListMode> implements View.OnClickListener, ConsumeListContract.View {

    private RecyclerView rv_consume;
    private CommonAdapter<ConsumeListBean.TradeRecordBean> mCommonAdapter;
    /**
     * Backing list shared with mCommonAdapter; it is changed in place and followed by
     * notifyDataSetChanged, never replaced, so the adapter always renders the current rows.
     */
    private List<ConsumeListBean.TradeRecordBean> mConsumeListBeans = new ArrayList<>();
    private SmartRefreshLayout mRefreshLayout;

    /**
     * Page last requested; it starts at 1 for the first load in initData.
     */
    private int pageNumber = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_consume_list;
    }

    /**
     * 是否有ToolBar
     */
    @Override
    public boolean isToolbar() {
        return true;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        mRefreshLayout = findViewById(R.id.refreshLayout);
        rv_consume = findViewById(R.id.rv_consume);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rv_consume.setLayoutManager(linearLayoutManager);

        DividerItemDecoration decoration = new DividerItemDecoration(this,DividerItemDecoration.VERTICAL);
        decoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.recycler_consume_list_divider));

        rv_consume.addItemDecoration(decoration);

        // Each row shows the amount prefixed with "- ", the seller name, the trade number, a
        // two-line date, a status label and the time of day.
        mCommonAdapter = new CommonAdapter<ConsumeListBean.TradeRecordBean>(this, R.layout.recycler_consume_item, mConsumeListBeans) {
            @Override
            protected void convert(ViewHolder holder, ConsumeListBean.TradeRecordBean consumeListBean, int position) {
                holder.setText(R.id.tv_consume_amount, "- "+consumeListBean.getPayAmount());
                holder.setText(R.id.tv_consume_merchant,consumeListBean.getSellerName());
                holder.setText(R.id.tv_transaction_code,consumeListBean.getTradeNo());
                String orderTime = consumeListBean.getOrderTime();
                // orderTime must hold at least 11 characters laid out as yyyy-MM-dd HH:mm:ss, or
                // substring throws. That layout gives "yyyy\nMM-dd" here, and below, from index 11
                // on, "HH:mm:ss".
                String consume_date = orderTime.substring(0,4) + "\n" + orderTime.substring(5,7) + "-" + orderTime.substring(8,10);

                Log.e("trade","consume_date:"+consume_date);
                holder.setText(R.id.tv_consume_date,consume_date);

                // The status label comes from this fixed constant rather than from the record, so
                // every row shows the label getTradeStatus maps "SUCCESS" to.
                String status = "SUCCESS";
                String tradeStatus = getTradeStatus(status);
                holder.setText(R.id.tv_transaction_status,tradeStatus);

                String transaction_time = orderTime.substring(11);
                holder.setText(R.id.tv_transaction_time,transaction_time);

            }

        };
        rv_consume.setAdapter(mCommonAdapter);
        initRefresh();
    }

    /**
     * 刷新事件
     */
    private void initRefresh(){
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The old rows are cleared and the adapter is notified before the request, so the
                // list stays empty until page 1 arrives.
                mConsumeListBeans.clear();
                mCommonAdapter.notifyDataSetChanged();
                pageNumber = 1;
                mPresenter.showConsumeList(pageNumber + "");
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The number is incremented before the request, so the next page is asked for:
                // after the initial page 1, the first load-more sends "2".
                pageNumber ++;
                mPresenter.showConsumeList(pageNumber + "");
            }
        });
    }

    @Override
    public void initData() {
        mTopText.setText(R.string.activity_consumelist_title);
        mPresenter.showConsumeList(pageNumber+"");
    }

    @Override
    public void setClick() {
        mTopLeftImage.setOnClickListener(this);
        // Needs initView to have run, as mCommonAdapter is created there. The position indexes
        // mConsumeListBeans directly, which matches the rows because the adapter uses the same
        // list.
        mCommonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, final int position) {
                if(mConsumeListBeans != null){
                    ConsumeListBean.TradeRecordBean consumeListBean = mConsumeListBeans.get(position);
                    ConsumeListRecordActivity.startConsumeListRecordActivity(ConsumeListActivity.this,consumeListBean);
                }
            }
            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.base_toolbar_left_icon) {
            finish();
        }
    }

    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showConsumeList(List<ConsumeListBean.TradeRecordBean> list) {
        // Both indicators are stopped first, so neither keeps spinning, whichever gesture started
        // the request and even when the page is null.
        mRefreshLayout.finishLoadMore();
        mRefreshLayout.finishRefresh();
        // A null page ends paging with a toast and adds nothing, while an empty list is appended
        // as no rows.
        if(list == null){
            ToastUtils.showShort("已为你显示所有消费记录");
            return;
        }
        LogUtil.i("消费数据" + list.toString());
        mConsumeListBeans.addAll(list);
        if(mCommonAdapter != null){
            mCommonAdapter.notifyDataSetChanged();
        }
    }

    public static void startConsumeListActivity(Context context){
        Intent intent = new Intent(context,ConsumeListActivity.class);
        context.startActivity(intent);
    }

    private String getTradeStatus(String tradeType){
        String type = "" ;
        // Maps a status code to its display label; any code not listed leaves the initial empty
        // result. A null argument would throw, since a switch on a String calls hashCode.
        switch (tradeType){
            case "RETURN":
                type = "交易中";
                break;
            case "SUCCESS":
                type = "交易成功";
                break;
            case "CANCEL":
                type = "交易取消";
                break;
            case "FAIL":
                type = "交易失败";
                break;
            case "REFUND":
                type = "已退款";
                break;
        }
        return type;

    }

}
