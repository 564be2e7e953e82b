package com.dalsanex.gztong.utils

import android.view.View

/*
 * Plain-call forms of the CommonExt.kt extensions, as some screens call them:
 * setVisible(view, true), formatRmb(price), formatStyle(text, color, start, end).
 */

fun setVisible(view: View, visible: Boolean) = view.setVisible(visible)

fun formatRmb(value: Number): String = value.toDouble().formatRmb()

fun formatStyle(text: String, colorRes: Int, start: Int, end: Int) = text.formatStyle(colorRes, start, end)
