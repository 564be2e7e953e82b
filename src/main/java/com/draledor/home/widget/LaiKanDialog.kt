/*
 * Modal dialog that offers to open a web page. It ignores outside touches and the back key, so it
 * closes only through one of its two buttons.
 */
package com.draledor.home.widget

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.draledor.home.R
import com.draledor.home.http.HomeHttpRequest

class LaiKanDialog(
    context: Context,
    val url: String,
    val title: String
) : Dialog(context) {
    lateinit var click: View.OnClickListener

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.laikan_dialog)
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        findViewById<TextView>(R.id.left).setOnClickListener {
            // The left button first reports the state through the home HTTP requests, then opens
            // the given url and title in the web page route and closes the dialog.
            HomeHttpRequest.setLaiKanState()
            ARouter.getInstance().build("/core/OtherHtmlActivity")
                .withString("title", title)
                .withString("url", url)
                .navigation()
            dismiss()
        }
        findViewById<TextView>(R.id.right).setOnClickListener {
            dismiss()
        }
    }
}
