/*
 * Keeps an EditText to amount-like input while typing. It allows at most two digits after the
 * point, turns a lone point into "0." and cuts a leading "0" that is not followed by a point back
 * to "0". Each fix rewrites the field, which runs this watcher again, and moves the cursor to the
 * end.
 */
package com.draledor.user.wallet

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

open class DefaultTextWatcher(private var editText: EditText) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        if(s.isNullOrEmpty()){
            return
        }

        var s = s
        if (s.toString().contains("."))
            // For "12.345" the point is at index 2 and 6-1-2=3 digits follow, so the text is cut
            // to "12.34".
            if (s.length - 1 - s.toString().indexOf(".") > 2) {
                s = s.toString().subSequence(0, s.toString().indexOf(".") + 2 + 1)
                editText.setText(s)
                editText.setSelection(editText.text.length)
            }


         // A field holding only "." becomes "0.".
         if (s.toString().trim { it <= ' ' }.substring(0) == ".") {
            s= "0$s"
            editText.setText(s)
            editText.setSelection(editText.text.length)
        }

            // Text starting with "0" and longer than one non-blank character is cut back to its
            // first character, unless a point follows the "0".
            if (s.toString().startsWith("0")) {
                when (s.toString().trim { it <= ' ' }.length > 1) {
                    true -> {
                        // For example, "05" becomes "0", while "0.5" is kept.
                        if (s.toString().substring(1, 2) != ".") {
                            editText.setText(s.subSequence(0, 1))
                            editText.setSelection(1)
                        }
                    }
                    false -> {
                    }
                }

            }

    }

    override fun afterTextChanged(s: Editable?) {}


}
