/*
 * Runs a screen where the user pays for, or renews, a membership for the current cloud card,
 * optionally applying coupons. onCreate builds the views and loads a banner ad. Every onResume
 * reloads the card and the usable coupon list, which clears any coupon choice. The pay button
 * leads through payConfirm, which collects checked coupons, then addOrder, which places the order,
 * then getPayUrl, which opens the payment page with request code 6666. onActivityResult then
 * decides success or failure, using either the returned result code or, on cancel, a query of the
 * card state; currentCard, isRenew, from, couponIds and cityCode are shared across these steps.
 */
package com.draledor.newbuscard.ccb

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.draledor.entity.CardInfoBean
import com.draledor.entity.CouponListBean
import com.draledor.http.HceHttpRequest
import com.draledor.newbuscard.CoreCloudCard
import com.draledor.newbuscard.ccb.adapter.CCBCouponListAdapter
import com.draledor.pay.util.MakeOrderNum
import com.draledor.util.CloudCardUtils
import com.draledor.xike.core.bean.AdBean
import com.draledor.xike.core.bean.buscard.CloudCardConfig
import com.draledor.xike.core.bean.pay.OderInfo
import com.draledor.xike.core.config.CoreBuildConfig
import com.draledor.xike.core.utils.MoneyUtil
import com.draledor.xike.core.utils.ToastUtils
import com.draledor.xike.core.utils.UserInfoUtils
import com.draledor.xike.network.callback.JsonResponseCallback
import com.draledor.xike.network.callback.base.CusAction
import com.draledor.xike.network.constant.CancelMode
import com.draledor.xike.network.httperror.HttpError
import com.draledor.xike.newcore.ad.AdEventLogic
import com.draledor.xike.newcore.ad.AdViewX
import com.draledor.xike.newcore.datapersist.CoreUser
import com.draledor.xike.newcore.utils.AreaCodeToNameUtil
import com.draledor.xike.payplug.bean.PlaceOnOderResponse
import com.draledor.xike.payplug.http.PayPlugRequestUtils
import com.draledor.xike.payplug.view.ProgressDialogView
import com.draledor.xike.utils.RouterLink
import com.dalsanex.buscard.R

class OpenCCBWalletActivity : AppCompatActivity() {

