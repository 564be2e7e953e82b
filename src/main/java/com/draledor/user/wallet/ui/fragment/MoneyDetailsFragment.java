/*
 * Shows one kind of deal record, chosen by the "index" argument, as a paged list in a RecyclerView
 * inside a SmartRefreshLayout. initView must have run before initData, because initData attaches
 * the adapter to the RecyclerView found there; setClick then wires pull-to-refresh and load-more
 * onto the same layout. Every request goes through WalletHttpRequest.getDealInfo with the index,
 * the current page number and a page size of "20". Each successful reply is appended to mAllDeal,
 * the list the adapter was built over, and then notifyDataSetChanged redraws the rows. showItem
 * fills each row.
 */
package com.draledor.user.wallet.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draledor.user.R;
import com.draledor.user.wallet.WalletHttpRequest;
import com.draledor.user.wallet.bean.DealBean;
import com.draledor.xike.core.base.BaseFragment;
import com.draledor.xike.network.callback.JsonResponseCallback;
import com.draledor.xike.network.httperror.HttpError;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class MoneyDetailsFragment extends BaseFragment {


    private RecyclerView mRecyclerView;

    /**
     * Backing list shared by the adapter and every callback; it is changed in place with addAll
     * and clear and is never reassigned, so the adapter keeps seeing the current rows.
     */
    private List<DealBean> mAllDeal=new ArrayList<>();
    private CommonAdapter<DealBean> mCommonAdapter;
    /**
     * Read once from the arguments; 0, 1 and 2 select the branches in initData, and the value is
     * passed on as the first argument of every getDealInfo call.
     */
    private int mIndex;
    private SmartRefreshLayout mSmartRefreshLayout;
    /**
     * 1-based number of the last page asked for; load-more raises it and pull-to-refresh resets it
     * to 1.
     */
    private int pageNumber=1;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_money_details;
    }

    @Override
    protected void initView(View view) {

        mSmartRefreshLayout = view.findViewById(R.id.refreshLayout);
        mRecyclerView = view.findViewById(R.id.recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(linearLayoutManager);
    }

    @Override
    protected void initData() {

        Bundle arguments = getArguments();
        // Bundle.getInt returns 0 when the key is absent, so arguments without "index" take the
        // first branch.
        mIndex=arguments.getInt("index");
        // The three branches build the same adapter; any index outside 0 to 2 leaves
        // mCommonAdapter null and sends no first request.
        if(mIndex==0) {
           mCommonAdapter = new CommonAdapter<DealBean>(getContext(), R.layout.deal_item, mAllDeal) {
                @Override
                protected void convert(ViewHolder holder, DealBean dealBean, int position) {
                    showItem(holder,dealBean);

                }
            };
        }else if(mIndex==1){
            mCommonAdapter = new CommonAdapter<DealBean>(getContext(), R.layout.deal_item, mAllDeal) {
                @Override
                protected void convert(ViewHolder holder, DealBean dealBean, int position) {
                    showItem(holder,dealBean);

                }
            };
        }else if(mIndex==2){
            mCommonAdapter = new CommonAdapter<DealBean>(getContext(), R.layout.deal_item, mAllDeal) {
                @Override
                protected void convert(ViewHolder holder, DealBean dealBean, int position) {
                    showItem(holder,dealBean);

                }
            };
        }

        mRecyclerView.setAdapter(mCommonAdapter);
        // First-page request with pageNumber still at 1; its callbacks do not touch the refresh
        // layout because no refresh or load-more gesture started it.
        if(mIndex==0){
            WalletHttpRequest.getDealInfo(mIndex, pageNumber, "20", new JsonResponseCallback<List<DealBean>>() {
                @Override
                public void onSuccess(List<DealBean> dealBean) {

                     mAllDeal.addAll(dealBean);
                     mCommonAdapter.notifyDataSetChanged();


                }

                @Override
                public void onFailure(HttpError error, Throwable e) {
                    // Failure defers to the callback's default handling and leaves the list as it
                    // was, empty on first load.
                    super.onFailure(error, e);
                }
            });

        }else if(mIndex==1){
            WalletHttpRequest.getDealInfo(mIndex, pageNumber, "20", new JsonResponseCallback<List<DealBean>>() {
                @Override
                public void onSuccess(List<DealBean> dealBean) {

                     mAllDeal.addAll(dealBean);
                     mCommonAdapter.notifyDataSetChanged();

                }

                @Override
                public void onFailure(HttpError error, Throwable e) {
                    super.onFailure(error, e);
                }
            });

        }else if(mIndex==2){
            WalletHttpRequest.getDealInfo(mIndex, pageNumber, "20", new JsonResponseCallback<List<DealBean>>() {
                @Override
                public void onSuccess(List<DealBean> dealBean) {

                    mAllDeal.addAll(dealBean);
                    mCommonAdapter.notifyDataSetChanged();


                }

                @Override
                public void onFailure(HttpError error, Throwable e) {
                    super.onFailure(error, e);
                }
            });
        }


    }
    private String getTime(String time){

        return time.substring(0, 4)+"-"+time.substring(4, 6) +"-"+time.substring(6, 8);
    }
    private String getHms(String time){

        return time.substring(0, 2)+":"+time.substring(2, 4) +":"+time.substring(4, 6);
    }
    /**
     * Binds one deal to a deal_item row; the convert method of every adapter delegates here, so
     * all three list kinds render the same way.
     */
    private void showItem(ViewHolder holder,DealBean dealBean ) {

        holder.setText(R.id.deal_id, dealBean.getOrderNo());

        holder.setText(R.id.deal_time, "交易时间: "+dealBean.getCreateTime());



        // Stored amount is divided by 100 with BigDecimal, e.g. 1234 becomes "12.34"; dividing by
        // 100 always ends, so divide without a scale cannot throw here.
        String amount = new BigDecimal(dealBean.getPayMoney()).divide(new BigDecimal("100")).toString();

        holder.setText(R.id.deal_price,amount);

        // The isEmpty check runs first so a null description never reaches contains.
        if(!TextUtils.isEmpty(dealBean.getDescription())&&dealBean.getDescription().contains("商街红包")){
            holder.setText(R.id.deal_type,"商街红包");

        }else {

            holder.setText(R.id.deal_type,dealBean.getDescription());

        }

        // deal_name always gets the full description, even when deal_type was shortened to the
        // fixed phrase.
        holder.setText(R.id.deal_name,dealBean.getDescription());
    }

    @Override
    protected void setClick() {
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Raised before the request so the call asks for the next page, e.g. from 2 to 3.
                pageNumber++;
                WalletHttpRequest.getDealInfo(mIndex, pageNumber, "20", new JsonResponseCallback<List<DealBean>>() {
                    @Override
                    public void onSuccess(List<DealBean> dealBean) {


                        // Stops the footer spinner before the rows are appended.
                        mSmartRefreshLayout.finishLoadMore();

                        mAllDeal.addAll(dealBean);
                        mCommonAdapter.notifyDataSetChanged();


                    }

                    @Override
                    public void onFailure(HttpError error, Throwable e) {
                        super.onFailure(error, e);
                        // Undoes the increment so the next load-more asks for the same page again,
                        // e.g. page 3 fails, the counter goes back to 2, and the next swipe
                        // requests 3 again.
                        pageNumber--;
                        // Passing false tells the layout the load did not succeed.
                        mSmartRefreshLayout.finishLoadMore(false);
                    }
                });
            }
        });
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // The list is emptied before the request, so during refresh the screen is blank,
                // and on failure it stays empty.
                mAllDeal.clear();
                mCommonAdapter.notifyDataSetChanged();
                // Reset so the next load-more after a refresh asks for page 2.
                pageNumber=1;
                WalletHttpRequest.getDealInfo(mIndex, pageNumber, "20", new JsonResponseCallback<List<DealBean>>() {
                    @Override
                    public void onSuccess(List<DealBean> dealBean) {


                        mSmartRefreshLayout.finishRefresh();



                        mAllDeal.addAll(dealBean);
                        mCommonAdapter.notifyDataSetChanged();


                    }

                    @Override
                    public void onFailure(HttpError error, Throwable e) {
                        super.onFailure(error, e);
                        // Ends the refresh gesture marked as failed; pageNumber stays at 1.
                        mSmartRefreshLayout.finishRefresh(false);
                    }
                });
            }
        });
    }

    @Override
    public void initPresenter() {

    }
}
