/*
 * Shows a metro cloud card's number, balance and refund state, and routes taps to QR payment,
 * recharge, trade records and a two-step refund. Card number and balance first come from the
 * launching intent, then are replaced by checkMetroCard, which runs on every onResume, on
 * pull-to-refresh and after a successful recharge result. Its success callback sets cardNo,
 * balance and canUseAble and calls showInfo to redraw. canUseAble starts false, so until the first
 * query returns, the screen shows the refunding state and onClick blocks payment and recharge. One
 * loading dialog, created in initView, is shown and hidden around both network calls.
 */
package com.draledor.metro

import android.graphics.Color
import android.os.Bundle
import android.content.Intent
import android.view.View
import android.view.ViewTreeObserver.OnScrollChangedListener
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.draledor.entity.MetroCardInfo
import com.draledor.http.HceHttpRequest
import com.draledor.newbuscard.CoreCloudCard
import com.draledor.xike.core.utils.MoneyUtil
import com.draledor.xike.core.utils.ToastUtils
import com.draledor.xike.network.callback.JsonResponseCallback
import com.draledor.xike.network.httperror.HttpError
import com.draledor.xike.newcore.utils.ImageLoader
import com.draledor.xike.newcore.widgets.dialog.CommonDialogFragment
import com.draledor.xike.newcore.widgets.loading.LoadingDialogFragment
import com.draledor.xike.utils.RouterLink
import com.dalsanex.buscard.R

