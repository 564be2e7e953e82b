/*
 * Feeds announcement entries to a scrolling marquee view and, when a row is tapped, opens a web
 * page route for that entry.
 */
package com.draledor.home.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.draledor.home.R
import com.draledor.home.bean.AnnouncementBean
import com.stx.xmarqueeview.XMarqueeView
import com.stx.xmarqueeview.XMarqueeViewAdapter

class HomeMarquessAdapter(
    data: List<AnnouncementBean.AnnouncementInfo>,
    val activity: Activity
) :
    XMarqueeViewAdapter<AnnouncementBean.AnnouncementInfo>(data) {
    override fun onBindView(parent: View, view: View, position: Int) {
        // Each row shows the notice description of the entry at this position.
        var bt = view.findViewById<View>(R.id.marquee_tv_one) as TextView
        bt.text =
            mDatas[position].noticeDesc
        // The listener is replaced on every bind, so a recycled row opens the entry it shows now;
        // the route gets the description as its title and the notice URL as its url.
        view.setOnClickListener {
            ARouter.getInstance().build("/core/OtherHtmlActivity").withString(
                "title",
                mDatas[position].noticeDesc
            ).withString("url", mDatas[position].noticeUrl).navigation()
        }


    }

    override fun onCreateView(parent: XMarqueeView): View {
        // With no parent passed, attributes from the item's root layout params are not applied
        // here.
        var view: View = LayoutInflater.from(parent.context).inflate(R.layout.home_marquee_item, null)
        return view
    }

}
