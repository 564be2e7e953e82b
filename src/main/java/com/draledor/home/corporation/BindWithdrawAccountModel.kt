/*
 * Adapts each Model call to WalletHttpRequest by wrapping the caller's CusAction in a
 * JsonResponseCallback. Success results go to onNext and failures to onError with the HttpError.
 * The three methods differ in how a null success result is handled.
 */
package com.draledor.home.corporation

import com.draledor.user.wallet.WalletHttpRequest
import com.draledor.user.wallet.bean.UploadIdImageBean
import com.draledor.xike.network.callback.JsonResponseCallback
import com.draledor.xike.network.callback.base.CusAction
import com.draledor.xike.network.httperror.HttpError

class BindWithdrawAccountModel : BindWithdrawAccountContract.Model {

    override fun changeCard(
        password: String,
        randomKey: String,
        linkedAcctno: String,
        linkedBankcode: String,
        linkedBrbankno: String,
        linkedAcctname: String,
        linkedBrbankname: String,
        callback: CusAction<Any>
    ) {
        WalletHttpRequest.changeCardNo(
            password,
            randomKey,
            linkedAcctno,
            linkedBankcode,
            linkedBrbankno,
            linkedAcctname,
            linkedBrbankname,
            object : JsonResponseCallback<Any>() {
                // A null result is dropped here, so the caller gets neither onNext nor onError;
                // the Presenter's non-null assertion in changeCard depends on this.
                override fun onSuccess(result: Any?) {
                    if (result != null) {
                        callback.onNext(result)
                    }
                }

                override fun onFailure(error: HttpError, t: Throwable?) {
                    // The base handling runs first, then the error is forwarded so the Presenter
                    // can notify the View.
                    super.onFailure(error, t)
                    callback.onError(error)
                }

            })
    }

    override fun uploadImage(frontBase64: String, backBase64: String, callback: CusAction<UploadIdImageBean.DataBean>) {
        WalletHttpRequest.upLoadIDImage(frontBase64, backBase64, object : JsonResponseCallback<UploadIdImageBean.DataBean>() {
            override fun onSuccess(result: UploadIdImageBean.DataBean?) {
                // Unlike changeCard, a null result is passed through, and the Presenter decides
                // what null means.
                callback.onNext(result)
            }

            override fun onFailure(error: HttpError, t: Throwable?) {
                super.onFailure(error, t)
                callback.onError(error)
            }

        })
    }

    override fun openAccountApply(
        password: String,
        randomKey: String,
        linkedBrbankname: String,
        linkedBrbankNo: String,
        linkedAcctName: String,
        linkedAcctno: String,
        linkedBankcode: String,
        legalreptName: String,
        legalreptPhone: String,
        legalreptIdNo: String,
        legalreptIdExp: String,
        contactsName: String,
        contactsPhone: String,
        basicacctBankCode: String,
        basicacctNo: String,
        callback: CusAction<Any>
    ) {
        WalletHttpRequest.openAccountApply(
            password,
            randomKey,
            linkedBrbankname,
            linkedBrbankNo,
            linkedAcctName,
            linkedAcctno,
            linkedBankcode,
            legalreptName,
            legalreptPhone,
            legalreptIdNo,
            legalreptIdExp,
            contactsName,
            contactsPhone,
            basicacctBankCode,
            basicacctNo,
            object : JsonResponseCallback<Any>() {
                override fun onSuccess(result: Any?) {
                    // Null is forwarded as-is; the Presenter replaces it with Unit before calling
                    // the View.
                    callback.onNext(result)
                }

                override fun onFailure(error: HttpError, t: Throwable?) {
                    super.onFailure(error, t)
                    callback.onError(error)
                }
            })
    }

}
