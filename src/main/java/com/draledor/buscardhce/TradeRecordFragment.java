/*
 * Shows one list of trade records in a ListView backed by the shared tradeRecodeLists, loading
 * pages of data through pull-to-refresh and load-more. The "index" argument picks the source.
 * Index 0 fetches records through HceHttpRequest, and index 1 fetches member account entries
 * through BusCardHttpRequest and converts them into the same row type. The isFresh flag, set by
 * the listeners, tells the result handlers whether to replace or append rows. count holds the page
 * number and is rolled back when a load-more fails. Tapping a row opens TranstionDetailsActivity
 * with that row.
 */
package com.draledor.buscardhce;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.draledor.adapter.TradeRecodeAdapter;
import com.draledor.buscard.bean.MemberAcctBean;
import com.draledor.entity.TradeRecordBean;
import com.draledor.http.BusCardHttpRequest;
import com.draledor.http.HceHttpRequest;
import com.draledor.xike.core.base.BaseFragment;
import com.draledor.xike.core.utils.MoneyUtil;
import com.draledor.xike.core.utils.ToastUtils;
import com.draledor.xike.network.callback.JsonResponseCallback;
import com.draledor.xike.network.httperror.HttpError;
import com.draledor.xike.newcore.constant.CardConfig;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.dalsanex.buscard.R;

import java.util.ArrayList;
import java.util.List;

