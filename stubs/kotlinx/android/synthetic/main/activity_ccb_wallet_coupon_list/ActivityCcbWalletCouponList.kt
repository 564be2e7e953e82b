// Stand-in for the Kotlin Android Extensions plugin (kotlinx.android.synthetic), which has no Maven build:
// hand-written synthetic properties that look the views of this layout up by id.
package kotlinx.android.synthetic.main.activity_ccb_wallet_coupon_list

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dalsanex.buscard.R

val Activity.base_toolbar_left_icon: ImageView get() = findViewById<ImageView>(R.id.base_toolbar_left_icon)
val Activity.coupon_list: RecyclerView get() = findViewById<RecyclerView>(R.id.coupon_list)
val Activity.coupon_swp: SwipeRefreshLayout get() = findViewById<SwipeRefreshLayout>(R.id.coupon_swp)
val Activity.empty_view: View get() = findViewById<View>(R.id.empty_view)
val Activity.tv_open_ccb: TextView get() = findViewById<TextView>(R.id.tv_open_ccb)
