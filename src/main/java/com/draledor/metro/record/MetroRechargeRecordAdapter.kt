/*
 * Binds each MetroRechargeInfo to a metro_recharge_item row. Each row shows the amount converted
 * by MoneyUtil.fenToYuan, with a plus sign and a yuan suffix, the formatted recharge time and a
 * status label. Row views are recycled, and the ViewHolder kept in each view's tag avoids repeated
 * lookups. The record list is held by reference, and notifyDate swaps that reference and asks the
 * ListView to redraw.
 */
package com.draledor.metro.record

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.draledor.entity.MetroRechargeInfo
import com.draledor.xike.core.base.BaseApplication
import com.draledor.xike.core.utils.MoneyUtil
import com.dalsanex.buscard.R

class MetroRechargeRecordAdapter(private var mContext: Context, private var records: ArrayList<MetroRechargeInfo>) : BaseAdapter() {
    override fun getItem(position: Int): Any {
        return records[position]
    }

    override fun getItemId(position: Int): Long {
        // The row position serves as the id, so an id is not tied to a record across refreshes.
        return position.toLong()
    }

    override fun getCount(): Int {
        return records.size
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val holder: ViewHolder
        val view: View
        // A new row is inflated only when there is no recycled view, and its holder goes into the
        // tag so findViewById runs once per row view.
        if (convertView == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.metro_recharge_item, parent,false)
            holder = ViewHolder(view)
            view.tag = holder
        } else {
            view = convertView
            holder = view.tag as ViewHolder
        }
        val info = records[position]
        holder.tvAmount.text = "+"+MoneyUtil.fenToYuan(info.amount)+"元"
        // trade_record_charge_time is a format string that receives txnTime as its argument.
        holder.tvDate.text = String.format(BaseApplication.getContext().getString(R.string.trade_record_charge_time), info.txnTime)
        // rechargeStatus is a string code: "0" success, "1" failure, "2" in progress, "3" order
        // timeout and "4" order closed.
        when (info.rechargeStatus) {
            "0" -> {
                holder.tvSuccess.text = "充值成功"
            }
            "1" -> {
                holder.tvSuccess.text = "充值失败"
            }
            "2" -> {
                holder.tvSuccess.text = "充值中"
            }
            "3" -> {
                holder.tvSuccess.text = "订单超时"
            }
            "4" -> {
                holder.tvSuccess.text = "订单关闭"
            }
        }
        return view
    }

    internal class ViewHolder(convertView: View) {
        var tvAmount: TextView = convertView.findViewById<View>(R.id.tv_amount) as TextView
        var tvDate: TextView = convertView.findViewById<View>(R.id.tv_date) as TextView
        var tvSuccess: TextView = convertView.findViewById<View>(R.id.tv_success) as TextView
    }

    /**
     * The activity passes the same list it already shares, so the main effect here is the redraw.
     */
    fun notifyDate(tradeRecodeList: ArrayList<MetroRechargeInfo>) {
        this.records = tradeRecodeList
        notifyDataSetChanged()
    }
}
