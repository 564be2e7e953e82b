/*
 * Passes both coupon requests to HceHttpRequest and hands the presenter's callback straight
 * through, so responses go directly to the presenter.
 */
package com.draledor.newbuscard.ccb

import com.draledor.entity.CouponListBean
import com.draledor.http.HceHttpRequest
import com.draledor.xike.network.BaseApi

class  CCBWalletModel  : CCBWalletContract.Model {
    
    override fun queryCouponList(api: BaseApi<MutableList<CouponListBean?>?>) {
        HceHttpRequest.queryCouponList(api)
    }

    override fun receiveCoupons(id: String, api: BaseApi<String>) {
        HceHttpRequest.receiveCoupons(
            id,
            "",
            "",
            api
        )
    }
}
