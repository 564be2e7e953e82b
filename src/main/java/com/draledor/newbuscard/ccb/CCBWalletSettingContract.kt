/*
 * Declares the view, model and presenter roles for the cancellation screen. The presenter has one
 * method per user action; each passes a typed callback to the matching model call and reports back
 * through the three view methods.
 */
package com.draledor.newbuscard.ccb

import com.draledor.entity.UnPayOrderBean
import com.draledor.xike.core.base.BaseModel
import com.draledor.xike.core.base.BasePresenter
import com.draledor.xike.core.base.BaseView
import com.draledor.xike.network.BaseApi

class CCBWalletSettingContract {

    interface View : BaseView {
        fun rescindCCBSuccess()
        fun checkUnpayOrder(hasUnpay: Boolean)
        fun rescindCCBFailed(msg: String)
    }

    interface Model : BaseModel {
        fun rescind(api: BaseApi<String>)
        fun rescindKaiLi(api: BaseApi<String>)
        fun checkUnpayOrder(api: BaseApi<MutableList<UnPayOrderBean>>)//检查是否有未支付的订单
    }

    abstract class Presenter : BasePresenter<View, Model>() {
        abstract fun rescind()
        abstract fun rescindKaiLi()
        abstract fun checkUnpayOrder()
    }

}
