/*
 * Static UI helpers that change a ListView's layout params or an Activity's window attributes and
 * flags; each call applies at once and keeps no state between calls.
 */
package com.draledor.xike.core.utils

import android.app.Activity
import android.os.Build
import android.view.WindowManager
import android.widget.ListView

object UiHelper {

    /**
     * 重新测量listview的高度，最多按itemCount项计算
     */
    fun setListViewHeightBasedOnChildren(listView: ListView, itemCount: Int) {
        // 获取listview的adapter
        val listAdapter = listView.adapter
        // 固定列表高度
        var totalHeight = 0
        // Only the first itemCount rows are measured, so a 10-item adapter with itemCount 3
        // measures 3 rows; each row is inflated fresh through getView with no convertView and
        // measured unconstrained by measure(0, 0). The adapter must already be set.
        val count = if(listAdapter.count > itemCount ) itemCount else listAdapter.count
        for (i in 0 until count) {
            val listItem = listAdapter.getView(i, null, listView)
            listItem.measure(0, 0)
            totalHeight += listItem.measuredHeight// 统计所有子项的总高度
        }
        val params = listView.layoutParams
        // Counts count + 1 divider heights, so three 50px rows with a 2px divider give 150 + 2 * 4
        // = 158px.
        params.height = totalHeight + listView.dividerHeight * (count + 1)
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.layoutParams = params
    }

    /**
     * 设置添加屏幕的背景透明度
     * @param bgAlpha
     */
    @JvmStatic
    fun setBackgroundAlpha(activity: Activity, bgAlpha: Float) {
        val lp = activity.window.attributes
        lp.alpha = bgAlpha
        lp.dimAmount = bgAlpha //对话框窗口为以外的区域涂黑
        // Only exactly 1f counts as fully opaque and clears dimming; any other value, such as
        // 0.5f, adds FLAG_DIM_BEHIND so dimAmount darkens the content behind.
        if (bgAlpha == 1f) {
            activity.window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        } else {
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
        // The attributes must be assigned back for the window to apply the new alpha and
        // dimAmount.
        activity.window.attributes = lp
    }

    /**
     * 状态栏颜色
     * @param color
     */
    fun setStatusBarColor(activity: Activity, color: Int) {
        // Below API 21 this does nothing; FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for
        // statusBarColor to take effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val window = activity.window ?: return
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = color
        }
    }
}
