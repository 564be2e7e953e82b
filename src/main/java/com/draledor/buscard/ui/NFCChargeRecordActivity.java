/*
 * Shows a paged list of bus-card NFC top-up records fetched from the server, with a status filter
 * dialog, pull-to-refresh and load-more. Every fetch goes through getConsumeList, which stores the
 * current filter in mTradeFlag and appends returned rows to mConsumeListBeans, the list the
 * adapter renders. pageNumber is shared state: load-more advances it, and it is rolled back when a
 * later page comes back empty or fails. Refresh, a filter choice and onRestart each clear the list
 * and reset pageNumber to 1 before fetching. Tapping a row passes that record to a detail screen,
 * and dialog labels become server status codes through tradeMap.
 */
package com.draledor.buscard.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draledor.buscard.BusCardHttpRequest;
import com.draledor.buscard.bean.BusCardRecordBean;
import com.draledor.buscard.bean.ConsumeListBean;
import com.draledor.xike.cectracker.TrackRouterMgr;
import com.draledor.xike.core.utils.BusConfig;
import com.draledor.xike.core.utils.CustomProgress;
import com.draledor.xike.core.utils.MoneyUtil;
import com.draledor.xike.network.callback.JsonResponseCallback;
import com.draledor.xike.network.httperror.HttpError;
import com.draledor.xike.newcore.datapersist.CoreCity;
import com.draledor.xike.utils.RouterLink;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.dalsanex.buscard.R;
import com.dalsanex.buscard.base.BusCardBaseActivity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * NFC交易记录
 */
public class NFCChargeRecordActivity extends BusCardBaseActivity implements View.OnClickListener {


    private TextView mTopText;


    /**
     * Backing list handed to the adapter. Pages are appended here, and it is cleared before any
     * fetch that starts again from page 1.
     */
    private List<ConsumeListBean.ResultsBean> mConsumeListBeans = new ArrayList<>();
    private CommonAdapter<ConsumeListBean.ResultsBean> mCommonAdapter;
    private SmartRefreshLayout mRefreshLayout;
    /**
     * Status code used by the last request, where an empty string means no filter; refresh and
     * load-more reuse it so paging stays within the current filter.
     */
    private String mTradeFlag;
    /**
     * 1-based page index sent as startPage. It is incremented before a load-more request and
     * decremented when that page returns nothing or fails, so the next load-more asks for the same
     * page again.
     */
    private int pageNumber = 1;
    /**
     * Maps the dialog labels to server status codes. It is filled in initData, and
     * showChoiceDialog looks up its labels here.
     */
    private Map<String, String> tradeMap;

    @Override
    public int getLayoutId() {
        return R.layout.activity_nfc_charge_record;
    }

    @Override
    public boolean isToolbar() {
        return false;
    }