class MetroCardActivity : AppCompatActivity(), View.OnClickListener {
    /**
     * True only when the last account query returned acctStatus "00"; a successful refund sets it
     * back to false. It gates QR pay, recharge and the refund button.
     */
    private var canUseAble = false
    private var loading: LoadingDialogFragment? = null
    private var cardNo: String? = ""
    /**
     * Parsed with toInt and displayed through MoneyUtil.fenToYuan; null or empty disables refund
     * and blocks QR pay.
     */
    private var balance: String? = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_metro_card)
        getIntentData()
        initView()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first after onCreate, so returning from another
        // screen refreshes the balance with the loading dialog shown.
        checkMetroCard(true)
    }

    private fun getIntentData() {
        cardNo = intent.getStringExtra("cardNo")
        balance = intent.getStringExtra("balance")
        // The header image comes from the default cloud card's metrocardImg, not from the intent.
        val metrocardImg = CoreCloudCard.getDefaultCloudCard().metrocardImg
        ImageLoader.load(this, findViewById(R.id.app_head_img), metrocardImg)
            .placeholder(0)
    }

    private fun initView() {
        // Must be assigned before onResume calls checkMetroCard, which dereferences loading with
        // !!.
        loading = LoadingDialogFragment.builder()
        showInfo()
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.qrCode_pay).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.item_recharge).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.item_tradeRecord).setOnClickListener(this)
        findViewById<SwipeRefreshLayout>(R.id.app_swp)
            .setColorSchemeColors(Color.parseColor("#127BD0"), Color.parseColor("#DC544D"))
        findViewById<SwipeRefreshLayout>(R.id.app_swp)
            .setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener { checkMetroCard(false) })
        // 下拉刷新只在列表滚动到顶部时可用
        if (findViewById<NestedScrollView>(R.id.nestedScrollView) != null) findViewById<NestedScrollView>(
            R.id.nestedScrollView
        ).getViewTreeObserver()
            .addOnScrollChangedListener(OnScrollChangedListener {
                // Re-evaluated on every scroll change: scrollY 0 enables the swipe, while scrollY
                // 40 disables it.
                if (findViewById<SwipeRefreshLayout>(R.id.app_swp) != null) {
                    findViewById<SwipeRefreshLayout>(R.id.app_swp)
                        .setEnabled(findViewById<NestedScrollView>(R.id.nestedScrollView).getScrollY() == 0)
                }
            })
    }

    private fun showInfo() {
        // Refund is enabled only when the account is usable and balance parses above zero, so "0"
        // leaves it disabled and "500" enables it. The click listener is attached only in that
        // branch.
        if (canUseAble) {
            findViewById<TextView>(R.id.tv_tradeRefund).text = "退款"
            if (balance.isNullOrEmpty()) {
                findViewById<LinearLayout>(R.id.item_tradeRefund).isEnabled = false
            } else {
                findViewById<LinearLayout>(R.id.item_tradeRefund).isEnabled =
                    balance!!.toInt() > 0
                findViewById<LinearLayout>(R.id.item_tradeRefund).setOnClickListener(this)
            }
        } else {
            findViewById<TextView>(R.id.tv_tradeRefund).text = "退款中"
            findViewById<LinearLayout>(R.id.item_tradeRefund).isEnabled = false
        }
        // Empty values leave the previous text on screen rather than clearing it.
        if (!cardNo.isNullOrEmpty()) {
            findViewById<TextView>(R.id.tv_card_num).text = "卡号：$cardNo"
        }
        if (!balance.isNullOrEmpty()) {
            findViewById<TextView>(R.id.tv_onlineAmount).text =
                "${MoneyUtil.fenToYuan(balance)}元"
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // QR generation needs a usable account and a balance of at least 180, in the same
            // units shown through fenToYuan. A balance of 179, or an empty one, shows the
            // insufficient-balance toast instead.
            R.id.qrCode_pay -> if (!canUseAble) {
                ToastUtils.show("退款中，地铁码暂不可用")
                return
            } else {
                if (balance.isNullOrEmpty()) {
                    ToastUtils.show("余额不足，请充值后再尝试")
                } else {
                    if (balance!!.toInt() < 180) {
                        ToastUtils.show("余额不足，请充值后再尝试")
                    } else {
                        MetroCardUtils.get().genMetroQRCode()
                    }
                }
            }
            R.id.item_recharge -> {
                if (!canUseAble) {
                    ToastUtils.show("退款中，充值暂不可用")
                    return
                } else {
                    // Request code 2036 links the recharge result to onActivityResult, which
                    // re-queries the card on RESULT_OK.
                    var bundle = Bundle()
                    bundle.putString("metro_card_recharge", "metro")
                    bundle.putString("metro_card_no", cardNo)
                    RouterLink.jumpTo(
                        this,
                        "/pay/OnlineAmountActivity", bundle
                    ).requestCode(2036)
                }
            }
            R.id.item_tradeRecord -> RouterLink.jumpTo(this, "/buscard/MetroRechargeListActivity")
            R.id.iv_back -> finish()
            // A refund passes through two confirmation dialogs before sureRefund sends the
            // request.
            R.id.item_tradeRefund -> refundConfirm()
        }
    }

    /**
     * 退款提醒弹框
     */
    private fun refundConfirm() {
        val builder = CommonDialogFragment.Builder()
        builder.setTitle("提示")
        builder.setMessage("尊敬的示例卡用户，您好！关于地铁云卡线上退款有如下温馨提示：\n" +
                "1、点击退款后，该操作将会解约示例卡地铁云卡，地铁云卡余额无法部分退款，将优先从最近一笔充值的渠道退回，若退款余额大于最近一笔充值金额，则按时间倒序依次从上一笔充值的渠道退回。\n" +
                "2、申请退款后，您的充值记录将会清除，已清除的充值记录将无法开具充值发票，若有开票需求，请在发起退款前申请开票。（已经开具发票的充值订单将无法进行线上退款，需办理发票红冲后再办理退款，具体请联系示例服务热线0000-12345678）。\n" +
                "3、发起退款申请后，退款余额预计于3天后，不超过5个工作日（不含法定节假日及双休）内退回原渠道，若长时间未退，请您联系示例服务热线0000-12345678。\n" +
                "4、示例卡客服咨询电话400-0000000。")
        // Cancel only dismisses; confirm opens the second, freeze-warning dialog.
        builder.setNegativeButton("取消") { _, _ ->
        }
        builder.setPositiveButton("确定") { _, _ ->
            showConfirmRefundDialog()
        }
        builder.build().show(this)
    }

    /**
     * 退款确认弹框
     */
    private fun showConfirmRefundDialog() {
        val builder = CommonDialogFragment.Builder()
        builder.setTitle("提示")
        builder.setMessage("提交退款申请后，您的地铁云卡将被冻结，是否确定继续操作？")
        builder.setNegativeButton("取消") { _, _ ->
        }
        builder.setPositiveButton("确定") { _, _ ->
            sureRefund()
        }
        builder.build().show(this)
    }

    /**
     * On success the account is marked unusable locally without re-querying, so the screen
     * switches to the refunding state. On failure only the dialog is hidden and all state stays as
     * it was.
     */
    private fun sureRefund() {
        loading!!.setText("申请退款中，请稍后...")
        loading!!.show(this)
        HceHttpRequest.metroRefund(object : JsonResponseCallback<String>() {
            override fun onSuccess(result: String?) {
                loading!!.hide()
                canUseAble = false
                showInfo()
            }

            override fun onFailure(error: HttpError, t: Throwable?) {
                super.onFailure(error, t)
                loading!!.hide()
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            // Other request codes and non-OK results are ignored.
            if (requestCode == 2036) {
                checkMetroCard(true)
            }
        }
    }

    /**
     * 查询账户信息（余额，卡片状态等信息）
     */
    private fun checkMetroCard(showLoading: Boolean) {
        // Pull-to-refresh passes false here; onResume and the recharge result pass true.
        if (showLoading) {
            loading!!.setText("正在查询余额，请稍后...")
            loading!!.show(this)
        }
        HceHttpRequest.checkMetroCard(object : JsonResponseCallback<MetroCardInfo>() {
            override fun onSuccess(result: MetroCardInfo?) {
                loading!!.hide()
                findViewById<SwipeRefreshLayout>(R.id.app_swp).setRefreshing(false)
                // A null result still stops the progress indicators but keeps the displayed
                // values.
                if (result != null) {
                    cardNo = result.cardNo
                    balance = result.totalBalance
                    // Any status other than "00" is treated as unusable and shown as refunding.
                    canUseAble = result.acctStatus == "00"
                    showInfo()
                }
            }

            override fun onFailure(error: HttpError, t: Throwable?) {
                super.onFailure(error, t)
                loading!!.hide()
                findViewById<SwipeRefreshLayout>(R.id.app_swp).setRefreshing(false)
            }
        })
    }

}
