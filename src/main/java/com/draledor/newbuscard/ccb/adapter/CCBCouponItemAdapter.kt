/*
 * Renders coupon cards with title and formatted amount, a claim button for unclaimed coupons, and
 * grey styling for used ones. onBindViewHolder sets visibility, colours and background from the
 * bean's string state fields. It wires the claim button to the external OnItemClickListener, and
 * the tips view to an ARouter page for the coupon's activityUrl.
 */
package com.draledor.newbuscard.ccb.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.draledor.entity.CouponListBean
import com.draledor.xike.core.utils.MoneyUtil
import com.dalsanex.buscard.R

class CCBCouponItemAdapter(list: ArrayList<CouponListBean?>) :
    RecyclerView.Adapter<CCBCouponItemAdapter.ViewHolder>() {
    /**
     * Held by reference from the caller, and entries may be null; a null entry binds nothing.
     */
    var list: ArrayList<CouponListBean?>
    /**
     * Set by the host; while it is null, claim taps do nothing.
     */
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
            // Visibility is reset on every bind because holders are recycled; otherwise a row
            // hidden by an earlier bind would stay hidden.
            holder.checkbox.visibility = View.GONE
            holder.couponOperate.visibility = View.VISIBLE
            // Only the exact string "0" keeps the claim button; any other value, null included,
            // hides it.
            if (bean.receiveState == "0") {
                //未领取
                holder.couponOperate.setBackgroundResource(R.drawable.coupon_operate_bg)
                holder.couponOperate.setTextColor(Color.WHITE)
                holder.couponOperate.setText("去领取")
                holder.couponOperate.setClickable(true)
                // The position is captured at bind time, and the flag is true only when
                // signUpState is exactly "1".
                holder.couponOperate.setOnClickListener {
                    onItemClickListener?.onItemChildClick(
                        bean.signUpState == "1",
                        position
                    )
                }
            } else {
                holder.couponOperate.visibility = View.GONE
            }
            // This runs after the claim branch, so a used coupon hides the button even when
            // receiveState is "0".
            if (bean.useState == "1") {
                //已使用
                holder.itemView.setBackgroundResource(R.drawable.coupon_used_bg)
                holder.checkbox.visibility = View.GONE
                holder.couponOperate.visibility = View.GONE
                holder.amountUnit.setTextColor(Color.parseColor("#999999"))
                holder.couponAmount.setTextColor(Color.parseColor("#999999"))
            } else {
                holder.itemView.setBackgroundResource(R.drawable.coupon_bg)
                holder.amountUnit.setTextColor(Color.parseColor("#FB5825"))
                holder.couponAmount.setTextColor(Color.parseColor("#FB5825"))
            }
            // Opens the route /core/OtherHtmlActivity with a fixed title and this coupon's
            // activityUrl.
            holder.tips.setOnClickListener {
                ARouter.getInstance().build("/core/OtherHtmlActivity").withString("title", "使用说明")
                    .withString("url", bean.activityUrl).navigation()
            }
        }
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

    /**
     * Implemented by the host to handle claim taps; it receives the sign-up flag and the bound
     * position.
     */
    interface OnItemClickListener {
        fun onItemChildClick(hassignUp: Boolean, position: Int)
    }
}
