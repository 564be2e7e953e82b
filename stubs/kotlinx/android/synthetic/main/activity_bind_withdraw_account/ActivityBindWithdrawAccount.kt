// Stand-in for the Kotlin Android Extensions plugin (kotlinx.android.synthetic), which has no Maven build:
// hand-written synthetic properties that look the views of this layout up by id.
package kotlinx.android.synthetic.main.activity_bind_withdraw_account

import android.app.Activity
import androidx.viewpager.widget.ViewPager
import com.draledor.home.R
import com.flyco.tablayout.CommonTabLayout

val Activity.mCommonTablayout: CommonTabLayout get() = findViewById<CommonTabLayout>(R.id.mCommonTablayout)
val Activity.mCommonViewPager: ViewPager get() = findViewById<ViewPager>(R.id.mCommonViewPager)
