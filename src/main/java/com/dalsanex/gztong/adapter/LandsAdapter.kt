/*
 * Backs a single-choice list of lands, where each row shows a land name and a check image that is
 * visible only on the row whose position equals clickItem. Callers move the choice with
 * setItemSelect, which calls notifyDataSetChanged and so starts a fresh getView pass. selectLandId
 * is written during that pass, so getSelectedLandId shows a new choice only after the selected row
 * has been bound again.
 */
package com.dalsanex.gztong.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import com.draledor.home.R
import com.draledor.home.bean.LandsBean

class LandsAdapter(context: Context, private var list: List<LandsBean.ListBean>) : BaseAdapter() {


    //记录当前选中的item
    private var clickItem:Int = 0
    //记录当前选中土地的位置
    private var selectLandId:Int = 0
    fun getSelectedLandId(): Int {
        return selectLandId
    }

    /**
     * A value outside 0 until getCount matches no row, which hides every check image and leaves
     * selectLandId at its old value.
     */
    fun setItemSelect(clickItem: Int) {
        this.clickItem = clickItem
        notifyDataSetChanged()
    }

    private var mContext: Context? = null

    init {
        mContext = context
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view: View
        val holder: ViewHolder
        if (convertView == null) {
            view = LayoutInflater.from(mContext).inflate(
                R.layout.item_all_lands, parent, false
            )
            holder = ViewHolder(view)
            holder.view.tag = holder
        } else {
            view = convertView
            holder = convertView.tag as ViewHolder
        }
        holder.tvChooseLandName.text = list[position].landName


        if (clickItem == position) {
            // Stores the row position rather than anything read from the bean, so once bound it
            // equals clickItem.
            selectLandId = position
            holder.mIvLandChoose.visibility=View.VISIBLE
        } else {
            // INVISIBLE rather than GONE keeps the image's space, so selected and unselected rows
            // keep the same layout.
            holder.mIvLandChoose.visibility=View.INVISIBLE
        }
        return view
    }

    override fun getItem(position: Int): Any {
        return list[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getCount(): Int {

        return list.size
    }

    class ViewHolder {
        constructor(view: View) {
            this.view = view
            tvChooseLandName = view.findViewById(R.id.tvChooseLandName)
            mIvLandChoose = view.findViewById(R.id.mIvLandChoose)
        }

        var view: View
        var tvChooseLandName: TextView
        var mIvLandChoose: ImageView

    }
}
