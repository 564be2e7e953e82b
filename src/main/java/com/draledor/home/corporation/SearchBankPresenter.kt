/*
 * Connects the search screen's view to its model. For each keyword query it passes a CusAction to
 * the model. That callback sends a result list to the matching view setter, or sends the error
 * message to setErrorMsg. Bank and sub-branch searches share the same error path.
 * getNonBasicOpenBank calls WalletHttpRequest directly instead of the model, and shows its result
 * through the same bank-list setter.
 */
package com.draledor.home.corporation

import com.draledor.user.wallet.WalletHttpRequest
import com.draledor.user.wallet.bean.SubBranchBean
import com.draledor.xike.core.bean.BankBean
import com.draledor.xike.network.callback.JsonResponseCallback
import com.draledor.xike.network.callback.base.CusAction
import com.draledor.xike.network.httperror.HttpError

class SearchBankPresenter : SearchBankContract.Presenter() {

    override fun searchBank(bankName: String) {
        mModel.searchBank(bankName, object : CusAction<List<BankBean.DataBean>>() {
            override fun onNext(result: List<BankBean.DataBean>?) {
                // The result may be null; this layer passes it on without checking.
                mView.setBankListView(result)
            }

            override fun onError(error: HttpError?) {
                super.onError(error)
                mView.setErrorMsg(error?.message)
            }

        })
    }


    override fun searchSubBranch(cityCode: String, bankCode: String, keyWords: String) {
        mModel.searchSubBranch(cityCode, bankCode, keyWords, object : CusAction<List<SubBranchBean.DataBean.CardListBean>>() {
            override fun onNext(result: List<SubBranchBean.DataBean.CardListBean>?) {
                mView.setSubBranchList(result)
            }

            override fun onError(error: HttpError?) {
                super.onError(error)
                // error may be null, in which case the message sent is null.
                mView.setErrorMsg(error?.message)
            }

        })
    }

    override fun getNonBasicOpenBank() {
        // Results land in the same view method as keyword bank searches. This replaces the shown
        // list and clears any selection.
        WalletHttpRequest.getNonbasicOpenBank(object : JsonResponseCallback<List<BankBean.DataBean>>() {
            override fun onSuccess(result: List<BankBean.DataBean>?) {
                mView.setBankListView(result)
            }

            // Only the base handling runs here. The view is not told, so it keeps its current
            // content.
            override fun onFailure(error: HttpError, t: Throwable?) {
                super.onFailure(error, t)
            }

        })
    }
}
