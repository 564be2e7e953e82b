/*
 * Forwards the page query and the detail query to HceHttpRequest together with the callback the
 * presenter supplied. It holds no state and does not touch the results.
 */
package com.draledor.metro.record

import com.draledor.entity.MetroRechargeDetail
import com.draledor.entity.MetroRechargeInfo
import com.draledor.http.HceHttpRequest
import com.draledor.xike.network.BaseApi
import com.draledor.xike.network.callback.JsonResponseCallback

class MetroRechargeRecordModel : MetroRechargeRecordContract.Model {
    override fun getRecord(count: Int, api: JsonResponseCallback<List<MetroRechargeInfo>>) {
        HceHttpRequest.queryMetroRechargeTrade(count,api)
    }

    override fun getRecordDetail(seqRechargeNo: String, api: BaseApi<MetroRechargeDetail>?) {
        HceHttpRequest.queryMetroRechargeDetail(seqRechargeNo,api)
    }
}
