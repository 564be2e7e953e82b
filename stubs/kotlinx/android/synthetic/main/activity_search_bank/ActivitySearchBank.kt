// Stand-in for the Kotlin Android Extensions plugin (kotlinx.android.synthetic), which has no Maven build:
// hand-written synthetic properties that look the views of this layout up by id.
package kotlinx.android.synthetic.main.activity_search_bank

import android.app.Activity
import android.view.View
import android.widget.ListView
import android.widget.TextView
import com.draledor.home.R

val Activity.mEdtSearchBank: TextView get() = findViewById<TextView>(R.id.mEdtSearchBank)
val Activity.mImageBack: View get() = findViewById<View>(R.id.mImageBack)
val Activity.mImageClear: View get() = findViewById<View>(R.id.mImageClear)
val Activity.mListViewBank: ListView get() = findViewById<ListView>(R.id.mListViewBank)
val Activity.mTvErrorMsg: TextView get() = findViewById<TextView>(R.id.mTvErrorMsg)
val Activity.mTvSure: View get() = findViewById<View>(R.id.mTvSure)
