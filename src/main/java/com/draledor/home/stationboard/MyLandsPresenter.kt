/*
 * Connects the model's land query to the view. Each getMyLands call starts one request and
 * forwards a non-null body's list to setMyLands.
 */
package com.draledor.home.stationboard

import com.draledor.home.bean.MyLandBean
import com.draledor.xike.network.callback.JsonResponseCallback
import com.draledor.xike.network.httperror.HttpError

class MyLandsPresenter :MyLandsContract.Presenter(){


    override fun getMyLands() {
        mModel.getMyLands(object : JsonResponseCallback<MyLandBean.BodyBean>() {
            override fun onSuccess(result: MyLandBean.BodyBean?) {
                // A null body leaves the view untouched, so neither stub is inflated.
                if (null != result)
                    mView.setMyLands(result.list)
            }

            // Failure handling is left to the base callback, and the view is never told.
            override fun onFailure(error: HttpError, t: Throwable?) {
                super.onFailure(error, t)
            }

        })
    }

}
