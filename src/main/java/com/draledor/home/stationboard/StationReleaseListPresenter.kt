/*
 * Passes each station and order request to mModel with a callback that hands only non-null results
 * back to mView, so the presenter keeps no state of its own between calls.
 */
package com.draledor.home.stationboard

import com.draledor.home.bean.CreateOrderBean
import com.draledor.home.bean.LandsBean
import com.draledor.xike.network.callback.JsonResponseCallback
import com.draledor.xike.network.httperror.HttpError

/**
 * 站点列表
 */
class StationReleaseListPresenter : StationReleaseContract.Presenter() {
    override fun getCanReleaseStations(lon: Double, lat: Double) {
        mModel.getCanReleaseStations(
            lon,
            lat,
            object : JsonResponseCallback<LandsBean>() {
                override fun onSuccess(result: LandsBean?) {
                    // A null station result is dropped, so the view gets no call at all for it.
                    if (result != null) {
                        mView.setCanReleaseStations(result)
                    }
                }

                override fun onFailure(error: HttpError, t: Throwable?) {
                    // Runs the base callback's failure handling first, then shows the error
                    // message in the view.
                    super.onFailure(error, t)
                    mView.setError(error.message)
                }

            }
        )
    }

    override fun commitOrder(listBean: LandsBean.ListBean, releaseTime: String, price: String) {
        mModel.commitOrder(
            listBean,
            releaseTime,
            price,
            object : JsonResponseCallback<CreateOrderBean>() {
                override fun onSuccess(result: CreateOrderBean?) {
                    // Only a non-null order result reaches the view; a null result leaves the
                    // screen unchanged.
                    if (result != null) {
                        mView.commitOrderResult(result)
                    }
                }
            }
        )
    }

}
