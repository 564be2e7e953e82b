/*
 * Opens the inherited CCB web view screen and hides its close icon once the base onCreate has
 * built it.
 */
package com.draledor.newbuscard.ccb

import android.os.Bundle
import android.view.View
import com.ralmetra.ui.activity.CCBBaseWebViewActivity

class CCBH5CustomActivity : CCBBaseWebViewActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        closeIView.visibility = View.GONE
    }
}
