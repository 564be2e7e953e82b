/*
 * Shows one card transaction record in a full-screen dialog, filling either a consumption panel or
 * a recharge panel. A Builder stores the record and an optional status override in
 * companion-object fields. When the fragment binds, onBindDialog inflates the layout and calls
 * initView, which reads those fields and fills the views. Because the fields are shared by every
 * instance, setData and setStatus must run before binding, and whatever values were set last apply
 * to any dialog bound afterwards.
 */
package com.draledor.buscard.widget

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.Window
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.draledor.entity.TradeRecordBean
import com.draledor.xike.newcore.widgets.dialog.DialogFragment
import com.dalsanex.buscard.R

/**
 * 交易记录详情
 */
class TradeRecordDetailDialog : DialogFragment(), View.OnClickListener {

    /**
     * Static state written by Builder and read during binding; it is not held per dialog instance.
     */
    companion object {
        /**
         * Nothing here resets the record, so it keeps the last value passed to setData until
         * another record replaces it.
         */
        private var dataBean: TradeRecordBean.DataBean? = null
        private var status: String = ""

        /**
         * Creates a fresh dialog and hands the builder to the base class's build method before
         * returning the dialog.
         */
        fun build(builder: Builder): TradeRecordDetailDialog {
            val dialog = TradeRecordDetailDialog()
            dialog.build(builder)
            return dialog
        }
    }

    class Builder : DialogFragment.Builder() {

        /**
         * Creating a Builder clears any status left by a previous builder, so an override never
         * carries over to the next dialog. The record in dataBean is not cleared.
         */
        init {
            status = ""
        }

        /**
         * Returns the dialog created by the companion's build, so calls on this builder configure
         * that dialog.
         */
        override fun build(): DialogFragment {
            return TradeRecordDetailDialog.build(this)
        }

        fun setData(bean: TradeRecordBean.DataBean): Builder {
            dataBean = bean
            return this
        }

        /**
         * If this is not called, the status is empty; an empty value makes the dialog fall back
         * to the record's own tradeStatus.
         */
        fun setStatus(orderStatus: String): Builder {
            status = orderStatus
            return this
        }
    }

