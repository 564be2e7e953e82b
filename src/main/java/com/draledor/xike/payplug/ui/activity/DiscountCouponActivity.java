/*
 * Shows the coupons passed in by the caller and marks each one usable or unusable against the
 * order's pay amount. Tapping a usable coupon returns it to the caller. convert sets the CANNO
 * state while a row is bound, and the click listener reads that same state, so selection depends
 * on rows having been drawn first. Only the back icon is wired for clicks besides the list.
 */
package com.draledor.xike.payplug.ui.activity;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draledor.pay.R;
import com.draledor.xike.core.base.BaseActivty;
import com.draledor.xike.core.bean.pay.OderInfo;
import com.draledor.xike.core.utils.CommUtils;
import com.draledor.xike.core.utils.StringUtils;
import com.draledor.xike.payplug.base.BaseConstant;
import com.draledor.xike.payplug.bean.DiscountCouponBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class DiscountCouponActivity extends BaseActivty implements View.OnClickListener {

    private RecyclerView mRecyclerView;
    private List<DiscountCouponBean.DatasBean> mDiscountCouponBeanDataList;
    private CommonAdapter<DiscountCouponBean.DatasBean> mCommonAdapter;
    private OderInfo mOderInfo;
    private DiscountCouponBean.DatasBean mDataBean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_discount_coupon;
    }

    @Override
    public void initView() {
        mRecyclerView=findViewById(R.id.discount_coupon_rv);
        LinearLayoutManager  linearLayoutManager=new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
    }


    @Override
    public void initData() {
        mTopText.setText("优惠券");
        // The caller supplies both the coupon list and the order; the adapter works directly on
        // this list.
        mDiscountCouponBeanDataList = getIntent().getParcelableArrayListExtra(BaseConstant.DISCOUNT_COUPON);
        mOderInfo = (OderInfo) getIntent().getSerializableExtra(BaseConstant.ODER_INFO);
        mCommonAdapter = new CommonAdapter<DiscountCouponBean.DatasBean>(this, R.layout.discountcoupon_item, mDiscountCouponBeanDataList) {
            @Override
            protected void convert(ViewHolder holder, DiscountCouponBean.DatasBean dataBean, int position) {
                // The pay amount is parsed again for every row bound, and it is compared to
                // useMoney and money without scaling.
                int payAmount = StringUtils.string2int(mOderInfo.getPayAmount());
                // A minimum spend above the pay amount rules the coupon out. For example,
                // payAmount 5000 with useMoney 10000 gives CANNO.
                if (payAmount < dataBean.getUseMoney()) {
                    dataBean.setDiscountCouponState(DiscountCouponBean.DiscountCouponState.CANNO);
                } else {
                    // For useType 2, a coupon whose money exceeds the pay amount is unusable. For
                    // useType 1, a discount of zero or less is unusable. Other types are checked
                    // only against useMoney.
                    if (dataBean.getUseType() == 2) {
                        if (payAmount < dataBean.getMoney()) {
                            dataBean.setDiscountCouponState(DiscountCouponBean.DiscountCouponState.CANNO);
                        }
                    } else if (dataBean.getUseType() == 1) {
                        if (dataBean.getDiscount() <= 0) {
                            dataBean.setDiscountCouponState(DiscountCouponBean.DiscountCouponState.CANNO);

                        }
                    }
                }
                LinearLayout mLinearLayout = (LinearLayout) holder.getView(R.id.discountcoupon_item);
                // This code only ever sets CANNO and never clears it, so a coupon marked once
                // stays unusable when its row is rebound.
                if (dataBean.getDiscountCouponState() != DiscountCouponBean.DiscountCouponState.CANNO) {
                    mLinearLayout.setBackgroundResource(R.drawable.payplug_discount_yes_bg);
                } else {
                    mLinearLayout.setBackgroundResource(R.drawable.payplug_discount_no_bg);
                }

                // Money is divided by 100.0 before it is formatted, so 1550 is shown from 15.5.
                holder.setText(R.id.discountcoupon_money_tv,StringUtils.keep2Decimal(StringUtils.div(dataBean.getMoney(), 100.0)));
                holder.setText(R.id.discount_name_tv, dataBean.getName());
                // Both timestamps go through timeStamp2Date as strings, and the text shows a start
                // and end range.
                String startTime = CommUtils.timeStamp2Date(String.valueOf(dataBean.getStartTime()));
                String endTime = CommUtils.timeStamp2Date(String.valueOf(dataBean.getEndTime()));
                holder.setText(R.id.discount_time_tv, "有效期至:" + startTime + "至" + endTime);
            }
        };
        mCommonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                DiscountCouponBean.DatasBean dataBean = mDiscountCouponBeanDataList.get(position);
                // Clicks on unusable coupons only show a toast, and the screen stays open.
                if (dataBean.getDiscountCouponState() != DiscountCouponBean.DiscountCouponState.CANNO) {
                    mDataBean = dataBean;
                    Intent mIntent = new Intent();
                    // The cast holds because the list arrived through getParcelableArrayListExtra.
                    mIntent.putExtra(BaseConstant.SELECT_DISCOUNT_INFO, (Parcelable) mDataBean);
                    // The result must be set before finish() so the caller receives the chosen
                    // coupon.
                    setResult(RESULT_OK, mIntent);
                    finish();
                } else {
                    toastMsg("不符合优惠券使用要求");
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        mRecyclerView.setAdapter(mCommonAdapter);
    }


    @Override
    public void setClick() {
        mTopLeftImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.base_toolbar_left_icon) {
            finish();
        }
    }

    @Override
    public void initPresenter() {

    }


    @Override
    public boolean isToolbar() {
        return true;
    }
}
