/*
 * Links the activity and the model. A page request relays success or failure to the view. A detail
 * request opens its own loading dialog, and when invoiceStatus is "0" it fills branchData from the
 * raw JSON response before the detail is handed to the view. A null detail or a failed request
 * only closes the dialog and toasts a retry message.
 */
package com.draledor.metro.record

import com.draledor.entity.MetroRechargeDetail
import com.draledor.entity.MetroRechargeInfo
import com.draledor.xike.core.utils.ToastUtils
import com.draledor.xike.network.callback.JsonResponseCallback
import com.draledor.xike.network.httperror.HttpError
import com.draledor.xike.newcore.utils.gson.GsonUtil
import com.google.gson.JsonObject

class MetroRechargeRecordPresenter : MetroRechargeRecordContract.Presenter() {
    override fun getRecode(count: Int,showLoading:Boolean) {
        mModel.getRecord(count, object : JsonResponseCallback<List<MetroRechargeInfo>>(showLoading){
            override fun onSuccess(result: List<MetroRechargeInfo>?) {
                mView.getRecordSuccess(result)
            }

            override fun onFailure(error: HttpError, throwable: Throwable?) {
                // The base callback's onFailure runs first, and then the view gets the error so it
                // can end its gesture and step back a page.
                super.onFailure(error, throwable)
                mView.getRecordFail(error)
            }
        })
    }

    override fun getRecordDetail(seqRechargeNo: String) {
        // The dialog opened here is closed in both onSuccess and onFailure.
        mView.showLoading("加载中...")
        // The callback is configured with silenceToast(true) before it is passed on, and the
        // failure message is toasted explicitly in onFailure.
        mModel.getRecordDetail(seqRechargeNo, object : JsonResponseCallback<MetroRechargeDetail>(){
            override fun onSuccess(result: MetroRechargeDetail?) {
                mView.stopLoading()
                if(result!=null){
                    if(result?.invoiceStatus == "0"){
                        // branchData is taken from the raw response body
                        val data = GsonUtil.getInstance().fromJson(originalResponse,JsonObject::class.java)
                        data?.let {
                            // If the raw response has no branchData field, the value already
                            // parsed into result is kept.
                            it.get("branchData")?.asString?.let{
                                result?.branchData = it!!
                            }
                        }
                    }

                    mView.getRecordDetailSuccess(result)
                }else{
                    ToastUtils.show("获取详情失败，请重试")
                }
            }

            override fun onFailure(error: HttpError, throwable: Throwable?) {
                super.onFailure(error, throwable)
                mView.stopLoading()
                ToastUtils.show("获取详情失败，请重试")
            }
        }.silenceToast(true))
    }
}
