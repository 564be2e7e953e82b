// Stand-in for Anko Commons (org.jetbrains.anko, not served): the toast(...) extension, which shows
// the message in a short Toast.
package org.jetbrains.anko

import android.content.Context
import android.widget.Toast

fun Context.toast(message: CharSequence): Toast = Toast.makeText(this, message, Toast.LENGTH_SHORT).apply { show() }