    /**
     * Card the order is placed for. initData sets it from the intent or, asynchronously, from the
     * default cloud card; addOrder and onActivityResult read it, and reading this lateinit before
     * it is assigned throws.
     */
    private lateinit var currentCard: CloudCardConfig
    /**
     * True when the intent asks for renewal. It selects bizType 109 instead of 108, and on cancel
     * it switches the success check to an expiry-date comparison.
     */
    private var isRenew: Boolean = false
    var mAdapter: CCBCouponListAdapter? = null
    /**
     * Mode taken from the "open_ccb_from" extra. "pay_ccb" and "renew_ccb" show the pay section
     * and any other value leaves it hidden; after success it also picks hceJumpResource 0 or -1.
     */
    var from = ""
    var cityCode = ""
    /**
     * Result codes the payment page returns for request 6666. Any other code except
     * RESULT_CANCELED is ignored.
     */
    private val OPENCARDSUCCESS = 11000
    private val OPENCARDFAILED = 12000
    /**
     * Ids of checked coupons joined with "|" and sent with the pay URL request; empty when none is
     * chosen.
     */
    private var couponIds: String? = ""
    /**
     * Discount total as a yuan string, rebuilt by payConfirm or taken from a 9999 result.
     */
    private var couponAmount: String = "0"
    private var balance: Int = 0
    /**
     * Usable coupons shown by mAdapter; getCCBCoupon clears and refills this same list, then
     * notifies the adapter.
     */
    var data: ArrayList<CouponListBean> = ArrayList()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_open_ccb_wallet)
        initView()
        getBannerAd()

    }


    /**
     * Runs on every return to the screen. The card and coupon list are reloaded, and coupon
     * choices are dropped after coming back from the payment page or another screen.
     */
    override fun onResume() {
        super.onResume()
        initData()
    }


    private fun initView() {
        setNoticeText()
        from = intent.getStringExtra("open_ccb_from")
        // Only these two modes wire the pay button; renewal additionally shows the tv_xufei view.
        when (from) {
            "pay_ccb" -> {
                findViewById<TextView>(R.id.base_toolbar_tv).text = "贵州通会员钱包代扣模式开通"
                findViewById<LinearLayout>(R.id.ll_pay_content).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_pay_ccb).setOnClickListener {
                    payConfirm()

                }
            }
            "renew_ccb" -> {
                findViewById<TextView>(R.id.base_toolbar_tv).text = "贵州通会员钱包代扣模式续费"
                findViewById<TextView>(R.id.tv_xufei).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.ll_pay_content).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_pay_ccb).setOnClickListener {
                    payConfirm()

                }
            }
        }
        findViewById<ImageView>(R.id.base_toolbar_left_icon).setOnClickListener {
            finish()
        }


        findViewById<RelativeLayout>(R.id.rl_get_discount).setOnClickListener {
            RouterLink.jumpTo(this, "/buscard/CouponList")

        }

        findViewById<RecyclerView>(R.id.recycler_list).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recycler_list).isNestedScrollingEnabled = false
        mAdapter = CCBCouponListAdapter(data)
        mAdapter?.onItemClickListener = object : CCBCouponListAdapter.OnItemClickListener {
            override fun onItemClick(position: Int, viewHolder: CCBCouponListAdapter.ViewHolder) {
                // Recomputes the total from every checked coupon on each click instead of
                // adjusting by the clicked item. The labels are rewritten inside the loop, so the
                // last checked coupon leaves the full sum. Amounts are in fen against the 990 fen
                // price: checked coupons of 200 and 100 give a discount of fenToYuan("300") and a
                // payable fenToYuan("690").
                var isChecked = false
                var amount = 0
                mAdapter?.list?.forEach {
                    if (it.isChecked) {
                        isChecked = true
                        amount += it.amount.toInt()
                        findViewById<TextView>(R.id.tv_pay_discount_amount).text = "优惠金额合计：${MoneyUtil.fenToYuan(amount.toString())}元"
                        findViewById<TextView>(R.id.tv_pay_amount).text = "${MoneyUtil.fenToYuan((990 - amount).toString())}元"
                    }
                }
                // With nothing checked, the discount shows 0 and the payable falls back to the
                // full 9.9.
                if (!isChecked) {
                    findViewById<TextView>(R.id.tv_pay_discount_amount).text = "优惠金额合计：${MoneyUtil.fenToYuan(amount.toString())}元"
                    findViewById<TextView>(R.id.tv_pay_amount).text = "9.9元"
                }
            }


        }
        findViewById<RecyclerView>(R.id.recycler_list).adapter = mAdapter
    }

    private fun setNoticeText() {
        val space = SpannableString("2.会员原价9.9元，平台将不定期开展购买会员优惠活动，实际支付费用以具体优惠活动为准。")
        // Colors from index 2 up to but not including 11, the nine characters right after the "2."
        // prefix.
        space.setSpan(ForegroundColorSpan(Color.parseColor("#E22C2C")), 2, 11, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        findViewById<TextView>(R.id.tv_notice_two).text = space
    }

    private fun initData() {
        // Re-read on each resume from the launching intent.
        isRenew = intent.getBooleanExtra("isRenew", false)


        // A card passed in the intent is used directly. Otherwise the default card is fetched
        // asynchronously, so currentCard and cityCode may still be unset when getCCBCoupon below
        // starts. A null or empty card list leaves both unchanged.
        intent.getSerializableExtra("currentCard")?.let {
            currentCard = it as CloudCardConfig
            cityCode = AreaCodeToNameUtil.NameToCode(currentCard.cloudcardAreacode)
        } ?: CoreCloudCard.getALLCloudCard(object : CusAction<List<CloudCardConfig>?>() {
            override fun onNext(certificateList: List<CloudCardConfig>?) {
                certificateList?.let {
                    if (it.isNotEmpty()) CoreCloudCard.getDefaultCloudCard(it)?.let {
                        currentCard = it
                        cityCode = AreaCodeToNameUtil.NameToCode(currentCard.cloudcardAreacode)
                    }
                }
            }
        })
        getCCBCoupon()

    }


    private fun payConfirm() {
        // Joins the ids of checked coupons and sums their fen amounts. For example, ids A and B
        // build "A|B|", and cutting at the last "|" leaves "A|B". With none checked, ids and
        // amount are reset so an earlier choice is not reused.
        var amount = 0
        val builder = StringBuilder("")
        mAdapter?.list?.forEach {
            if (it.isChecked) {
                builder.append(it.cardId + "|")
                amount += it.amount.toInt()
            }
        }
        if (builder.isNotEmpty()) {
            val substring = builder.toString()
            couponIds = substring.substring(0, builder.lastIndexOf("|"))
            couponAmount = MoneyUtil.fenToYuan(amount.toString())
        } else {
            couponIds = ""
            couponAmount = "0"
        }
        addOrder()
    }


    private fun addOrder() {
        // The order number is made locally from the card prefix and later replaced by the server's
        // orderNo. price and payAmount are always 990 fen here; coupons reach the server only as
        // couponIds in getPayUrl.
        val s = MakeOrderNum.makeOrderNum(currentCard.orderPrefix)
        var oderInfo = OderInfo()
        oderInfo.price = "990"
        oderInfo.oderId = s
        oderInfo.memberType = 0
        oderInfo.sellerNo = currentCard.merchantNumber
        oderInfo.terminalNo = currentCard.merchatPos
        oderInfo.userId = UserInfoUtils.getUserID()
        oderInfo.userIdentity = CoreUser.getUserId()
        oderInfo.payAmount = "990"
        // 109 marks a renewal and 108 a first purchase.
        oderInfo.bizType = if (isRenew) 109 else 108
        oderInfo.cardCityCode = cityCode
        oderInfo.handlindAmount = "0"

        // On success the dialog stays up and getPayUrl hides it. Here it is hidden only when the
        // result is null or the request fails.
        ProgressDialogView.showProgressDialog(this, "正在生成订单，请稍后...")
        PayPlugRequestUtils.addOrder(oderInfo, object : JsonResponseCallback<PlaceOnOderResponse.ResultsBean>() {
            override fun onSuccess(placeOnOderBean: PlaceOnOderResponse.ResultsBean?) {

                placeOnOderBean?.let {
                    oderInfo!!.oderId = it.orderNo
                    getPayUrl(it.orderNo)
                } ?: this@OpenCCBWalletActivity.let {
                    ProgressDialogView.hideProgress()
                }

            }

            override fun onFailure(error: HttpError, msg: Throwable?) {
                super.onFailure(error, msg)
                ProgressDialogView.hideProgress()
            }
        }.cancelMode(CancelMode.DISABLE)

        )

    }


    /**
     * Requests a payment page URL for the server order and the chosen coupon ids, then opens it in
     * a web page with request code 6666 for onActivityResult. A null or empty result only hides
     * the progress dialog.
     */
    private fun getPayUrl(orderId: String) {
        PayPlugRequestUtils.addOrderCCBWallet(orderId, couponIds, object : JsonResponseCallback<String>() {
            override fun onSuccess(result: String?) {
                ProgressDialogView.hideProgress()
                if (!result.isNullOrEmpty()) {
                    // Debug builds rewrite one host in the returned URL to another before loading
                    // it.
                    val cmbCode = if (CoreBuildConfig.APP_DEBUG) result?.replace("128.192.122.68:8101", "juhetest.ccb.com") else result
                    RouterLink.jumpTo(this@OpenCCBWalletActivity, "/core/OtherHtmlActivity").put("title", " ").put("url", cmbCode).requestCode(6666)

                }
            }

            override fun onFailure(error: HttpError, msg: Throwable?) {
                super.onFailure(error, msg)
                ProgressDialogView.hideProgress()
            }

        })


    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            6666 -> {
                // Marks the card of the current area as paid and unexpired in the cached card list
                // and saves that list back. It then refreshes card info, opens the application
                // flow, and closes this screen.
                if (resultCode == OPENCARDSUCCESS) {
                    ToastUtils.show("支付成功")
                    CoreCloudCard.getALLCloudCard(object : CusAction<List<CloudCardConfig>?>() {
                        override fun onNext(certificateList: List<CloudCardConfig>?) {
                            if (certificateList != null) {
                                for (cloudCardConfig in certificateList) {
                                    if (cloudCardConfig.cloudcardAreacode == currentCard.cloudcardAreacode) {
                                        cloudCardConfig.isPay = "false"
                                        cloudCardConfig.isExpire = "false"
                                        break
                                    }
                                }
                                CoreCloudCard.setCoreCloudCards(certificateList)
                            }

                        }
                    })
                    CloudCardUtils.getInstance().getCloudCardInfo()
                    (from == "pay_ccb").apply {
                        RouterLink.jumpTo(this@OpenCCBWalletActivity, "/buscard/ApplicationActivity").put("hceJumpResource", if (this) {
                            0
                        } else {
                            -1
                        }).put("hceCardMsg", currentCard).put("cloudFrom", "ccb")
                    }
                    finish()

                } else if (resultCode == OPENCARDFAILED) {
                    ToastUtils.show("支付失败，请重试")
                } else if (resultCode == RESULT_CANCELED) {
                    val nowExpireDate = CoreCloudCard.getDefaultCloudCard().expireDate
                    ProgressDialogView.showProgressDialog(this, "正在查询，请稍后...")
                    HceHttpRequest.requestCloudCardInfo(object : JsonResponseCallback<List<CardInfoBean.DataBean?>?>() {
                        override fun onSuccess(dataBeans: List<CardInfoBean.DataBean?>?) {
                            ProgressDialogView.hideProgress()
                            CloudCardUtils.getInstance()?.processingData(this.originalResponse, dataBeans)
                            var certificateList: List<CloudCardConfig?>? = CloudCardUtils.getInstance().certificateList()
                            // only the first card of the current area is checked
                            certificateList?.forEach {
                                // If no card matches the current area, no toast is shown and the
                                // screen stays open; the returns below leave onSuccess itself,
                                // since forEach is inline.
                                if (it?.cloudcardAreacode == currentCard.cloudcardAreacode) {
                                    if (isRenew) {
                                        // A renewal counts as paid only when the old expiry date
                                        // was known and differs from the fresh one. An empty or
                                        // null old date therefore always reports failure.
                                        if (!nowExpireDate.isNullOrEmpty() && nowExpireDate != it?.expireDate) {
                                            CloudCardUtils.getInstance().getCloudCardInfo()
                                            //购买成功 跳转申请流程页
                                            ToastUtils.show("支付成功")
                                            RouterLink.jumpTo(this@OpenCCBWalletActivity, "/buscard/ApplicationActivity").put("hceCardMsg", currentCard).put("cloudFrom", "ccb")
                                            finish()
                                            return
                                        } else {
                                            // On failure, coupon state and the discount label are
                                            // reset so a retry starts with no coupons.
                                            couponIds = ""
                                            couponAmount = ""
                                            findViewById<TextView>(R.id.tv_pay_discount_amount).text = "优惠金额合计：0元"
                                            ToastUtils.show("支付失败，请重试")
                                            return
                                        }
                                    } else if (it?.isPay == "false" && it?.isExpire == "false") {
                                        ToastUtils.show("支付成功")
                                        CloudCardUtils.getInstance().getCloudCardInfo()
                                        //购买成功 跳转申请流程页
                                        RouterLink.jumpTo(this@OpenCCBWalletActivity, "/buscard/ApplicationActivity").put("hceCardMsg", currentCard).put("cloudFrom", "ccb")
                                        finish()
                                        return
                                    } else {
                                        ToastUtils.show("支付失败，请重试")
                                        return
                                    }
                                }
                            }

                        }

                        override fun onFailure(error: HttpError, msg: Throwable?) {
                            super.onFailure(error, msg)
                            ProgressDialogView.hideProgress()
                        }
                    })
                }
            }
            // Result of a screen started with request 9999. Its ids and amount replace the current
            // choice, and the amount is shown as received with the "元" suffix.
            9999 -> {
                if (resultCode == RESULT_OK) {
                    couponIds = data?.getStringExtra("couponIds")
                    couponAmount = data?.getStringExtra("couponAmount").toString()
                    findViewById<TextView>(R.id.tv_pay_discount_amount).text = couponAmount + "元"
                }
            }
        }
    }

    /**
     * Keeps only coupons whose receiveState is "1" and whose useState and lockState are "0",
     * unchecks each, and resets both amount labels to the undiscounted state. The list section is
     * hidden when the response or the filtered list is empty. A failure leaves the previous list
     * and labels in place.
     */
    private fun getCCBCoupon() {
        HceHttpRequest.queryCouponList(object : JsonResponseCallback<List<CouponListBean>?>() {
            override fun onSuccess(result: List<CouponListBean>?) {
                if (!result.isNullOrEmpty()) {
                    findViewById<LinearLayout>(R.id.ll_discount_list).visibility = View.VISIBLE
                    // Cleared before refilling so repeated resumes do not duplicate coupons.
                    data.clear()
                    result.forEach {
                        if (it.receiveState == "1" && it.useState == "0" && it.lockState == "0") {
                            it.isChecked = false
                            data.add(it)
                        }
                    }
                    if (data.isEmpty()) findViewById<LinearLayout>(R.id.ll_discount_list).visibility = View.GONE
                    else mAdapter?.notifyDataSetChanged()
                    findViewById<TextView>(R.id.tv_pay_discount_amount).text = "优惠金额合计：0元"
                    findViewById<TextView>(R.id.tv_pay_amount).text = "9.9元"
                } else {
                    findViewById<LinearLayout>(R.id.ll_discount_list).visibility = View.GONE

                }

            }


            override fun onFailure(error: HttpError, msg: Throwable?) {
                super.onFailure(error, msg)
            }
        }.showLoading("正在加载中，请稍候"))

    }

    /**
     * Fetches banner ads for slot "JH01". The ad view is shown only when onCecAdShow delivers a
     * non-null list; onYQAdShow does nothing and onNothingShow hides the view.
     */
    fun getBannerAd() {
        AdEventLogic.getBannerAd("JH01", object : AdEventLogic.OnBannerAdShowListener {
            override fun onCecAdShow(bannerBeans: MutableList<AdBean>?) {
                bannerBeans?.let {
                    findViewById<AdViewX>(R.id.ad_view).visibility = View.VISIBLE
                    findViewById<AdViewX>(R.id.ad_view).showCecAd(bannerBeans)
                }
            }

            override fun onYQAdShow(bannerBeans: MutableList<AdBean>?) {
            }

            override fun onNothingShow() {
                findViewById<AdViewX>(R.id.ad_view).visibility = View.GONE

            }

        })
    }
}
