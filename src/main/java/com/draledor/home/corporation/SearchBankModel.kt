/*
 * Turns the wallet HTTP requests into the Model side of the contract. Each method forwards its
 * arguments to WalletHttpRequest with a JsonResponseCallback. That callback passes a success
 * result to the CusAction's onNext unchanged, even when it is null. On failure, it first runs the
 * base failure handling and then hands the HttpError to onError. No filtering or caching happens
 * here.
 */
package com.draledor.home.corporation

import com.draledor.user.wallet.WalletHttpRequest
import com.draledor.user.wallet.bean.SubBranchBean
import com.draledor.xike.core.bean.BankBean
import com.draledor.xike.network.callback.JsonResponseCallback
import com.draledor.xike.network.callback.base.CusAction
import com.draledor.xike.network.httperror.HttpError

class SearchBankModel : SearchBankContract.Model {

    override fun searchBank(
        bankName: String,
        callback: CusAction<List<BankBean.DataBean>>) {
        WalletHttpRequest.searchBankByKeyWords(
            bankName,
            object : JsonResponseCallback<List<BankBean.DataBean>>() {
                override fun onSuccess(result: List<BankBean.DataBean>?) {
                    callback.onNext(result)
                }

                override fun onFailure(error: HttpError, t: Throwable?) {
                    // Runs the base class's failure handling before the presenter's error path
                    // sees the error.
                    super.onFailure(error, t)
                    callback.onError(error)
                }
            }
        )
    }

    override fun searchSubBranch(
        cityCode: String,
        bankCode: String,
        keyWords: String,
        callBack: CusAction<List<SubBranchBean.DataBean.CardListBean>>) {

        // cityCode and bankCode narrow the query, and keyWords filters it.
        WalletHttpRequest.searchSubBranchByKeyWords(
                cityCode,
                bankCode,
                keyWords,
                object :
                        JsonResponseCallback<List<SubBranchBean.DataBean.CardListBean>>() {

                    override fun onSuccess(result: List<SubBranchBean.DataBean.CardListBean>?) {
                        callBack.onNext(result)
                    }

                    override fun onFailure(error: HttpError, t: Throwable?) {
                        super.onFailure(error, t)
                        callBack.onError(error)
                    }
                })
    }
}
