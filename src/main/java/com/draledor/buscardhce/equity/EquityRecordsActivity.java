/*
 * Lists the user's purchased equity cards. initView builds a RecyclerView whose adapter reads the
 * datas list, and initData fetches records from the server, appends them to that same list and
 * refreshes the adapter, so initData depends on initView having already created mCommonAdapter.
 * Each row splits the create and start times into date and time parts through getDateTime.
 */
package com.draledor.buscardhce.equity;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draledor.entity.EquityCardInfoBean;
import com.draledor.http.BusCardHttpRequest;
import com.draledor.xike.core.base.BaseActivty;
import com.draledor.xike.core.utils.ToastUtils;
import com.draledor.xike.network.callback.JsonResponseCallback;
import com.draledor.xike.network.httperror.HttpError;
import com.dalsanex.buscard.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class EquityRecordsActivity extends BaseActivty {

    private RecyclerView rvEquityRecords;

    /**
     * Filled in place, since this same instance is given to the adapter.
     */
    private List<EquityCardInfoBean.DataBean> datas = new ArrayList<>();
    private CommonAdapter<EquityCardInfoBean.DataBean> mCommonAdapter;

    @Override
    public boolean isToolbar() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_equity_records;
    }

    @Override
    public void initView() {
        mTopText.setText("权益查询");

        rvEquityRecords = (RecyclerView) findViewById(R.id.rvEquityRecords);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvEquityRecords.setLayoutManager(layoutManager);

        mCommonAdapter = new CommonAdapter<EquityCardInfoBean.DataBean>(
                this,
                R.layout.item_equity_records,
                datas) {
            @Override
            protected void convert(ViewHolder holder, EquityCardInfoBean.DataBean dataBean, int position) {
                // Piece 0 of each timestamp is shown as the date and piece 1 as the time.
                holder.setText(R.id.tvBuyDate, getDateTime(dataBean.getCreateTime(), 0));
                holder.setText(R.id.tvBuyTime, getDateTime(dataBean.getCreateTime(), 1));
                holder.setText(R.id.tvStartDate, getDateTime(dataBean.getStartTime(), 0));
                holder.setText(R.id.tvStartTime, getDateTime(dataBean.getStartTime(), 1));
                // Any type other than 0 is labelled as a month card.
                if (dataBean.getEquityCardType() == 0) {
                    holder.setText(R.id.tvCardType, "周卡");
                } else {
                    holder.setText(R.id.tvCardType, "月卡");
                }
            }
        };
        rvEquityRecords.setAdapter(mCommonAdapter);
    }

    /**
     * Splits on single spaces and returns the piece at index, or an empty string for a null or
     * empty input or when there are too few pieces. Example: "A B" gives "B" for index 1 and ""
     * for index 2.
     */
    private String getDateTime(String rawDateTime, int index) {
        String date = "";
        if (TextUtils.isEmpty(rawDateTime)) {
            return date;
        }

        if (index > rawDateTime.split(" ").length - 1) {
            return date;
        }
        date = rawDateTime.split(" ")[index];
        return date;
    }

    @Override
    public void initData() {
        BusCardHttpRequest.getEquityCardInfos(new JsonResponseCallback<List<EquityCardInfoBean.DataBean>>() {
            @Override
            public void onSuccess(List<EquityCardInfoBean.DataBean> dataBeans) {
                // A null response leaves the list as it was, but the adapter is still refreshed.
                if (dataBeans != null) {
                    datas.addAll(dataBeans);
                }
                mCommonAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(HttpError error, Throwable throwable) {
                super.onFailure(error, throwable);
                // Shows the server's error message; the list stays empty.
                ToastUtils.showShort(error.getMessage());
            }
        });
    }

    @Override
    public void setClick() {
        mTopLeftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initPresenter() {

    }
}
