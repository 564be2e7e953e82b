// Stand-in for the Kotlin Android Extensions plugin (kotlinx.android.synthetic), which has no Maven build:
// hand-written synthetic properties that look the views of this layout up by id.
package kotlinx.android.synthetic.main.activity_ccb_wallet

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalsanex.buscard.R

val Activity.empty_view: View get() = findViewById<View>(R.id.empty_view)
val Activity.iv_back: ImageView get() = findViewById<ImageView>(R.id.iv_back)
val Activity.recycler_list: RecyclerView get() = findViewById<RecyclerView>(R.id.recycler_list)
val Activity.setting: TextView get() = findViewById<TextView>(R.id.setting)
val Activity.tv_pay_ccb: TextView get() = findViewById<TextView>(R.id.tv_pay_ccb)
val Activity.tv_recharge: TextView get() = findViewById<TextView>(R.id.tv_recharge)
val Activity.tv_search: TextView get() = findViewById<TextView>(R.id.tv_search)
val Activity.tv_user_phone: TextView get() = findViewById<TextView>(R.id.tv_user_phone)
val Activity.tv_validity: TextView get() = findViewById<TextView>(R.id.tv_validity)
val Activity.tv_withdraw: TextView get() = findViewById<TextView>(R.id.tv_withdraw)