    /**
     * Finds the toolbar and list views, builds the row adapter and installs the refresh listeners.
     * setClick registers the item listener on mCommonAdapter, so it relies on this having created
     * the adapter first.
     */
    @Override
    public void initView() {
        mTopText = (TextView) findViewById(R.id.base_toolbar_tv);
        mTopRightText = (TextView) findViewById(R.id.base_toolbar_right_tv);
        mTopLeftImage = (ImageView) findViewById(R.id.base_toolbar_left_icon);
        mTopRightImage = (ImageView) findViewById(R.id.print_invoice_iv);
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        mTopText.setText("交易记录");
        mTopRightText.setText("筛选");
        mTopRightText.setVisibility(View.VISIBLE);

        RecyclerView rvRegister = findViewById(R.id.rv_consume);
        rvRegister.setLayoutManager(new LinearLayoutManager(this));

        DividerItemDecoration dividerDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.recycler_consume_list_divider));

        rvRegister.addItemDecoration(dividerDecoration);
        // Each row shows the apply time, a fixed merchant label, the amount from setMoney, and a
        // status text and icon chosen from tradeStatus.
        mCommonAdapter = new CommonAdapter<ConsumeListBean.ResultsBean>(this, R.layout.buscard_charge_list_item, mConsumeListBeans) {
            @Override
            protected void convert(ViewHolder holder, ConsumeListBean.ResultsBean consumeListBean, final int position) {
                String tradeTime = consumeListBean.getApplyTime();


                holder.setText(R.id.tv_consume_date, tradeTime);
                //消费商户
                String storeName = "公交卡NFC充值";


                holder.setText(R.id.tv_consume_merchant, storeName);
                String tradeStatus = consumeListBean.getTradeStatus();
                // setMoney has no default branch either, so a status it does not list also leaves
                // the amount text as it was.
                setMoney(holder, consumeListBean, tradeStatus);

                // A status not listed leaves i at -1. The status text and icon are then not set,
                // and a recycled row keeps whatever it showed before.
                int i = -1;
                // The first switch turns the status string into an index and the second picks the
                // label and icon. list_icon01 marks TRADE_SUCCESS, TRADE_FAIL and PAY_SUCCESS;
                // list_icon03 marks the three refund states and TRADING.
                switch (tradeStatus) {
                    case "TRADE_SUCCESS":
                        i = 0;
                        break;
                    case "REFUND":
                        i = 1;
                        break;
                    case "TRADE_FAIL":
                        i = 2;
                        break;
                    case "PAY_SUCCESS":
                        i = 3;
                        break;
                    case "TRADING":
                        i = 4;
                        break;
                    case "REFUNDING":
                        i = 5;
                        break;
                    case "REFUND_FAIL":
                        i = 6;
                        break;
                }

                switch (i) {
                    case 0:
                        holder.setText(R.id.tv_transaction_time, "充值成功");
                        holder.setImageResource(R.id.iv_buscard_flag, R.drawable.list_icon01);
                        break;
                    case 1:
                        holder.setText(R.id.tv_transaction_time, "退款成功");
                        holder.setImageResource(R.id.iv_buscard_flag, R.drawable.list_icon03);
                        break;
                    case 2:
                        holder.setText(R.id.tv_transaction_time, "充值失败");
                        holder.setImageResource(R.id.iv_buscard_flag, R.drawable.list_icon01);
                        break;
                    case 3:
                        holder.setText(R.id.tv_transaction_time, "支付成功");
                        holder.setImageResource(R.id.iv_buscard_flag, R.drawable.list_icon01);
                        break;
                    case 4:
                        holder.setText(R.id.tv_transaction_time, "交易中");
                        holder.setImageResource(R.id.iv_buscard_flag, R.drawable.list_icon03);
                        break;
                    case 5:
                        holder.setText(R.id.tv_transaction_time, "退款中");
                        holder.setImageResource(R.id.iv_buscard_flag, R.drawable.list_icon03);
                        break;
                    case 6:
                        holder.setText(R.id.tv_transaction_time, "退款失败");
                        holder.setImageResource(R.id.iv_buscard_flag, R.drawable.list_icon03);
                        break;
                }
            }
        };
        rvRegister.setAdapter(mCommonAdapter);
        initRefresh();
    }

    /**
     * Reloads page 1 when the user comes back to this screen. Because getConsumeList stores ""
     * into mTradeFlag, a filter chosen earlier is dropped here, and later refresh and load-more
     * calls also run unfiltered.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        CustomProgress.showNoTitle(this, "请稍等...", false, null);
        mConsumeListBeans.clear();
        mCommonAdapter.notifyDataSetChanged();
        pageNumber = 1;
        getConsumeList("", String.valueOf(pageNumber));
    }

    /**
     * Requests the first unfiltered page. Only four of the seven statuses handled in the rows can
     * be chosen as filters.
     */
    @Override
    public void initData() {
        CustomProgress.showNoTitle(this, "请稍等...", false, null);
        getConsumeList("", String.valueOf(pageNumber));

        tradeMap = new HashMap<>();
        tradeMap.put("充值成功", "TRADE_SUCCESS");
        tradeMap.put("充值失败", "TRADE_FAIL");
        tradeMap.put("支付成功", "PAY_SUCCESS");
        tradeMap.put("交易中", "TRADING");
    }

    @Override
    public void setClick() {
        mTopLeftImage.setOnClickListener(this);
        mTopRightText.setOnClickListener(this);
        mTopRightImage.setOnClickListener(this);
        mCommonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // position indexes mConsumeListBeans directly; the size check avoids calling get
                // on an empty list.
                if (mConsumeListBeans.size() > 0) {
                    ConsumeListBean.ResultsBean resultsBean = mConsumeListBeans.get(position);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("consumeData", resultsBean);
                    RouterLink.jumpTo(NFCChargeRecordActivity.this, "/buscard/NFCChargeInfoActivity", bundle);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    /**
     * Refresh clears the list and restarts at page 1, while load-more bumps pageNumber before the
     * request. For example, with pages 1 and 2 shown, load-more sends startPage "3" with the same
     * mTradeFlag.
     */
    private void initRefresh() {
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mConsumeListBeans.clear();
                mCommonAdapter.notifyDataSetChanged();
                pageNumber = 1;
                if (TextUtils.isEmpty(mTradeFlag)) {
                    getConsumeList("", String.valueOf(pageNumber));
                } else {
                    getConsumeList(mTradeFlag, String.valueOf(pageNumber));
                }
            }
        });

        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                pageNumber = pageNumber + 1;
                if (TextUtils.isEmpty(mTradeFlag)) {
                    getConsumeList("", String.valueOf(pageNumber));
                } else {
                    getConsumeList(mTradeFlag, String.valueOf(pageNumber));
                }

            }
        });
    }

    /**
     * Back closes the screen. The filter text posts a tracking event and opens the status dialog.
     * The invoice icon sets print type 1 before opening the print screen.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.base_toolbar_left_icon) {
            finish();
        } else if (id == R.id.base_toolbar_right_tv) {
            TrackRouterMgr.get().postClickEvent(R.string.busCard_historyScreen);
            showChoiceDialog();
        } else if (id == R.id.print_invoice_iv) {
            BusConfig.setPrintType(1);
            RouterLink.jumpTo(this, "/buscard/CouldPrintActivity");
        }
    }

    private void showChoiceDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("选择交易状态");
        // The labels here must match the keys in tradeMap exactly, since the chosen label is
        // looked up there to get the status code.
        final String[] transStatus = {"充值成功", "充值失败", "支付成功", "交易中"};
        builder.setItems(transStatus, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which is the index of the tapped label in transStatus. The list is cleared and
                // the page reset before page 1 is fetched with the chosen code.
                String tradeFlag = tradeMap.get(transStatus[which]);
                TrackRouterMgr.get().postClickEvent(R.string.busCard_historyScreenStatus);
                mConsumeListBeans.clear();
                mCommonAdapter.notifyDataSetChanged();
                pageNumber =1;
                CustomProgress.showNoTitle(NFCChargeRecordActivity.this, "请稍等...", false, null);
                getConsumeList(tradeFlag, String.valueOf(pageNumber));
            }
        });
        builder.show();
    }

    /**
     * 获取消费记录
     */
    private void getConsumeList(String tradeFlag, String startPage) {
        // Stored before the request is sent, so refresh and load-more keep this filter even if the
        // request fails.
        mTradeFlag = tradeFlag;
        BusCardRecordBean recordBean = new BusCardRecordBean();
        recordBean.setStartPage(startPage);
        recordBean.setTradeState(tradeFlag);
        recordBean.setCityCode(CoreCity.getCityCode());
        BusCardHttpRequest.getConsumeListData(recordBean, new JsonResponseCallback<ConsumeListBean>() {
            @Override
            public void onSuccess(ConsumeListBean jsonObject) {
                // Either a refresh or a load-more gesture may have started this request, so both
                // indicators are ended along with the progress dialog.
                CustomProgress.hideProgress();
                mRefreshLayout.finishLoadMore();
                mRefreshLayout.finishRefresh();
                // A non-empty page is appended. An empty first page clears the list and shows the
                // "no data" toast. An empty later page rolls pageNumber back; for example, an
                // empty page 3 sets it to 2, so the next load-more asks for 3 again.
                if (jsonObject != null && jsonObject.getResults() != null && jsonObject.getResults().size() > 0) {
                    List<ConsumeListBean.ResultsBean> listBeans = jsonObject.getResults();
                    mConsumeListBeans.addAll(listBeans);
                    if (mCommonAdapter != null) {
                        mCommonAdapter.notifyDataSetChanged();
                    }

                } else if (pageNumber <= 1) {
                    mConsumeListBeans.clear();
                    mCommonAdapter.notifyDataSetChanged();
                    baseToast("暂无数据");
                } else {
                    if (mConsumeListBeans.size() > 0) {
                        pageNumber = pageNumber - 1;
                        baseToast("已为你显示所有消费记录");
                    } else {
                        pageNumber = pageNumber - 1;
                        baseToast("暂无数据");
                    }

                }
            }

            @Override
            public void onFailure(HttpError error, Throwable cause) {
                super.onFailure(error, cause);
                CustomProgress.hideProgress();
                mRefreshLayout.finishLoadMore();
                mRefreshLayout.finishRefresh();
                // Only pages above 1 are rolled back, so pageNumber never drops below 1; rows
                // already shown are kept.
                if (pageNumber > 1) {
                    pageNumber = pageNumber - 1;
                }
                baseToast("网络异常,请稍后重试!");
            }
        });

    }

    /**
     * 根据不同的交易状态,设置消费或者退款总额
     *
     * @param holder
     * @param resultsBean
     * @param tradeStatus
     */
    private void setMoney(ViewHolder holder, ConsumeListBean.ResultsBean resultsBean, String tradeStatus) {
        switch (tradeStatus) {
            case "TRADE_SUCCESS":
            case "TRADE_FAIL"://交易失败
            case "PAY_SUCCESS"://已支付
            case "TRADING":
                String busBalNew1 = resultsBean.getReloadBal();
                holder.setText(R.id.tv_transaction_money, MoneyUtil.fenToYuan(busBalNew1));
                break;
            case "REFUND"://退款成功
            case "REFUNDING"://退款中
            case "REFUND_FAIL"://退款失败
                int allRefund = (Integer.parseInt(resultsBean.getReloadBal())
                        - Integer.parseInt(resultsBean.getDiscountAmount())
                        + Integer.parseInt(resultsBean.getHandlindAmount()));
                holder.setText(R.id.tv_transaction_money, MoneyUtil.fenToYuan(String.valueOf(allRefund)));
                break;
        }
    }

    /**
     * Both hooks are left empty here, and this screen does no card reading of its own.
     */
    @Override
    protected void initTheNFC() {

    }

    @Override
    public void initPresenter() {

    }
}
