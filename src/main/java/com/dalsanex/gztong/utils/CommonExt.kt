/*
 * Kotlin extension helpers that shorten common UI code for visibility, clicks, image loading,
 * money text and coloured text.
 */
package com.dalsanex.gztong.utils

import android.app.Activity
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView

import com.draledor.xike.newcore.utils.ImageLoader

import java.text.DecimalFormat

/**
 * Uses GONE rather than INVISIBLE, so a hidden view takes no layout space.
 */
fun View.setVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

/**
 * Both onClick variants return the view itself, so calls can be chained.
 */
fun View.onClick(listener: View.OnClickListener) = apply {
    setOnClickListener(listener)
}

fun View.onClick(method: () -> Unit) = apply {
    setOnClickListener { method() }
}

fun ImageView.loadUrl(activity: Activity, url: String) {
    ImageLoader.load(activity, this, url)
}

/**
 * Keeps at most two decimals and drops trailing zeros: 12.5 gives "12.5", 3.456 gives "3.46" and
 * 10.0 gives "10".
 */
fun Double.formatRmb() = DecimalFormat("##.##").format(this)

/**
 * colorRes is passed straight into ForegroundColorSpan as a color value, and the span colours
 * characters from start up to end minus one.
 */
fun String.formatStyle(colorRes: Int, start: Int, end: Int) =
        SpannableString(this).apply {
            setSpan(ForegroundColorSpan(colorRes), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }
