// Stand-in for the Kotlin Android Extensions plugin (kotlinx.android.synthetic), which has no Maven build:
// hand-written synthetic properties that look the views of this layout up by id.
package kotlinx.android.synthetic.main.fragment_trade_record

import android.app.Activity
import android.widget.ListView
import android.widget.TextView
import com.dalsanex.buscard.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout

val Activity.fresh: SmartRefreshLayout get() = findViewById<SmartRefreshLayout>(R.id.fresh)
val Activity.list_view: ListView get() = findViewById<ListView>(R.id.list_view)
val Activity.tv_no_trade: TextView get() = findViewById<TextView>(R.id.tv_no_trade)
