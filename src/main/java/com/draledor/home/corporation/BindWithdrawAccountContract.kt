/*
 * Declares the MVP contract for binding a withdrawal account. The Model runs the network calls (ID
 * image upload, account opening, card change) and reports back through a CusAction callback. The
 * View receives success or failure for each call, plus a resolved city code. The Presenter exposes
 * the same operations without callbacks, because it builds the callback itself and routes results
 * to the View. BasePresenter ties the Presenter to one View and one Model.
 */
package com.draledor.home.corporation

import com.draledor.user.wallet.bean.UploadIdImageBean
import com.draledor.xike.core.base.BaseModel
import com.draledor.xike.core.base.BasePresenter
import com.draledor.xike.core.base.BaseView
import com.draledor.xike.network.callback.base.CusAction

interface BindWithdrawAccountContract {

    interface Model : BaseModel {
        fun uploadImage(frontBase64: String, backBase64: String, callback: CusAction<UploadIdImageBean.DataBean>)
        /**
         * Fifteen strings are passed positionally down to the HTTP layer, so implementations must
         * keep this exact order.
         */
        fun openAccountApply(
            password: String,
            randomKey: String,
            linkedBrbankname: String,
            linkedBrbankNo: String,
            linkedAcctName: String,
            linkedAcctno: String,
            linkedBankcode: String,
            legalreptName: String,
            legalreptPhone: String,
            legalreptIdNo: String,
            legalreptIdExp: String,
            contactsName: String,
            contactsPhone: String,
            basicacctBankCode: String,
            basicacctNo: String,
            callback: CusAction<Any>
        )

        /**
         * The order here differs from openAccountApply (account number before bank code, branch
         * number before account name), so callers must not reuse that argument list.
         */
        fun changeCard(
            password: String,
            randomKey: String,
            linkedAcctno: String,
            linkedBankcode: String,
            linkedBrbankno: String,
            linkedAcctname: String,
            linkedBrbankname: String,
            callback: CusAction<Any>
        )
    }

    interface View : BaseView {
        /**
         * Takes non-null Any, so the Presenter must substitute a value when the server result is
         * null.
         */
        fun openAccountSuccess(successMsg: Any)
        /**
         * Message may be null when the error carries none.
         */
        fun openAccountFail(failMsg: String?)
        fun upLoadSuccess()
        fun upLoadFail(result: String?)
        fun changeCardSuccess(msg: Any)
        fun changeCardFail(msg: String?)
        /**
         * Receives only an area code; the lookup behind it is triggered by Presenter.getCityCode.
         */
        fun setCityCode(code: String)
    }

    abstract class Presenter : BasePresenter<View, Model>() {

        abstract fun upLoadImage(frontBase64: String, backBase64: String)
        abstract fun openAccountApply(
            password: String,
            randomKey: String,
            linkedBrbankname: String,
            linkedBrbankNo: String,
            linkedAcctName: String,
            linkedAcctno: String,
            linkedBankcode: String,
            legalreptName: String,
            legalreptPhone: String,
            legalreptIdNo: String,
            legalreptIdExp: String,
            contactsName: String,
            contactsPhone: String,
            basicacctBankCode: String,
            basicacctNo: String
        )

        abstract fun changeCard(
            password: String,
            randomKey: String,
            linkedAcctno: String,
            linkedBankcode: String,
            linkedBrbankno: String,
            linkedAcctname: String,
            linkedBrbankname: String
        )

        /**
         * Results arrive asynchronously through View.setCityCode rather than as a return value.
         */
        abstract fun getCityCode(name: String)
    }
}
