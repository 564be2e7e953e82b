/*
 * Builds a consent dialog that cannot be cancelled and whose privacy paragraph can turn named
 * phrases into links; tapping a link opens an in-app web page through ARouter. Builder setters
 * only store values. creatDialog inflates the layout, fills in the texts, calls
 * splicingPrivacyText and then wires the consent and disagree views, so setters must run before
 * creatDialog. The exceptions are the listeners and disAgreeFinish, which the click handlers read
 * from the Builder at click time. The consent view's enabled state can be tied to an optional
 * checkbox.
 */
package com.draledor.xike.core.view

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.RelativeLayout
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.draledor.xike.core.R
import com.draledor.xike.core.constant.otherwise
import com.draledor.xike.core.constant.yes
import com.draledor.xike.core.utils.DensityUtils
import com.draledor.xike.core.utils.NoLineClickableSpan

class PrivacyPolicyDialog(private val context: Activity, themeResId: Int) : Dialog(context, themeResId) {
    /**
     * Set only by showDialog; because it is lateinit, reading it before showDialog throws
     * UninitializedPropertyAccessException.
     */
    lateinit var click: View.OnClickListener
    fun showDialog(onClickListener: View.OnClickListener) {
        this.click = onClickListener
        show()
    }

    /**
     * Returns the Activity given to the constructor, typed as Activity rather than Context.
     */
    fun getActivity(): Activity{
        return this.context
    }

    class Builder(val context: Activity) {
        private var title: String = "温馨提示"
        private var msg: String = ""
        private var privacyContent: String = ""
        private var showCheckBox: Boolean = false
        private var positiveButtonText: String? = null
        private var positiveButtonClickListener: DialogInterface.OnClickListener? = null
        private var negativeButtonText: String? = null
        private var negativeButtonClickListener: DialogInterface.OnClickListener? = null
        private var disAgreeFinish: Boolean = false
        /**
         * privacyTexts and privacyUrls pair up by index, so the phrase at i links to the url at i;
         * both lists must be set for any link to appear.
         */
        private var privacyTexts: MutableList<String>? = null
        private var privacyUrls: MutableList<String>? = null

        fun setTitle(title: String): Builder {
            this.title = title
            return this
        }

        fun setMessage(message: String): Builder {
            this.msg = message
            return this
        }

        fun showCheckBox(isShow: Boolean): Builder {
            this.showCheckBox = isShow
            return this
        }

        fun setPositiveButton(stringID: Int, listener: DialogInterface.OnClickListener): Builder {
            this.positiveButtonText = context.getString(stringID)
            this.positiveButtonClickListener = listener
            return this
        }

        fun setPositiveButton(positiveButtonText: String, listener: DialogInterface.OnClickListener): Builder {
            this.positiveButtonText = positiveButtonText
            this.positiveButtonClickListener = listener
            return this
        }

        fun setNegativeButton(stringID: Int, listener: DialogInterface.OnClickListener): Builder {
            this.negativeButtonText = context.getString(stringID)
            this.negativeButtonClickListener = listener
            return this
        }

        fun setNegativeButton(negativeButtonText: String, listener: DialogInterface.OnClickListener?): Builder {
            this.negativeButtonText = negativeButtonText
            this.negativeButtonClickListener = listener
            return this
        }

        fun setPrivacyContent(content: String): Builder {
            privacyContent = content

            return this
        }

        fun setPrivacyTexts(privacyTexts: MutableList<String>): Builder {
            // Copies the caller's list into a new one, so later changes to the caller's list do
            // not reach the dialog; setPrivacyUrls does the same.
            this.privacyTexts = mutableListOf()
            this.privacyTexts?.addAll(privacyTexts)
            return this
        }

        fun setPrivacyUrls(privacyUrls: MutableList<String>): Builder {
            this.privacyUrls = mutableListOf()
            this.privacyUrls?.addAll(privacyUrls)
            return this
        }

        fun setDisAgreeFinish(disAgreeFinish: Boolean): Builder {
            this.disAgreeFinish = disAgreeFinish
            return this
        }

