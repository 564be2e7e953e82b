/*
 * Implements the release model as two posts. One queries lands on sale near a coordinate from the
 * land service. The other creates an order for a chosen land through the order service. Each
 * builds fresh RequestParams and hands the parsed response to the caller's callback.
 */
package com.draledor.home.stationboard

import com.draledor.home.bean.CreateOrderBean
import com.draledor.home.bean.LandsBean
import com.draledor.xike.network.BaseApi
import com.draledor.xike.network.params.RequestParams
import com.draledor.xike.network.request.ShopStreetFetch
import com.draledor.xike.newcore.datapersist.CoreCity
import com.draledor.xike.newcore.datapersist.CoreUser
import com.draledor.xishangjie.XSJUrlType

class StationReleaseListModel : StationReleaseContract.Model{
    /**
     * The order describes one land. Its name, monthly price and id become goodsName, goodsPrice
     * and goodsCode.
     */
    override fun commitOrder(listBean: LandsBean.ListBean, releaseTime: String, price: String, api: BaseApi<CreateOrderBean>) {
        api.setLoading(false)
        val params = RequestParams()
        params.path = "/XSJOrderService/order/createOrder"
        params.put("serverName", XSJUrlType.XSJORDER)
        // As in the lands query, userId carries the phone, and the phone is sent again as phone.
        params.put("userId", CoreUser.getUserPhone())
        params.put("identityCode", CoreUser.getUserId())
        params.put("phone", CoreUser.getUserPhone())
        params.put("userName", CoreUser.getUserName())
        params.put("sellerNo", "YOUR_SELLER_NO")
        params.put("organCode", CoreCity.getCityOrgCode())
        params.put("goodsName", listBean.landName)
        params.put("goodsPrice", listBean.priceMonth1)
        // The amount is not computed here. The caller's releaseTime goes out as goodsNum and the
        // caller's price as orderAmt, so both must already agree with priceMonth1.
        params.put("goodsNum", releaseTime)
        params.put("orderAmt", price)
        params.put("goodsCode", listBean.id)
        params.put("goodsType", 6)
        params.put("orderType", 6)
        // Orders are always created with a zero discount and without coupons.
        params.put("discountAmt", 0)
        params.put("useCoupons", 0)
        ShopStreetFetch().post(params).execute(api)
    }

    /**
     * The coordinates are posted as given, with no range check, and the raw LandsBean is returned
     * through the callback.
     */
    override fun getCanReleaseStations(lon: Double, lat: Double, api: BaseApi<LandsBean>) {
        api.setLoading(false)
        val params = RequestParams()
        params.path = "/XSJLandService/land/queryOnSellLandList"
        params.put("serverName", XSJUrlType.XSJLAND)
        params.put("lon", lon)
        params.put("lat", lat)
        ShopStreetFetch().post(params).execute(api)
    }
}
