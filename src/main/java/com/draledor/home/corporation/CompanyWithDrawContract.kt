/*
 * Contract placeholder: Model, View and Presenter add nothing to their base types.
 */
package com.draledor.home.corporation

import com.draledor.xike.core.base.BaseModel
import com.draledor.xike.core.base.BasePresenter
import com.draledor.xike.core.base.BaseView

interface CompanyWithDrawContract {

    interface Model : BaseModel{

    }

    interface View : BaseView{

    }

    abstract class Presenter : BasePresenter<View,Model>(){

    }
}
