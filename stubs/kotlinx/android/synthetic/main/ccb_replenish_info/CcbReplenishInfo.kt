// Stand-in for the Kotlin Android Extensions plugin (kotlinx.android.synthetic), which has no Maven build:
// hand-written synthetic properties that look the views of this layout up by id.
package kotlinx.android.synthetic.main.ccb_replenish_info

import android.app.Activity
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import com.dalsanex.buscard.R

val Activity.btn_commit: Button get() = findViewById<Button>(R.id.btn_commit)
val Activity.cb_replenish: CheckBox get() = findViewById<CheckBox>(R.id.cb_replenish)
val Activity.et_cardid: EditText get() = findViewById<EditText>(R.id.et_cardid)
val Activity.et_phone_num: EditText get() = findViewById<EditText>(R.id.et_phone_num)
