/*
 * Turns the three network calls into view updates: each method builds a JsonResponseCallback,
 * passes it to the model, and on completion calls one view method. Both rescind calls share
 * rescindCCBSuccess and rescindCCBFailed, while the unpaid-order check reduces the returned list
 * to one flag.
 */
package com.draledor.newbuscard.ccb

import com.draledor.entity.UnPayOrderBean
import com.draledor.xike.core.utils.SharedPreferencesUtil
import com.draledor.xike.network.callback.JsonResponseCallback
import com.draledor.xike.network.httperror.HttpError

class CCBWalletSettingPresenter : CCBWalletSettingContract.Presenter() {

    override fun rescind() {
        mModel.rescind(object : JsonResponseCallback<String>() {
            override fun onFailure(error: HttpError, t: Throwable?) {
                super.onFailure(error, t)
                // error.message goes to rescindCCBFailed, which closes the progress and shows the
                // message through ToastUtils.
                mView.rescindCCBFailed(error.message)
            }

            override fun onSuccess(result: String?) {
                mView.rescindCCBSuccess()
            }
        }.silenceToast(true))
    }

    override fun rescindKaiLi() {
        mModel.rescindKaiLi(object : JsonResponseCallback<String>() {
            override fun onFailure(error: HttpError, t: Throwable?) {
                super.onFailure(error, t)
                mView.rescindCCBFailed(error.message)
            }

            override fun onSuccess(result: String?) {
                // kaili_sign is reset to 0 before the view is told, so the stored value is already
                // updated when the success dialog appears.
                SharedPreferencesUtil.getInstance().putData("kaili_sign", 0)
                mView.rescindCCBSuccess()
            }
        }.silenceToast(true))
    }

    override fun checkUnpayOrder() {
        mModel.checkUnpayOrder(object : JsonResponseCallback<MutableList<UnPayOrderBean>>() {
            // Only the base handling runs here; the view gets no callback, so neither dialog opens
            // and the user stays on the screen.
            override fun onFailure(error: HttpError, t: Throwable?) {
                super.onFailure(error, t)
            }

            override fun onSuccess(result: MutableList<UnPayOrderBean>?) {
                // A null or empty list counts as no unpaid orders and leads straight to the
                // confirmation dialog.
                if (result == null || result.isEmpty()) {
                    mView.checkUnpayOrder(false)
                } else {
                    var hasUnpay = false
                    // Only entries whose areaCode equals "522601" count. The loop does not stop at
                    // a match, but the flag can only turn true: area codes ["100000", "522601"]
                    // give true, and ["100000"] gives false.
                    for (bean in result) {
                        if (bean.areaCode.equals("522601")) {
                            hasUnpay = true
                        }
                    }
                    mView.checkUnpayOrder(hasUnpay)
                }
            }
        })
    }
}
