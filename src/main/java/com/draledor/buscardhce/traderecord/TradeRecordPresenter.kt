/*
 * Runs both record requests through the model, each with a JsonResponseCallback built from the
 * loading flag. It relays each outcome to the view: a non-null list goes to getRecordSuccess and
 * an error goes to getRecordFail.
 */
package com.draledor.buscardhce.traderecord

import com.draledor.entity.TradeRecordBean
import com.draledor.xike.network.callback.JsonResponseCallback
import com.draledor.xike.network.httperror.HttpError

class TradeRecordPresenter : TradeRecordContract.Presenter() {

    override fun getRecode(count: Int, isShowLoading: Boolean) {
        mModel.getRecord(count,object :JsonResponseCallback<List<TradeRecordBean.DataBean>>(isShowLoading){
            override fun onSuccess(result: List<TradeRecordBean.DataBean>?) {
                // A null result calls no view method at all.
                result?.let {
                    // 列表
                    mView.getRecordSuccess(it)
                }
            }

            override fun onFailure(error: HttpError, t: Throwable?) {
                // The base callback's own failure handling runs before the view is told.
                super.onFailure(error, t)
                // 接口异常
                mView.getRecordFail(error)
            }
        })
    }

    override fun getKaiLiRecord(count: Int, showLoading : Boolean) {
        mModel.getKaiLiRecord(count,object :JsonResponseCallback<List<TradeRecordBean.DataBean>>(showLoading){
            override fun onSuccess(result: List<TradeRecordBean.DataBean>?) {
                result?.let {
                    // 列表
                    mView.getRecordSuccess(it)
                }
            }

            override fun onFailure(error: HttpError, t: Throwable?) {
                super.onFailure(error, t)
                // 接口异常
                mView.getRecordFail(error)
            }
        })
    }



}
