/*
 * Contract where Model and View add nothing to their base types.
 */
package com.draledor.home.corporation

import com.draledor.xike.core.base.BaseModel
import com.draledor.xike.core.base.BasePresenter
import com.draledor.xike.core.base.BaseView

interface CorporationInfoContract {

    interface Model : BaseModel

    interface View : BaseView

    /**
     * The Presenter must implement commitInfo, which takes a name, phone, ID number and a start
     * and end time, all as strings.
     */
    abstract class Presenter : BasePresenter<View, Model>() {
        abstract fun commitInfo(
            name: String,
            phone: String,
            idNum: String,
            startTime: String,
            endTime: String
        )
    }
}