        fun creatDialog(): PrivacyPolicyDialog {
            val dialog = PrivacyPolicyDialog(context, R.style.dialog)
            val layout = context.layoutInflater.inflate(R.layout.privacy_policay_dialog, null)
            // Sets a fixed width of 285dp converted to pixels; the height wraps the content.
            dialog.addContentView(layout, ViewGroup.LayoutParams(DensityUtils.dp2px(context, 285F), ViewGroup.LayoutParams.WRAP_CONTENT));
            dialog.setCanceledOnTouchOutside(false)
            // With back presses and outside taps disabled, only the consent and disagree views can
            // close the dialog.
            dialog.setCancelable(false)
            layout.findViewById<TextView>(R.id.title).text = title
            layout.findViewById<TextView>(R.id.content_normal).text = msg
            // Must run before the checkbox block, because empty privacyContent resets showCheckBox
            // to false and then no checkbox gating is set up.
            splicingPrivacyText(layout)
            // When the checkbox is shown, consent starts disabled and then follows the checked
            // state; otherwise consent is always enabled.
            showCheckBox.yes {
                layout.findViewById<TextView>(R.id.consent).apply {
                    isEnabled = false
                }
                layout.findViewById<CheckBox>(R.id.checkbox).setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
                    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                        layout.findViewById<TextView>(R.id.consent).apply {
                            isEnabled = isChecked
                        }
                    }

                })
            }.otherwise {
                layout.findViewById<TextView>(R.id.consent).apply {
                    isEnabled = true
                }
            }
            layout.findViewById<TextView>(R.id.consent).text = positiveButtonText
            layout.findViewById<TextView>(R.id.consent).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Dismisses first and then calls the positive listener with BUTTON_POSITIVE;
                    // if no listener is set, the tap only closes the dialog.
                    dialog.dismiss()
                    positiveButtonClickListener?.onClick(dialog, DialogInterface.BUTTON_POSITIVE)
                }
            })
            layout.findViewById<TextView>(R.id.disagree).text = negativeButtonText
            layout.findViewById<TextView>(R.id.disagree).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Runs in the opposite order to consent: the negative listener runs first,
                    // then the dialog closes, and the host Activity finishes if disAgreeFinish is
                    // true at click time.
                    negativeButtonClickListener?.onClick(dialog, DialogInterface.BUTTON_NEGATIVE)
                    dialog.dismiss()
                    disAgreeFinish.yes {
                        context.finish()
                    }
                }

            })
            return dialog
        }

        private fun splicingPrivacyText (layout: View) {
            // Empty content hides the privacy block; content without both lists is shown as plain,
            // unlinked text.
            if(privacyContent.isNotEmpty()){
                layout.findViewById<RelativeLayout>(R.id.rl_privacy_content).visibility = View.VISIBLE
                val texts = privacyTexts
                val urls = privacyUrls
                if(texts == null || urls == null){
                    layout.findViewById<TextView>(R.id.content).text = privacyContent
                }else{
                    val spannableString = SpannableString(privacyContent)
                    for (i in texts.indices){
                        // Only the first occurrence of each phrase is linked, and phrases missing
                        // from the content are skipped. For content 请阅读《用户协议》 and phrase 《用户协议》,
                        // the span runs from the phrase's start to its start plus its length, and
                        // the page title becomes 用户协议.
                        if (spannableString.indexOf(texts[i]) < 0) continue
                        spannableString.setSpan(object : NoLineClickableSpan() {
                            override fun onClick(widget: View) {
                                // urls[i] is read only when the link is tapped, so urls needs at
                                // least as many entries as texts.
                                ARouter.getInstance().build("/core/OtherHtmlActivity")
                                    .withString("title", texts[i].replace("《", "").replace("》", ""))
                                    .withString("url", urls[i]).navigation()
                            }

                            // Draws each link in a fixed blue with no underline.
                            override fun updateDrawState(ds: TextPaint) {
                                ds.color = Color.parseColor("#5893F8")
                                ds.isUnderlineText = false
                            }
                        }, spannableString.indexOf(texts[i]), spannableString.indexOf(texts[i]) + texts[i].length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    }
                    layout.findViewById<TextView>(R.id.content).text = spannableString
                    // LinkMovementMethod passes taps on to the ClickableSpans; without it the
                    // links are drawn but do not respond.
                    layout.findViewById<TextView>(R.id.content).movementMethod = LinkMovementMethod.getInstance()
                }
            }else{
                layout.findViewById<RelativeLayout>(R.id.rl_privacy_content).visibility = View.GONE
                layout.findViewById<TextView>(R.id.consent).apply {
                    isEnabled = true
                }
                showCheckBox = false
            }
        }
    }


}
