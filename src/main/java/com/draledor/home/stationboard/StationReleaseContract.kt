/*
 * Declares the roles of the station release screen. The presenter requests releasable lands near a
 * coordinate and submits orders, and the model performs both calls through BaseApi callbacks.
 * Results return to the view as setCanReleaseStations, commitOrderResult or setError.
 */
package com.draledor.home.stationboard

import com.draledor.home.bean.CreateOrderBean
import com.draledor.home.bean.LandsBean
import com.draledor.xike.core.base.BaseModel
import com.draledor.xike.core.base.BasePresenter
import com.draledor.xike.core.base.BaseView
import com.draledor.xike.network.BaseApi

interface StationReleaseContract {
    interface View : BaseView {
        fun setCanReleaseStations(bodyBean: LandsBean)

        //提交成功返回
        fun commitOrderResult(bean: CreateOrderBean)
        fun setError(msg: String)
    }
    abstract class Presenter : BasePresenter<View, Model>() {
        abstract fun getCanReleaseStations(lon: Double, lat:Double)
        /**
         * releaseTime and price are strings because the model posts them unchanged as goodsNum and
         * orderAmt.
         */
        abstract fun commitOrder(listBean: LandsBean.ListBean, releaseTime: String, price: String)
    }
    interface Model : BaseModel {
        fun getCanReleaseStations(lon: Double, lat:Double, callback: BaseApi<LandsBean>)
        fun commitOrder(listBean: LandsBean.ListBean, releaseTime: String, price: String, callback: BaseApi<CreateOrderBean>)

    }
}
