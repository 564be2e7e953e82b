/*
 * Supplies a BaseAdapter with rows for a list of land beans, each showing the land name and a
 * remaining-days phrase whose day count gets its own color. Rows are recycled through a ViewHolder
 * kept in each row's tag, so getView inflates item_my_lands only when no convertView is passed in.
 */
package com.dalsanex.gztong.activity

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.draledor.home.R
import com.draledor.home.bean.MyLandBean
import com.dalsanex.gztong.utils.formatStyle

class MyLandsAdapter(context: Context, private var beanList: List<MyLandBean.BodyBean.ListBean>) : BaseAdapter() {

    private var mContext: Context? = null
    /**
     * Digit count of the days value for the row being bound; it is overwritten on every getView
     * call and means nothing outside it.
     */
    private var strLength = 0

    init {
        mContext = context
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view: View
        val holder: ViewHolder
        if (convertView == null) {
            view = LayoutInflater.from(mContext).inflate(
                R.layout.item_my_lands, parent, false
            )
            holder = ViewHolder(view)
            holder.view.tag = holder
        } else {
            view = convertView
            // Works because every recycled row was inflated by this adapter, so its tag holds a
            // ViewHolder.
            holder = convertView.tag as ViewHolder
        }
        holder.tvName.text = beanList[position].landName
        val s = "剩余" + beanList[position].days  + "天"
        strLength =  beanList[position].days .toString().length
        // The range 2 to 2+strLength covers the digits after the two-character prefix: days 15
        // gives s = 剩余15天, strLength 2 and range 2..4, leaving 天 outside.
        holder.tvLeftdays.text = formatStyle(s, ContextCompat.getColor(mContext!!, R.color.color_ffb541), 2, 2+strLength)

        return view
    }

    override fun getItem(position: Int): Any {
        return beanList[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getCount(): Int {

        return beanList.size
    }

    class ViewHolder {
        constructor(view: View) {
            this.view = view
            tvName = view.findViewById(R.id.tv_my_station_name)
            tvLeftdays = view.findViewById(R.id.tv_left_days)
        }

        var view: View
        var tvName: TextView
        var tvLeftdays: TextView

    }
}
