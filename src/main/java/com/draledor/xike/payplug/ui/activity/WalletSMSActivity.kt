/*
 * Screen that collects an SMS code for a wallet payment and submits it. initData reads the order
 * and the wallet-pay result from the launching intent, then hooks the code input view. When input
 * ends, the code is sent with the wallet token and transaction sequence number. On success a
 * WalletSuccessBean is posted on the default EventBus and the screen closes. On failure the error
 * message is toasted and the screen also closes.
 */
package com.draledor.xike.payplug.ui.activity

import com.draledor.pay.R
import com.draledor.xike.core.base.BaseActivty
import com.draledor.xike.core.base.BaseModel
import com.draledor.xike.core.base.BasePresenter
import com.draledor.xike.core.bean.pay.OderInfo
import com.draledor.xike.network.callback.JsonResponseCallback
import com.draledor.xike.network.httperror.HttpError
import com.draledor.xike.payplug.bean.WalletPayBean
import com.draledor.xike.payplug.bean.WalletSMSBean
import com.draledor.xike.payplug.bean.WalletSuccessBean
import com.draledor.xike.payplug.http.PayPlugRequestUtils
import com.draledor.user.wallet.view.PasswordInputView
import org.greenrobot.eventbus.EventBus

class WalletSMSActivity : BaseActivty<BasePresenter<WalletPayActivity, BaseModel>, BaseModel>() {

    var oderInfo: OderInfo? = null
    var walletPay: WalletPayBean.ResultsBean? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_wallet_sms
    }

    override fun isToolbar(): Boolean {
        return false
    }

    override fun initView() {

    }


    override fun initPresenter() {
    }

    override fun setClick() {
    }


    override fun initData() {
        // Both extras are cast to nullable types, so a missing extra yields null rather than a
        // crash, and that null then flows into the request.
        oderInfo = intent.getSerializableExtra("oderinfo") as OderInfo?
        walletPay = intent.getSerializableExtra("wallet") as WalletPayBean.ResultsBean?
        findViewById<PasswordInputView>(R.id.phone_code).payPasswordEndListener =
            object : PasswordInputView.PayEndListener {
                override fun doEnd(s: String?) {
                    PayPlugRequestUtils.walletSMS(
                        oderInfo,
                        walletPay?.token,
                        s,
                        walletPay?.txn_seqno,
                        object : JsonResponseCallback<WalletSMSBean.ResultBean>() {
                            override fun onSuccess(result: WalletSMSBean.ResultBean?) {
                                val walletSuccessBean = WalletSuccessBean()
                                EventBus.getDefault().post(walletSuccessBean)
                                finish()
                            }

                            // Runs the base handling first, then shows the message. Either outcome
                            // ends the activity, so no retry happens on this screen.
                            override fun onFailure(error: HttpError, t: Throwable?) {
                                super.onFailure(error, t)
                                toastMsg(error.message)
                                finish()
                            }
                        })
                }

            }
    }
}
