/*
 * Shows the account-opening success screen, and its finish button returns the user to the wallet
 * screen.
 */
package com.draledor.home.corporation

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import com.draledor.home.R
import com.draledor.user.wallet.ui.WalletActivity

class BindAccSuccessActivity : AppCompatActivity() {

    private var TAG = "BindAccSuccessActivity"
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_enterprise_open_account_success)
        findViewById<Button>(R.id.mBtnFinish).setOnClickListener {
            val intent = Intent(this, WalletActivity::class.java)
            // With CLEAR_TOP, if a WalletActivity is already in the task, the activities above it
            // are closed instead of a second wallet screen being stacked on top.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(intent)
            finish()
        }

    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()

    }

}
