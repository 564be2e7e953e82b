/*
 * Lists placement durations with prices for single selection. Row 0 is a gray header, and rows 1
 * to 3 show one, two or three months with the price at that index and, as the original price, the
 * value at index 0, both passed through MoneyUtil.fenToYuanFormat. The moneyList index therefore
 * also serves as the month count. setItemSelect stores the chosen position and calls
 * notifyDataSetChanged, and the next getView pass records selectTime and selectPrice from the
 * selected row for the two getters.
 */
package com.dalsanex.gztong.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.draledor.home.R
import com.draledor.xike.core.utils.MoneyUtil

class ReleaseTimeAdapter(context: Context, private val moneyList: MutableList<String>) : BaseAdapter() {

    //记录点击的item
    private var clickItem = 1
    //记录已选的time
    private var selectTime = "1"
    //记录已选的price
    private var selectPrice = ""
    fun getSelectedTime(): String {
        return selectTime
    }

    fun getSelectedPrice(): String {
        return selectPrice;
    }


    private var mContext: Context? = null

    init {
        mContext = context
    }

    fun setItemSelect(clickItem: Int) {
        this.clickItem = clickItem
        notifyDataSetChanged()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view: View
        val holder: ViewHolder
        if (convertView == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_release_time, parent, false)
            holder = ViewHolder(view)
            holder.view.tag = holder
        } else {
            view = convertView
            holder = convertView.tag as ViewHolder
        }

        // The position picks the duration label, and moneyList[0] fills the original-price column
        // of every duration row: with moneyList ["3000","2500","4800","6900"], row 2 shows the
        // formatted "4800" against the formatted "3000". Positions above 3 match no branch, so
        // their text is left as inflated or recycled.
        when (position) {
            0 -> {
                holder.tvReleaseTime.text = "时间"
                holder.mTvTotalPrice.text = "优惠价"
                holder.mTvUnitPrice.text = "原价"
            }
            1 -> {
                holder.tvReleaseTime.text = "投放一个月"
                holder.mTvTotalPrice.text = MoneyUtil.fenToYuanFormat(moneyList[position]) + "元"
                holder.mTvUnitPrice.text = MoneyUtil.fenToYuanFormat(moneyList[0]) + "元"
            }
            2 -> {
                holder.tvReleaseTime.text = "投放二个月"
                holder.mTvTotalPrice.text = MoneyUtil.fenToYuanFormat(moneyList[position]) + "元"
                holder.mTvUnitPrice.text = MoneyUtil.fenToYuanFormat(moneyList[0]) + "元"
            }
            3 -> {
                holder.tvReleaseTime.text = "投放三个月"
                holder.mTvTotalPrice.text = MoneyUtil.fenToYuanFormat(moneyList[position]) + "元"
                holder.mTvUnitPrice.text = MoneyUtil.fenToYuanFormat(moneyList[0]) + "元"
            }
        }

        // Both branches set the colors on every bind, so a recycled header view does not carry its
        // gray onto a data row.
        if (position == 0) {
            holder.tvReleaseTime.setTextColor(ContextCompat.getColor(mContext!!, R.color.color_666666))
            holder.mTvUnitPrice.setTextColor(ContextCompat.getColor(mContext!!, R.color.color_666666))
            holder.mTvTotalPrice.setTextColor(ContextCompat.getColor(mContext!!, R.color.color_666666))
        } else {
            holder.tvReleaseTime.setTextColor(ContextCompat.getColor(mContext!!, R.color.black))
            holder.mTvUnitPrice.setTextColor(ContextCompat.getColor(mContext!!, R.color.black))
            holder.mTvTotalPrice.setTextColor(ContextCompat.getColor(mContext!!, R.color.black))
        }

        // Also fires for position 0 after setItemSelect(0), which records "0" as the time and the
        // header's moneyList[0] as the price.
        if (clickItem == position) {
            selectTime = position.toString()
            selectPrice = moneyList[position]
            holder.mIvChoose.visibility = View.VISIBLE
        } else {
            holder.mIvChoose.visibility = View.INVISIBLE
        }

        return view
    }

    override fun getItem(position: Int): Any {
        return moneyList[position]
    }

    override fun getCount(): Int {
        return moneyList.size
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    class ViewHolder {
        constructor(view: View) {
            this.view = view
            tvReleaseTime = view.findViewById(R.id.tvReleaseTime)
            mTvUnitPrice = view.findViewById(R.id.mTvUnitPrice)
            mTvTotalPrice = view.findViewById(R.id.mTvTotalPrice)
            mIvChoose = view.findViewById(R.id.mIvChoose)
            mItem = view.findViewById(R.id.mItem)
        }

        var view: View
        var mItem: ConstraintLayout
        var tvReleaseTime: TextView
        var mTvUnitPrice: TextView
        var mTvTotalPrice: TextView
        var mIvChoose: ImageView


    }
}
