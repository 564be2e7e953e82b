/*
 * Declares the three roles of the trade record screen: the presenter takes a page number and a
 * loading flag, passes the page to the model together with a callback, and reports the resulting
 * list or HTTP error back to the view.
 */
package com.draledor.buscardhce.traderecord

import com.draledor.entity.TradeRecordBean
import com.draledor.xike.core.base.BaseModel
import com.draledor.xike.core.base.BasePresenter
import com.draledor.xike.core.base.BaseView
import com.draledor.xike.network.BaseApi
import com.draledor.xike.network.httperror.HttpError

class TradeRecordContract {

    interface View : BaseView {

        fun getRecordSuccess(result : List<TradeRecordBean.DataBean>)

        fun getRecordFail(error: HttpError)

    }

    interface Model : BaseModel {

        fun getRecord(count:Int,api : BaseApi<List<TradeRecordBean.DataBean>>)

        fun getKaiLiRecord(count:Int,api : BaseApi<List<TradeRecordBean.DataBean>>)
    }


    abstract class Presenter : BasePresenter<View, Model>() {

        abstract fun getRecode(count:Int,showLoading: Boolean)

        abstract fun getKaiLiRecord(count:Int,showLoading: Boolean)
    }

}
