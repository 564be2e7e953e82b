/*
 * Groups the three roles of the recharge record screen. The View is implemented by the activity,
 * the Presenter turns its requests into Model calls, and the Model issues the HTTP queries.
 * Results come back to the screen through the View callbacks.
 */
package com.draledor.metro.record

import com.draledor.entity.MetroRechargeDetail
import com.draledor.entity.MetroRechargeInfo
import com.draledor.xike.core.base.BaseModel
import com.draledor.xike.core.base.BasePresenter
import com.draledor.xike.core.base.BaseView
import com.draledor.xike.network.BaseApi
import com.draledor.xike.network.callback.JsonResponseCallback
import com.draledor.xike.network.httperror.HttpError

class MetroRechargeRecordContract {
    abstract class Presenter: BasePresenter<View, Model>(){
        /**
         * count is a page number starting at 1, and showLoading is passed on to the response
         * callback's constructor.
         */
        abstract fun getRecode(count: Int,showLoading:Boolean)
        abstract fun getRecordDetail(seqRechargeNo:String)
    }

    interface View: BaseView{
        fun getRecordSuccess(result: List<MetroRechargeInfo>?)
        fun getRecordFail(error : HttpError)
        fun getRecordDetailSuccess(result: MetroRechargeDetail)
    }


    interface Model: BaseModel{
        fun getRecord(count: Int,api: JsonResponseCallback<List<MetroRechargeInfo>>)
        fun getRecordDetail(seqRechargeNo: String,api: BaseApi<MetroRechargeDetail>?)
    }
}
