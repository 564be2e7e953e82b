/*
 * Drives the bind-withdraw-account screen by calling the Model and translating each outcome into a
 * View call. Every operation is asynchronous and reports only through mView. getCityCode is the
 * exception: it calls WalletHttpRequest directly and reports only success.
 */
package com.draledor.home.corporation

import android.graphics.Bitmap
import com.draledor.user.wallet.WalletHttpRequest
import com.draledor.user.wallet.bean.CityBean
import com.draledor.user.wallet.bean.UploadIdImageBean
import com.draledor.xike.core.utils.ImageUtils
import com.draledor.xike.network.callback.JsonResponseCallback
import com.draledor.xike.network.callback.base.CusAction
import com.draledor.xike.network.httperror.HttpError

class BindWithdrawAccountPresenter : BindWithdrawAccountContract.Presenter() {

    override fun upLoadImage(frontBase64: String, backBase64: String) {
        // Each Base64 string is decoded to a Bitmap and re-encoded through ImageUtils, so the
        // upload sends the re-encoded form rather than the caller's original string.
        val titleFront: Bitmap? = ImageUtils.getPhotoBitmap(frontBase64)
        val titleBack: Bitmap? = ImageUtils.getPhotoBitmap(backBase64)
        val titleFrontBase64 = ImageUtils.bitmapToBase64(titleFront)
        val titleBackBase64 = ImageUtils.bitmapToBase64(titleBack)
        mModel.uploadImage(titleFrontBase64, titleBackBase64, object : CusAction<UploadIdImageBean.DataBean>() {
            override fun onNext(p0: UploadIdImageBean.DataBean?) {
                // A null DataBean leaves the View without any callback, neither success nor
                // failure.
                if (p0 != null) {
                    mView.upLoadSuccess()
                }
            }

            override fun onError(error: HttpError?) {
                super.onError(error)
                mView.upLoadFail(error?.message)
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
        basicacctNo: String
    ) {
        mModel.openAccountApply(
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
            object : CusAction<Any>() {
                override fun onNext(p0: Any?) {
                    // View takes non-null Any, so a null server result becomes Unit and still
                    // counts as success.
                    mView.openAccountSuccess(p0 ?: Unit)
                }

                override fun onError(error: HttpError?) {
                    super.onError(error)
                    mView.openAccountFail(error?.message)
                }
            })
    }

    override fun changeCard(
        password: String,
        randomKey: String,
        linkedAcctno: String,
        linkedBankcode: String,
        linkedBrbankno: String,
        linkedAcctname: String,
        linkedBrbankname: String
    ) {
        mModel.changeCard(
            password,
            randomKey,
            linkedAcctno,
            linkedBankcode,
            linkedBrbankno,
            linkedAcctname,
            linkedBrbankname,
            object : CusAction<Any>() {
                override fun onNext(p0: Any?) {
                    // Safe only because the Model never forwards a null result for changeCard; a
                    // null here would throw NullPointerException.
                    mView.changeCardSuccess(p0!!)
                }

                override fun onError(error: HttpError?) {
                    super.onError(error)
                    mView.changeCardFail(error?.message)
                }
            })

    }

    override fun getCityCode(name: String) {
        WalletHttpRequest.getCityCode(
            name,
            object : JsonResponseCallback<List<CityBean.DataBean>>() {
                override fun onSuccess(result: List<CityBean.DataBean>?) {
                    // An empty or null list produces no View call, and only the first match's
                    // areaCode is used.
                    if (result!=null&&result.size!=0){
                        mView.setCityCode(result.get(0).areaCode)
                    }
                }
                override fun onFailure(error: HttpError, t: Throwable?) {
                    // Failures are not passed to the View, so the city code simply stays unset.
                    super.onFailure(error, t)
                }
            }
        )
    }
}
