/*
 * Coupon hub listing three coupon kinds. Each row opens the shared web page screen at
 * "/core/OtherHtmlActivity" through ARouter, passing a title and a coupon URL taken from UrlSum.
 * The store row is hidden when XishangjieConfig.showShopStreet is false, and the toolbar back icon
 * closes the screen.
 */
package com.draledor.user.wallet.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.draledor.user.R;
import com.draledor.xike.core.base.BaseActivty;
import com.draledor.xike.core.http.UrlSum;
import com.draledor.xike.core.view.ItemLinearLayout;
import com.draledor.xike.xishangjie.XishangjieConfig;

public class MyDiscountCouponActivity extends BaseActivty implements View.OnClickListener {
    private ItemLinearLayout mClound;
    private ItemLinearLayout mStore;
    private ItemLinearLayout mOpenCard;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_discount_coupon;
    }

    @Override
    public void initView() {
        mClound = (ItemLinearLayout) findViewById(R.id.clound_discount_coupon);
        mStore = (ItemLinearLayout) findViewById(R.id.store_discount_coupon);
        mOpenCard = (ItemLinearLayout) findViewById(R.id.open_card_coupon);

        mClound.init("云卡优惠券", true);
        mStore.init("周边惠优惠券", true);
        mOpenCard.init("一分钱乘车优惠券", true);
        // GONE removes the store row from layout so the remaining rows close up.
        if (!XishangjieConfig.showShopStreet) {
            mStore.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {
        mTopText.setText("我的优惠券");
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public boolean isToolbar() {
        return true;
    }

    @Override
    public void setClick() {
        mClound.setOnClickListener(this);
        mStore.setOnClickListener(this);
        mTopLeftImage.setOnClickListener(this);
        mOpenCard.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        int id1 = v.getId();
        if (id1 == R.id.base_toolbar_left_icon) {
            finish();
        } else if (id1 == R.id.clound_discount_coupon) {
            ARouter.getInstance().build("/core/OtherHtmlActivity")
                    .withString("title", "云卡优惠券")
                    .withString("url", UrlSum.CLOUDDISCOUNT)
                    .navigation();
        } else if (id1 == R.id.store_discount_coupon) {
            // Unlike the other two rows, this one passes the marker "WEB_HTML_TITLE_HIDDEN" as its
            // title instead of display text.
            ARouter.getInstance().build("/core/OtherHtmlActivity")
                    .withString("title", "WEB_HTML_TITLE_HIDDEN")
                    .withString("url", UrlSum.XSJDISCOUNT)
                    .navigation();
        } else if (id1 == R.id.open_card_coupon) {
            ARouter.getInstance().build("/core/OtherHtmlActivity")
                    .withString("title", "一分钱乘车优惠券")
                    .withString("url", UrlSum.OPENCARDDISCOUNT)
                    .navigation();
        }
    }

    /**
     * Static helper that opens this screen from a given Context with no extras.
     */
    public static void StartMyDiscountCouponActivityActivity(Context view) {
        Intent intent = new Intent(view, MyDiscountCouponActivity.class);
        view.startActivity(intent);
    }
}
