/*
 * Posts the current user's land query to the land service and delivers the parsed body to the
 * callback it was given.
 */
package com.draledor.home.stationboard

import com.draledor.home.bean.MyLandBean
import com.draledor.xike.network.BaseApi
import com.draledor.xike.network.params.RequestParams
import com.draledor.xike.network.request.ShopStreetFetch
import com.draledor.xike.newcore.datapersist.CoreUser
import com.draledor.xishangjie.XSJUrlType

class MyLandsModel : MyLandsContract.Model{

    override fun getMyLands(api: BaseApi<MyLandBean.BodyBean>) {
        api.setLoading(false)
        val params = RequestParams()
        params.path = "/XSJLandService/land/queryMyLandList"
        params.put("serverName", XSJUrlType.XSJLAND)
        // userId is filled with the user's phone, while identityCode carries the user id.
        params.put("userId", CoreUser.getUserPhone())
        params.put("identityCode", CoreUser.getUserId())
        ShopStreetFetch().post(params).execute(api)
    }
}
