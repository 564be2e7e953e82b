/*
 * Splits card selection into a view that shows a city and discount text and reports whether
 * opening a card worked, and a presenter that drives it.
 */
package com.draledor.newbuscard.contract

import com.draledor.xike.core.bean.buscard.CloudCardConfig

interface NewSelectCarContract {
    interface View {
        fun setCardInfo(cityStr: String, discount: String)
        fun openCardSuccess(currentCard: CloudCardConfig)
        fun openCardFailure()
    }

    interface Presenter {
        fun initUrlAndCard(currentCard: CloudCardConfig)
        fun checkOpenCardStatus(cityName: String)
    }
}
