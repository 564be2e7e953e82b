/*
 * Shows one metro recharge record in a full-screen bottom dialog. A caller stores the record with
 * Builder.setData, which writes a companion-object field shared by every instance, and then calls
 * build. onBindDialog later creates the window, and initView copies that record into the layout's
 * text views. The record must be set before the dialog binds, or only the close button gets wired.
 */
package com.draledor.metro.record

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import com.draledor.entity.MetroRechargeDetail
import com.draledor.xike.core.utils.MoneyUtil
import com.draledor.xike.core.utils.TimeUtil
import com.draledor.xike.network.util.HttpActivityTaskMgr
import com.draledor.xike.newcore.widgets.dialog.DialogFragment
import com.draledor.xike.utils.RouterLink
import com.dalsanex.buscard.R

class MetroRecordDetailDialog : DialogFragment() {
    companion object {
        /**
         * Written by Builder.setData and read by initView, so the last record set before binding
         * is the one shown.
         */
        private var dataBean: MetroRechargeDetail? = null
        fun build(builder: Builder): MetroRecordDetailDialog {
            val dialog = MetroRecordDetailDialog()
            dialog.build(builder)
            return dialog
        }
    }

    override fun onBindDialog(activity: Activity, content: ContentBuilder, builder: DialogFragment.Builder): Dialog {
        val dialog = Dialog(activity, R.style.comeup_bottom)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_metro_record_detail)
        dialog.setCanceledOnTouchOutside(true)
        // Stretches the window to fill the screen in both directions, after the content view is
        // already set.
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        initView(dialog)
        return dialog
    }

    fun initView(dialog: Dialog){
        // With no record stored, every field keeps its layout text and only the close listener
        // below is attached.
        dataBean?.let {
            dialog.findViewById<TextView>(R.id.tv_recharge_trade_type).text = it.txnTypeChs
            dialog.findViewById<TextView>(R.id.tv_pay_type).text = it.payChannelChs
            dialog.findViewById<TextView>(R.id.tv_recharge_amount).text = MoneyUtil.fenToYuan(it.amount) + "元"
            dialog.findViewById<TextView>(R.id.tv_recharge_order).text = it.orderId
            dialog.findViewById<TextView>(R.id.tv_recharge_time).text = TimeUtil.formatDateHour(it.txnTime)
            // Codes 0 through 4 each pick a fixed status label, and any other value shows an empty
            // label.
            dialog.findViewById<TextView>(R.id.tv_recharge_status).text = when(it.rechargeStatus){
                "0" -> "充值成功"
                "1" -> "充值失败"
                "2" -> "充值中"
                "3" -> "订单超时"
                "4" -> "订单关闭"
                else -> ""
            }
            if (it.invoiceStatus == "0") {
                dialog.findViewById<TextView>(R.id.print).visibility = View.VISIBLE
                // A click builds a route to the in-app web page titled for invoice printing, with
                // branchData as its url, and skips it when branchData is null or empty. The dialog
                // hides either way.
                dialog.findViewById<TextView>(R.id.print).setOnClickListener { _ ->
                    if (!it.branchData.isNullOrEmpty()) {
                        RouterLink
                            .jumpTo(HttpActivityTaskMgr.getInstance().topActivity, "/core/OtherHtmlActivity")
                            .put("title", "发票打印申请")
                            .put("url", it.branchData)
                    }
                    hide()
                }
            } else {
                dialog.findViewById<TextView>(R.id.print).visibility = View.GONE
            }
        }
        dialog.findViewById<TextView>(R.id.close).setOnClickListener{hide()}
    }

    class Builder : DialogFragment.Builder() {
        override fun build(): DialogFragment {
            return MetroRecordDetailDialog.build(this)
        }

        fun setData(bean: MetroRechargeDetail): Builder{
            dataBean = bean
            return this
        }
    }
}
