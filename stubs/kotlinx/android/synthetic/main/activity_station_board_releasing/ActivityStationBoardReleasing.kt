// Stand-in for the Kotlin Android Extensions plugin (kotlinx.android.synthetic), which has no Maven build:
// hand-written synthetic properties that look the views of this layout up by id.
package kotlinx.android.synthetic.main.activity_station_board_releasing

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.draledor.home.R

val Activity.checkBox2: ImageView get() = findViewById<ImageView>(R.id.checkBox2)
val Activity.imageLeftSlide: View get() = findViewById<View>(R.id.imageLeftSlide)
val Activity.imageRightSlide: View get() = findViewById<View>(R.id.imageRightSlide)
val Activity.mBtnNowRelease: View get() = findViewById<View>(R.id.mBtnNowRelease)
val Activity.mLLAgreement: View get() = findViewById<View>(R.id.mLLAgreement)
val Activity.mRootConstrainLayout: View get() = findViewById<View>(R.id.mRootConstrainLayout)
val Activity.mTvAgreement: TextView get() = findViewById<TextView>(R.id.mTvAgreement)
val Activity.mTvLookLands: TextView get() = findViewById<TextView>(R.id.mTvLookLands)
val Activity.mTvNoStations: View get() = findViewById<View>(R.id.mTvNoStations)
val Activity.mViewPagerStations: ViewPager get() = findViewById<ViewPager>(R.id.mViewPagerStations)
val Activity.rlStations: View get() = findViewById<View>(R.id.rlStations)
