/*
 * Collects a phone number and the last six ID-card digits to claim a coupon whose id arrives in
 * the launching intent. Text watchers on both fields and a listener on the agreement checkbox
 * recompute the commit button's state, so it turns on only when checkInput passes and the box is
 * checked. Commit sends couponId and both inputs through HceHttpRequest.receiveCoupons, and two
 * protocol links open in-app web pages.
 */
package com.draledor.newbuscard.ccb

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.android.arouter.launcher.ARouter
import com.draledor.http.HceHttpRequest
import com.draledor.xike.core.utils.ToastUtils
import com.draledor.xike.network.callback.JsonResponseCallback
import com.draledor.xike.network.httperror.HttpError
import com.dalsanex.buscard.R
import kotlinx.android.synthetic.main.ccb_replenish_info.*

class CCBReplenishInfoActivity : AppCompatActivity() {
    // Replaced in initData by the intent extra, which is null if the caller sets none. It is read
    // only when commit is tapped.
    var couponId: String? = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ccb_replenish_info)
        // initView runs first, which works because the listeners read couponId only when clicked,
        // after initData has filled it.
        initView()
        initData()
    }

    private fun initData() {
        couponId = intent.getStringExtra("couponId")
    }

    private fun initView() {
        findViewById<ImageView>(R.id.base_toolbar_left_icon).setOnClickListener { finish() }

        findViewById<EditText>(R.id.et_phone_num).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Same rule as the other watcher and the checkbox: both inputs must pass
                // checkInput silently and the box must be checked.
                btn_commit.isEnabled = checkInput(false) && cb_replenish.isChecked
            }

        })
        findViewById<EditText>(R.id.et_cardid).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                btn_commit.isEnabled = checkInput(false) && cb_replenish.isChecked
            }

        })

        // Uses the new isChecked value passed in, since the listener runs as the box changes.
        findViewById<CheckBox>(R.id.cb_replenish).setOnCheckedChangeListener { _, isChecked ->
            btn_commit.isEnabled = checkInput(false) && isChecked
        }

        findViewById<Button>(R.id.btn_commit).setOnClickListener {
            // The callback passes through showLoading with a submitting message before it goes to
            // the request.
            HceHttpRequest.receiveCoupons(
                couponId,et_phone_num.text.toString(),et_cardid.text.toString(),
                object : JsonResponseCallback<String>() {
                    override fun onSuccess(result: String?) {
                        ToastUtils.show("优惠券领取成功")
                        // Reports result code 10003 to the caller on success. onFailure shows a
                        // toast after the base handling and sets no result here.
                        this@CCBReplenishInfoActivity.setResult(10003)
                    }

                    override fun onFailure(error: HttpError, t: Throwable?) {
                        super.onFailure(error, t)
                        ToastUtils.show("优惠券领取失败，请重试")
                    }

                }.showLoading("信息提交中，请稍候")
            )
        }

        findViewById<TextView>(R.id.tv_protocol_user).setOnClickListener {
            ARouter.getInstance().build("/core/OtherHtmlActivity")
                .withString("title", "个人信息保护及隐私政策")
                .withString(
                    "url",
                    "https://app.metrocard.example/h5/privacyPolicy.html"
                )
                .navigation()
        }

        findViewById<TextView>(R.id.tv_protocol_privacy).setOnClickListener {
            ARouter.getInstance().build("/core/OtherHtmlActivity")
                .withString("title", "")
                .withString(
                    "url",
                    "https://app.metrocard.example/dst-webpack/ccbUserPrivacy.html"
                )
                .navigation()
        }
    }

    // Checks the fields in order (phone empty, ID empty, phone shorter than 11, ID shorter than 6)
    // and stops at the first failure, showing its toast only when isShowToast is true. There is no
    // upper limit: a 12-digit phone with an 8-character ID returns true, while a 10-digit phone
    // returns false.
    private fun checkInput(isShowToast : Boolean): Boolean {
        if (et_phone_num.text.toString().isNullOrEmpty()) {
            if (isShowToast) {
                ToastUtils.show("手机号码不能为空")
            }
            return false
        }
        if (et_cardid.text.toString().isNullOrEmpty()) {
            if (isShowToast) {
                ToastUtils.show("身份证后六位不能为空")
            }
            return false
        }
        if (et_phone_num.text.toString().length < 11) {
            if (isShowToast) {
                ToastUtils.show("请输入正确的手机号码")
            }
            return false
        }
        if (et_cardid.text.toString().length < 6) {
            if (isShowToast) {
                ToastUtils.show("请输入正确的身份证后六位")
            }
            return false
        }
        return true
    }
}
