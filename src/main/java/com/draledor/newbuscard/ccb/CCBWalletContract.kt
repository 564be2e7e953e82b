/*
 * Defines the contract for both coupon screens: the presenter calls Model methods that answer
 * through a BaseApi callback, then reports the outcome to the View methods.
 */
package com.draledor.newbuscard.ccb

import com.draledor.entity.CouponListBean
import com.draledor.xike.core.base.BaseModel
import com.draledor.xike.core.base.BasePresenter
import com.draledor.xike.core.base.BaseView
import com.draledor.xike.network.BaseApi

class CCBWalletContract {
    interface View : BaseView {
        fun queryCouponListSuccess(data: MutableList<CouponListBean?>)
        fun queryCouponListFailed(msg: String)
        fun receiveCouponsSuccess()
    }

    abstract class Presenter : BasePresenter<View, Model>() {

        abstract fun queryCouponList()

        abstract fun receiveCoupons(id: String)
    }

    interface Model : BaseModel {
        /**
         * The result type allows null, so a presenter must handle a missing list as well as an
         * empty one.
         */
        fun queryCouponList(api: BaseApi<MutableList<CouponListBean?>?>)

        fun receiveCoupons(id: String, api: BaseApi<String>)
    }
}
