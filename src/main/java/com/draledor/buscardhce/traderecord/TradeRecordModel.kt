/*
 * Forwards each page request to HceHttpRequest, one call per record kind, passing the callback
 * through unchanged.
 */
package com.draledor.buscardhce.traderecord

import com.draledor.entity.TradeRecordBean
import com.draledor.http.HceHttpRequest
import com.draledor.xike.network.BaseApi

class TradeRecordModel:TradeRecordContract.Model{
    override fun getRecord(count: Int,api: BaseApi<List<TradeRecordBean.DataBean>> ) {
        HceHttpRequest.transRecord(count,api)
    }

    override fun getKaiLiRecord(count: Int, api: BaseApi<List<TradeRecordBean.DataBean>>) {
        // This endpoint takes the page number as a string.
        HceHttpRequest.getKaiLiTrade(count.toInt().toString(),api )
    }
}
