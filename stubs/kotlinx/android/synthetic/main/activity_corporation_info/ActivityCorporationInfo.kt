// Stand-in for the Kotlin Android Extensions plugin (kotlinx.android.synthetic), which has no Maven build:
// hand-written synthetic properties that look the views of this layout up by id.
package kotlinx.android.synthetic.main.activity_corporation_info

import android.app.Activity
import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import com.draledor.home.R

val Activity.mBtnNext: View get() = findViewById<View>(R.id.mBtnNext)
val Activity.mCheckBoxValidity: CompoundButton get() = findViewById<CompoundButton>(R.id.mCheckBoxValidity)
val Activity.mEdtCorporationID: TextView get() = findViewById<TextView>(R.id.mEdtCorporationID)
val Activity.mEdtCorporationName: TextView get() = findViewById<TextView>(R.id.mEdtCorporationName)
val Activity.mEdtCorporationPhone: TextView get() = findViewById<TextView>(R.id.mEdtCorporationPhone)
val Activity.mImageIDBack: ImageView get() = findViewById<ImageView>(R.id.mImageIDBack)
val Activity.mImageIDFront: ImageView get() = findViewById<ImageView>(R.id.mImageIDFront)
val Activity.mTvBack: View get() = findViewById<View>(R.id.mTvBack)
val Activity.mTvEndDate: TextView get() = findViewById<TextView>(R.id.mTvEndDate)
val Activity.mTvFront: View get() = findViewById<View>(R.id.mTvFront)
val Activity.mTvStartDate: TextView get() = findViewById<TextView>(R.id.mTvStartDate)