public class TradeRecordFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    ArrayList<TradeRecordBean.DataBean> tradeRecodeLists;
    TradeRecodeAdapter tradeAdapter;
    private RefreshLayout refreshLayout;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_trade_record;
    }

    @Override
    protected void initView(View rootView) {
        ListView listView = rootView.findViewById(R.id.list_view);
        tradeRecodeLists = new ArrayList<>();
        // The data handlers change this same list object and then call notifyDate with it.
        tradeAdapter = new TradeRecodeAdapter(tradeRecodeLists);
        listView.setAdapter(tradeAdapter);
        listView.setOnItemClickListener(this);
        TextView noData = rootView.findViewById(R.id.tv_no_trade);
        // The empty view is shown whenever the adapter has no rows.
        listView.setEmptyView(noData);
        refreshLayout = rootView.findViewById(R.id.fresh);

    }


    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        if(bundle!=null){
            // Without arguments, type stays -1 and getRecode sends no request.
            type = bundle.getInt("index");
        }

        // The listeners are set before the first request. The first load runs with isFresh still
        // false, so its result takes the append path, and an empty first page shows the "no more
        // records" toast.
        refresh();
        count = 1;
        getRecode(1);
    }

    private boolean isFresh = false;

    private boolean firstLoading = true;

    @Override
    public void initPresenter() {

    }

    /**
     * type selects the data source; count is the page index of the latest request.
     */
    private int type = -1;
    private int count;

    /**
     * Only the member account request uses pageSize; the other request passes just the page index.
     */
    private int pageSize = 20;

    private void getRecode(int pageIndex) {
        //交易记录
        if (!TextUtils.isEmpty(CardConfig.baseUrl)) {
            if (type == 0) {
                // firstLoading is true only for the first call, because it is set to false after
                // every call. Only the initial record request therefore passes true to its
                // callback.
                HceHttpRequest.transRecord(pageIndex, new JsonResponseCallback<List<TradeRecordBean.DataBean>>(firstLoading) {
                    @Override
                    public void onSuccess(List<TradeRecordBean.DataBean> response) {
                        dealData(response);

                    }


                    @Override
                    public void onFailure(HttpError error, Throwable throwable) {
                        super.onFailure(error, throwable);
                        failure(error);
                    }
                });
            }else if(type==1){
                BusCardHttpRequest.getMemberAcctDetailList(pageIndex,pageSize,new JsonResponseCallback<List<MemberAcctBean>>(){
                    @Override
                    public void onSuccess(List<MemberAcctBean> response) {
                        dealMemberData(response);

                    }


                    @Override
                    public void onFailure(HttpError error, Throwable throwable) {
                        super.onFailure(error, throwable);
                        failure(error);
                    }
                });
            }

        }

        firstLoading = false;
    }

    private void dealMemberData(List<MemberAcctBean> response) {
        if (isFresh) {
            refreshLayout.finishRefresh();
            // An empty refresh result leaves the rows already shown in place.
            if (response == null || response.size() == 0) {
                ToastUtils.showShort("您还没有交易记录哦！");
            } else {
                tradeRecodeLists.clear();
                transfromDate(response);
                tradeAdapter.notifyDate(tradeRecodeLists);
            }
        } else {
            refreshLayout.finishLoadMore();
            if (response == null || response.size() == 0) {
                ToastUtils.showShort("没有更多记录啦！");
            } else {
                transfromDate(response);
                tradeAdapter.notifyDate(tradeRecodeLists);
            }
        }
    }

    /**
     * Rows are appended to tradeRecodeLists without clearing it, which is why dealMemberData
     * clears the list first on refresh.
     */
    private void transfromDate(List<MemberAcctBean> response) {
        for(MemberAcctBean b:response){
            TradeRecordBean.DataBean db = new TradeRecordBean.DataBean();
            db.setWebAppName("技术服务费");
            db.setTime(b.transDatetime);
            // The amount is turned into a string and passed through MoneyUtil.fenToYuan; the same
            // value fills the detail's money field.
            db.setMoney(MoneyUtil.fenToYuan(""+b.transAmount));
            // transType 1, 2 and 3 become the recharge, consumption and refund labels; any other
            // value gives an empty label.
            db.setType(b.transType==1?"充值":b.transType==2?"消费":b.transType==3?"退款":"");
            // Every converted entry gets status "0" and defaultSq 1, and its detail gets an empty
            // card number.
            db.setStatus("0");
            db.setDefaultSq(1);

            TradeRecordBean.DataBean.DetailMap detailMap = new TradeRecordBean.DataBean.DetailMap();
            detailMap.setMoney(MoneyUtil.fenToYuan(""+b.transAmount));
            detailMap.setTradeNo(b.orderNo);
            detailMap.setTime(b.transDatetime);
            detailMap.setOldBalance(MoneyUtil.fenToYuan(""+b.oldAccountBalance));
            detailMap.setBalance(MoneyUtil.fenToYuan(""+b.accountBalance));
            detailMap.setCardNo("");
            db.setDetailMap(detailMap);
            tradeRecodeLists.add(db);
        }
    }

    private void failure(HttpError error) {
        if (isFresh) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
            // The rollback keeps the next load-more on the failed page: if page 3 fails, count
            // goes back to 2 and the next load-more requests page 3 again. A failed first load
            // drops count to 0, so the next load-more retries page 1.
            count -= 1;
        }
        ToastUtils.showShort(error.getMessage());
    }

    private void dealData(List<TradeRecordBean.DataBean> response) {
        if (isFresh) {
            refreshLayout.finishRefresh();
            if (response == null || response.size() == 0) {
                ToastUtils.showShort("您还没有交易记录哦！");
            } else {
                tradeRecodeLists.clear();
                tradeRecodeLists.addAll(response);
                tradeAdapter.notifyDate(tradeRecodeLists);
            }
        } else {
            refreshLayout.finishLoadMore();
            if (response == null || response.size() == 0) {
                ToastUtils.showShort("没有更多记录啦！");
            } else {
                tradeRecodeLists.addAll(response);
                tradeAdapter.notifyDate(tradeRecodeLists);
            }
        }
    }


    @Override
    protected void setClick() {

    }

    private void refresh() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh always restarts at page 1.
                count = 1;
                isFresh = true;
                getRecode(count);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                count += 1;
                isFresh = false;
                getRecode(count);
            }
        });
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
        Intent intent = new Intent(getActivity(), TranstionDetailsActivity.class);
        // The position is used directly as the list index, and the row object is sent as the
        // "tradeDetail" extra.
        intent.putExtra("tradeDetail", tradeRecodeLists.get(i));
        startActivity(intent);
    }
}
