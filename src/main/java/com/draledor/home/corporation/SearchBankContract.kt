/*
 * Defines the model-view-presenter contract for the bank search screen. The Model runs keyword
 * queries and reports results through CusAction callbacks. The Presenter issues those queries, and
 * the View receives either a result list or an error.
 */
package com.draledor.home.corporation

import com.draledor.user.wallet.bean.SubBranchBean
import com.draledor.xike.core.base.BaseModel
import com.draledor.xike.core.base.BasePresenter
import com.draledor.xike.core.base.BaseView
import com.draledor.xike.core.bean.BankBean
import com.draledor.xike.network.callback.base.CusAction

interface SearchBankContract {

    interface Model : BaseModel {
        /**
         * Looks up banks matching a keyword. The result or error is delivered to callBack.
         */
        fun searchBank(
            bankName: String,
            callBack: CusAction<List<BankBean.DataBean>>)

        fun searchSubBranch(
            cityCode: String,
            bankCode: String,
            keyWords: String,
            callBack: CusAction<List<SubBranchBean.DataBean.CardListBean>>)
    }

    /**
     * There is one result method per search mode, plus a shared error path.
     */
    interface View : BaseView {
        fun setBankListView(bankBeanList: List<BankBean.DataBean>?)
        fun setSubBranchList(cardBeanList: List<SubBranchBean.DataBean.CardListBean>?)
        fun setErrorMsg(msg:String?)
    }

    abstract class Presenter : BasePresenter<View, Model>() {
        abstract fun searchBank(bankName: String)
        abstract fun searchSubBranch(cityCode: String, bankCode: String, keyWords: String)
        /**
         * Loads banks without a keyword.
         */
        abstract fun getNonBasicOpenBank()
    }
}
