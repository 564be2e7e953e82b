/*
 * Pass-through model: each method hands the caller's callback unchanged to the matching
 * HceHttpRequest call, so all result handling lives in the presenter's callbacks.
 */
package com.draledor.newbuscard.ccb

import com.draledor.http.HceHttpRequest
import com.draledor.entity.UnPayOrderBean
import com.draledor.xike.network.BaseApi

class CCBWalletSettingModel : CCBWalletSettingContract.Model {
    override fun rescind(api: BaseApi<String>) {
        HceHttpRequest.rescindCCB(api)
    }

    override fun rescindKaiLi(api: BaseApi<String>) {
        HceHttpRequest.removeKaiLiSign(api)
    }

    override fun checkUnpayOrder(api: BaseApi<MutableList<UnPayOrderBean>>) {
        HceHttpRequest.checkUnpayOrder(api)
    }
}
