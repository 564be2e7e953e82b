/*
 * Drives both coupon screens. Each request shows a loading dialog, calls the model with a
 * JsonResponseCallback, and hides the dialog on both success and failure before reporting to the
 * view. A list query ends in queryCouponListSuccess for a non-null result, even an empty one. A
 * failure or a null result ends in queryCouponListFailed. A successful claim calls
 * receiveCouponsSuccess, and the view then queries the list again.
 */
package com.draledor.newbuscard.ccb

import com.draledor.entity.CouponListBean
import com.draledor.xike.core.utils.ToastUtils
import com.draledor.xike.network.callback.JsonResponseCallback
import com.draledor.xike.network.httperror.HttpError

class CCBWalletPresenter : CCBWalletContract.Presenter() {

    override fun queryCouponList() {
        mView.showLoading("加载中")
        mModel.queryCouponList(object :
            JsonResponseCallback<MutableList<CouponListBean?>?>() {

            override fun onFailure(error: HttpError, t: Throwable?) {
                // The base callback's own failure handling runs before the dialog is hidden.
                super.onFailure(error, t)
                mView.stopLoading()
                mView.queryCouponListFailed(error.message)
            }

            override fun onSuccess(result: MutableList<CouponListBean?>?) {
                mView.stopLoading()
                // A null body is turned into a failure with a fixed message, while an empty list
                // still counts as success.
                if (result != null) {
                    mView.queryCouponListSuccess(result)
                } else {
                    mView.queryCouponListFailed("暂无优惠券")

                }
            }
        })
    }

    override fun receiveCoupons(id: String) {
        mView.showLoading("正在领取优惠券")
        mModel.receiveCoupons(id, object :
            JsonResponseCallback<String>() {

            // A failed claim does not call any view method, so the list stays as it was.
            override fun onFailure(error: HttpError, t: Throwable?) {
                super.onFailure(error, t)
                mView.stopLoading()
                // fallback toast when the error carries no message
                if (error.message.isNullOrEmpty()) {
                    ToastUtils.show("优惠券领取失败，请重试")
                }
            }

            // The returned string is ignored, and any successful response counts as a claim.
            override fun onSuccess(result: String?) {
                mView.stopLoading()
                mView.receiveCouponsSuccess()
            }

        })
    }

}