    /**
     * Binding runs after Builder has set the static fields, so initView sees the current record
     * and status.
     */
    override fun onBindDialog(
        activity: Activity,
        content: DialogFragment.ContentBuilder,
        builder: DialogFragment.Builder
    ): Dialog {
        val dialog = Dialog(activity, R.style.comeup_bottom)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_trade_record_detail)
        dialog.setCanceledOnTouchOutside(true)
        // The layout is resized after setContentView so the window fills the screen in both
        // directions.
        dialog.window?.setLayout(MATCH_PARENT, MATCH_PARENT)
        initView(dialog)
        return dialog
    }

    /**
     * Picks a panel by defaultSq: 1 shows recharge; 2, 3 and 4 show consumption, and only 2 counts
     * as NFC; any other value hides both panels. With no record set, nothing is bound, but the
     * close view still gets its listener.
     */
    fun initView(dialog: Dialog) {
        dataBean?.let { bean ->
            when (bean.defaultSq) {
                2 -> {
                    showConsumeInfo(bean, dialog, true)
                }
                3 -> {
                    showConsumeInfo(bean, dialog, false)
                }
                1 -> {
                    dialog.findViewById<LinearLayout>(R.id.ll_xiaofei).visibility = View.GONE
                    dialog.findViewById<LinearLayout>(R.id.ll_recharge).visibility =
                        View.VISIBLE
                    dialog.findViewById<TextView>(R.id.tv_recharge_trade_type).text = bean.type
                    // If detailMap is null, the recharge panel stays visible but keeps the
                    // layout's default texts.
                    bean.detailMap?.let {
                        dialog.findViewById<TextView>(R.id.tv_recharge_amount).text =
                            "${it.money}元"//充值金额
                        dialog.findViewById<TextView>(R.id.tv_recharge_order).text = it.tradeNo//订单编号
                        dialog.findViewById<TextView>(R.id.tv_recharge_time).text = it.time//充值时间
                        dialog.findViewById<TextView>(R.id.tv_recharge_before).text =
                            "${it.oldBalance}元"//充值前余额
                        dialog.findViewById<TextView>(R.id.tv_recharge_after).text =
                            "${it.balance}元"//卡内余额
                        (dialog.findViewById(R.id.tv_recharge_card_no) as TextView).text =
                            it.cardNo//卡面号
                        dialog.findViewById<TextView>(R.id.tv_transacationfees).text =
                            "${it.transacationfees}元"//充值手续费
                    }
                }
                // This view stays hidden because showConsumeInfo shows only its parent row and
                // sets the text. With a Kaili withholding record, the whole row is hidden as well.
                4 -> {
                    dialog.findViewById<TextView>(R.id.tv_withhold_time).visibility = View.GONE
                    showConsumeInfo(bean, dialog, false)
                }
                else -> {
                    dialog.findViewById<LinearLayout>(R.id.ll_xiaofei).visibility = View.GONE
                    dialog.findViewById<LinearLayout>(R.id.ll_recharge).visibility =
                        View.GONE
                }
            }
        }

        // This is the only listener set on the dialog, so tapping the close view goes to onClick.
        dialog.findViewById<TextView>(R.id.close).setOnClickListener(this)
    }

    /**
     * Always shows the consumption panel and hides the recharge panel. The withholding row depends
     * on the record's system and type, and the riding rows depend on isNfc.
     */
    private fun showConsumeInfo(bean: TradeRecordBean.DataBean, dialog: Dialog, isNfc: Boolean) {
        dialog.findViewById<LinearLayout>(R.id.ll_xiaofei).visibility =
            View.VISIBLE
        dialog.findViewById<LinearLayout>(R.id.ll_recharge).visibility =
            View.GONE
        dialog.findViewById<TextView>(R.id.tv_trade_type).text = bean.type//交易类型
        // Set to true only when webAppName contains 凯里 and type contains 代扣. For example, a
        // withholding record from another system still shows its withholding time.
        var isDailiankou = false
        if (bean.webAppName.contains("凯里") && bean.type.contains("代扣")) {//凯里系统的代扣交易不显示代扣时间
            isDailiankou = true
        }
        if (!isDailiankou) {
            dialog.findViewById<RelativeLayout>(R.id.rl_withhold_time).visibility =
                View.VISIBLE
            dialog.findViewById<TextView>(R.id.tv_withhold_time).text = bean.dealTime//代扣时间
            // The delay marker is visible only when tradeDelay equals 延迟 exactly; any other value,
            // including null, hides it.
            when (bean.tradeDelay) {//交易类型为延迟时，显示"延迟"字段
                "延迟" -> {
                    dialog.findViewById<TextView>(R.id.tv_withhold_type).visibility =
                        View.VISIBLE
                }
                else -> {
                    dialog.findViewById<TextView>(R.id.tv_withhold_type).visibility =
                        View.GONE
                }
            }
        } else {
            dialog.findViewById<RelativeLayout>(R.id.rl_withhold_time).visibility =
                View.GONE
        }

        // The fields below are filled only when detailMap exists; otherwise the views keep their
        // layout texts.
        bean.detailMap?.let { it ->
            if (isNfc) {//NFC则屏蔽"乘车信息"
                dialog.findViewById<RelativeLayout>(R.id.rl_boarding_line).visibility =
                    View.GONE
                dialog.findViewById<RelativeLayout>(R.id.rl_line_type).visibility =
                    View.GONE
            } else {
                dialog.findViewById<RelativeLayout>(R.id.rl_boarding_line).visibility =
                    View.VISIBLE
                dialog.findViewById<TextView>(R.id.tv_boarding_line).text = it.lineNo
                dialog.findViewById<RelativeLayout>(R.id.rl_line_type).visibility =
                    View.VISIBLE
                // Only the string 1 gives 分段计价. Every other value, including null, falls into the
                // else branch and shows 单次计价.
                when (it.lineType) {
                    "1" -> {//支持分段计价
                        dialog.findViewById<TextView>(R.id.tv_line_type).text =
                            "分段计价"
                    }
                    else -> {//固定计价
                        dialog.findViewById<TextView>(R.id.tv_line_type).text =
                            "单次计价"
                    }
                }
            }
            dialog.findViewById<TextView>(R.id.tv_boarding_time).text = it.time
            dialog.findViewById<TextView>(R.id.tv_withhold_amount).text = "${it.money}元"
            dialog.findViewById<TextView>(R.id.tv_pay_type).text = it.payType
            // A status passed to the builder takes priority. With the empty default, for example,
            // a record whose tradeStatus is 已支付 shows 已支付.
            when {
                status.isEmpty() -> {
                    dialog.findViewById<TextView>(R.id.tv_order_type).text = it.tradeStatus
                }
                else -> {
                    dialog.findViewById<TextView>(R.id.tv_order_type).text =
                        status
                }
            }
            dialog.findViewById<TextView>(R.id.tv_order_no).text = it.tradeNo
        }
    }

    /**
     * Any click registered with this listener hides the dialog, whichever view was clicked.
     */
    override fun onClick(v: View) {
        hide()
    }
}
