/*
 * Runs a coupon centre screen with pull-to-refresh, using the same presenter, model and adapter as
 * CCBWalletActivity. initData and every swipe query the coupon list. The results either fill the
 * adapter or swap in the empty view, and both outcomes stop the refresh spinner. Tapping a row
 * claims the coupon or routes to a page with its id, as the wallet screen does, and a successful
 * claim reloads the list. A separate button opens the wallet through CloudCardRouterMgr.
 */
package com.draledor.newbuscard.ccb

import android.graphics.Color
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.draledor.entity.CouponListBean
import com.draledor.newbuscard.ccb.adapter.CCBCouponItemAdapter
import com.draledor.xike.buscard.mgr.CloudCardRouterMgr
import com.draledor.xike.core.base.BaseActivty
import com.draledor.xike.core.utils.CustomProgress
import com.draledor.xike.core.utils.ToastUtils
import com.draledor.xike.utils.RouterLink
import com.dalsanex.buscard.R
import kotlinx.android.synthetic.main.activity_ccb_wallet_coupon_list.*

class CCBWalletCouponListActivity : BaseActivty<CCBWalletPresenter, CCBWalletModel>(), CCBWalletContract.View  {

    var mAdapter: CCBCouponItemAdapter? = null
    // Starts empty and is handed to the adapter, and each later non-empty result replaces the
    // adapter's list.
    var data: ArrayList<CouponListBean?> = ArrayList()

    override fun getLayoutId(): Int = R.layout.activity_ccb_wallet_coupon_list
    override fun initPresenter() = mPresenter.setVM(this, mModel)

    override fun initView() {
        mTopText.text = "领券中心"

        coupon_list.layoutManager = LinearLayoutManager(this)
        mAdapter = CCBCouponItemAdapter(data)
        mAdapter?.onItemClickListener = object : CCBCouponItemAdapter.OnItemClickListener {
            // hassignUp true claims the row's coupon; false builds a ReplenishInfo route with the
            // coupon id and request code 8888.
            override fun onItemChildClick(hassignUp: Boolean, position: Int) {
                if (hassignUp) {
                    mAdapter?.list?.get(position)?.id?.let {
                        mPresenter.receiveCoupons(it)
                    }
                } else {
                    val jumpTo = RouterLink.jumpTo(this@CCBWalletCouponListActivity, "/buscard/ReplenishInfo")
                    val id = mAdapter?.list?.get(position)?.id
                    jumpTo.put("couponId", id)
                        .requestCode(8888)
                }
            }

        }

        coupon_list.adapter = mAdapter
        coupon_swp.setColorSchemeColors(Color.parseColor("#127BD0"), Color.parseColor("#DC544D"))
        // A swipe only starts a query, and the spinner is cleared in queryCouponListSuccess or
        // queryCouponListFailed.
        coupon_swp.setOnRefreshListener { 
            mPresenter.queryCouponList()
        }
    }

    override fun initData() {
        mPresenter.queryCouponList()
    }

    override fun setClick() {
        base_toolbar_left_icon.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                this@CCBWalletCouponListActivity.finish()
            }
        })

        tv_open_ccb.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                CloudCardRouterMgr.get().startCBBWallet(this@CCBWalletCouponListActivity)
            }
        })
    }

    override fun queryCouponListSuccess(data: MutableList<CouponListBean?>) {
        // The spinner is cleared before the empty check, so it stops for empty results too.
        coupon_swp.isRefreshing = false
        if (data.isNotEmpty()) {
            coupon_list.visibility = View.VISIBLE
            empty_view.visibility = View.GONE

            // The cast succeeds only if the list is an ArrayList at runtime; otherwise it throws.
            mAdapter?.list = data as java.util.ArrayList<CouponListBean?>
            mAdapter?.notifyDataSetChanged()
        } else {
            empty_view.visibility = View.VISIBLE
            coupon_list.visibility = View.GONE
        }
    }

    // A failure shows the empty view just as an empty result does; msg is not displayed.
    override fun queryCouponListFailed(msg: String) {
        coupon_swp.isRefreshing = false
        empty_view.visibility = View.VISIBLE
        coupon_list.visibility = View.GONE
    }

    override fun receiveCouponsSuccess() {
        ToastUtils.show("优惠券领取成功")
        mPresenter.queryCouponList()
    }

    override fun showLoading(title: String?) {
        CustomProgress.showHasTitle(this, title, "请稍候", false, null)
    }

    override fun stopLoading() {
        CustomProgress.hideProgress()
    }

    override fun isToolbar(): Boolean = true
}
