/*
 * Runs the wallet screen, which shows the user name, a validity date taken from the launching
 * intent and a coupon list loaded through CCBWalletPresenter into CCBCouponItemAdapter. Tapping a
 * coupon row either claims the coupon through the presenter or routes to another page with the
 * coupon id, depending on the flag the adapter passes. Presenter callbacks switch the screen
 * between the list and the empty view, and a successful claim queries the list again. The buttons
 * route to other screens or call InitializeHelper.initRalmeTra with different numbers, and result
 * codes from started screens can close this one or reload the list.
 */
package com.draledor.newbuscard.ccb

import android.content.Intent
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.launcher.ARouter
import com.draledor.entity.CouponListBean
import com.draledor.newbuscard.CoreCloudCard
import com.draledor.newbuscard.ccb.adapter.CCBCouponItemAdapter
import com.draledor.xike.core.base.BaseActivty
import com.draledor.xike.core.utils.CustomProgress
import com.draledor.xike.core.utils.TimeUtil
import com.draledor.xike.core.utils.ToastUtils
import com.draledor.xike.newcore.app.initization.InitializeHelper
import com.draledor.xike.newcore.datapersist.CoreUser
import com.draledor.xike.utils.RouterLink
import com.dalsanex.buscard.R
import kotlinx.android.synthetic.main.activity_ccb_wallet.*

class CCBWalletActivity : BaseActivty<CCBWalletPresenter, CCBWalletModel>(), CCBWalletContract.View, View.OnClickListener{

    // Set in initData from the intent extra and shown formatted in tv_validity.
    var validity_date: String = ""
    var city_code: String = ""
    // Created in initView, and the row click handler reads coupon ids from its list, so those ids
    // come from the latest successful query.
    var mAdapter: CCBCouponItemAdapter? = null
    // Empty list handed to the adapter at creation; later results replace it through the adapter's list.
    var data: ArrayList<CouponListBean?> = ArrayList()

    override fun getLayoutId(): Int = R.layout.activity_ccb_wallet
    override fun initPresenter() = mPresenter.setVM(this, mModel)

    override fun initView() {
        tv_user_phone.text = CoreUser.getUserName()
        recycler_list.layoutManager = LinearLayoutManager(this)
        mAdapter = CCBCouponItemAdapter(data)
        mAdapter?.onItemClickListener = object : CCBCouponItemAdapter.OnItemClickListener {
            // When hassignUp is true the row's coupon is claimed directly; otherwise a route to
            // ReplenishInfo is built carrying the coupon id and request code 8888.
            override fun onItemChildClick(hassignUp: Boolean, position: Int) {
                if (hassignUp) {
                    // A null adapter, row or id stops the chain, so no claim request is sent for
                    // that row.
                    mAdapter?.list?.get(position)?.id?.let {
                        mPresenter.receiveCoupons(it)
                    }
                } else {
                    val jumpTo = RouterLink.jumpTo(this@CCBWalletActivity, "/buscard/ReplenishInfo")
                    val id = mAdapter?.list?.get(position)?.id
                    jumpTo.put("couponId", id)
                        .requestCode(8888)
                }
            }

        }
        recycler_list.adapter = mAdapter
    }

    override fun initData() {
        validity_date = intent.getStringExtra("validity_date")
        city_code = intent.getStringExtra("city_code")
        // The label text is joined with the formatted validity_date.
        tv_validity.text = "" + "有效期：" + TimeUtil.formatDate(validity_date)

        mPresenter.queryCouponList()
    }

    override fun setClick() {
        tv_recharge.setOnClickListener(this)
        tv_withdraw.setOnClickListener(this)
        tv_search.setOnClickListener(this)
        iv_back.setOnClickListener(this)
        setting.setOnClickListener(this)
        tv_pay_ccb.setOnClickListener(this)
    }

    // An empty list only swaps in the empty view, so the adapter keeps its old rows while hidden.
    override fun queryCouponListSuccess(data: MutableList<CouponListBean?>) {
        if (data.isNotEmpty()) {
            recycler_list.visibility = View.VISIBLE
            empty_view.visibility = View.GONE

            // The adapter's list is an ArrayList, so the list must be one at runtime or this cast throws.
            mAdapter?.list = data as java.util.ArrayList<CouponListBean?>
            mAdapter?.notifyDataSetChanged()
        } else {
            empty_view.visibility = View.VISIBLE
            recycler_list.visibility = View.GONE
        }
    }

    // msg is not shown, so a failed query looks the same as an empty result.
    override fun queryCouponListFailed(msg: String) {
        empty_view.visibility = View.VISIBLE
        recycler_list.visibility = View.GONE
    }

    // Querying again reloads the rows after a claim.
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

    // The recharge, withdraw and search buttons differ only in the number passed to initRalmeTra:
    // 3, 2 and 1.
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_recharge -> {
                InitializeHelper.getInstance(this).initRalmeTra(this, 3)
            }

            // The route carries the default cloud card and marks the open as a renewal through
            // both open_ccb_from and isRenew.
            R.id.tv_pay_ccb -> {
                RouterLink.jumpTo(this, "/buscard/OpenCCBWalletActivity")
                    .put("open_ccb_from", "renew_ccb")
                    .put("currentCard", CoreCloudCard.getDefaultCloudCard())
                    .put("isRenew", true)
            }

            R.id.tv_withdraw -> {
                InitializeHelper.getInstance(this).initRalmeTra(this, 2)
            }


            R.id.setting -> {
                // Started with request code 10001, so whatever result code the settings screen
                // sets arrives in onActivityResult.
                ARouter.getInstance().build("/buscard/WalletSettingActivity").withBoolean("isKaiLi", false).navigation(this, 10001)
            }

            R.id.tv_search -> {
                InitializeHelper.getInstance(this).initRalmeTra(this, 1)
            }

            R.id.iv_back -> {
                finish()
            }

        }
    }

    // Only resultCode is checked, so any screen started for a result that returns 10002 or 10003
    // has this effect, whatever its request code.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 10002 closes this screen, 10003 reloads the coupon list
        when (resultCode) {
            10002 -> {finish()}
            10003 -> {mPresenter.queryCouponList()}
        }
    }

    override fun isToolbar(): Boolean = false
}
