/*
 * Declares the three roles of the lands screen. The presenter asks the model to fetch lands
 * through a BaseApi callback and hands the resulting list to the view's setMyLands.
 */
package com.draledor.home.stationboard

import com.draledor.home.bean.MyLandBean
import com.draledor.xike.core.base.BaseModel
import com.draledor.xike.core.base.BasePresenter
import com.draledor.xike.core.base.BaseView
import com.draledor.xike.network.BaseApi

interface MyLandsContract{

    interface View: BaseView{
        fun setMyLands(lands : List<MyLandBean.BodyBean.ListBean>)
    }

    abstract class Presenter : BasePresenter<View,  Model>(){
        abstract fun getMyLands()
    }

    interface Model: BaseModel{
        fun getMyLands(callback: BaseApi<MyLandBean.BodyBean>)
    }

}
