/*
 * Shows coupons as selectable rows in the same card layout, with the checkbox shown and the claim
 * button and tips hidden. Tapping a row toggles the bean's isChecked flag and the checkbox
 * together. A new selection is accepted only when checkCouponMoney keeps the total within 990, and
 * the listener is told of every tap. Selection lives in the beans, so the host can read it back
 * from list.
 */
package com.draledor.newbuscard.ccb.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.draledor.entity.CouponListBean
import com.draledor.xike.core.utils.MoneyUtil
import com.draledor.xike.core.utils.ToastUtils
import com.dalsanex.buscard.R

class CCBCouponListAdapter(list: ArrayList<CouponListBean>) :
    RecyclerView.Adapter<CCBCouponListAdapter.ViewHolder>() {
    var list: ArrayList<CouponListBean>
    var onItemClickListener: OnItemClickListener? = null

    init {
        this.list = list
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_ccb_coupon, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean = list[position]
        if (bean != null) {
            holder.couponName.setText(bean.title)
            holder.couponAmount.setText(MoneyUtil.fenToYuanFormat(bean.amount))
            holder.checkbox.visibility = View.VISIBLE
            holder.couponOperate.visibility = View.GONE
            // Restores the box from the bean, because a recycled holder may still show another
            // row's state.
            holder.checkbox.isChecked = bean.isChecked
            holder.itemView.setOnClickListener {
                // Unchecking is always allowed; only a new selection goes through the limit check.
                if (bean.isChecked) {
                    holder.checkbox.isChecked = false
                    bean.isChecked = false
                } else {
                    if (checkCouponMoney(bean.amount.toInt())) {
                        holder.checkbox.isChecked = true
                        bean.isChecked = true
                    }
                }
                // Called even when the limit check rejected the tap, so the listener should read
                // isChecked rather than assume a change.
                onItemClickListener?.onItemClick(position, holder)
            }
            holder.tips.visibility = View.GONE
        }
    }

    /**
     * Adds the candidate to the amounts already checked; the candidate is not yet checked, so it
     * counts once. Example: checked amounts 500 and 200 plus a candidate of 300 give 1000, which
     * is over 990, so a toast shows and false is returned. A candidate of 290 gives 990 and
     * passes.
     */
    internal fun checkCouponMoney(current: Int): Boolean {
        var money = current
        for (bean in list) {
            if (bean.isChecked) {
                money += bean.amount.toInt()
            }
        }
        if (money > 990) {
            ToastUtils.show("优惠总金额不能超过续费金额")
            return false
        }
        return true
    }

    override fun getItemCount(): Int {
        return list.size
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var couponName: TextView
        var amountUnit: TextView
        var couponAmount: TextView
        var couponStatus: TextView
        var couponOperate: TextView
        var tips: TextView
        var checkbox: CheckBox

        init {
            couponName = itemView.findViewById(R.id.tv_coupon_name)
            amountUnit = itemView.findViewById(R.id.tv_coupon_amount_unit)
            couponAmount = itemView.findViewById(R.id.tv_coupon_amount)
            couponStatus = itemView.findViewById(R.id.tv_status)
            couponOperate = itemView.findViewById(R.id.tv_operate)
            tips = itemView.findViewById(R.id.tv_coupon_tips)
            checkbox = itemView.findViewById(R.id.checkbox)
        }
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int, viewHolder: CCBCouponListAdapter.ViewHolder)
    }
}
