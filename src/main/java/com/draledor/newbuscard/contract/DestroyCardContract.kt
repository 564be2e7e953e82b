/*
 * Pairs a view reporting send and check results with a presenter triggering them.
 */
package com.draledor.newbuscard.contract

interface DestroyCardContract {
    interface View {
        fun sendMsgSuccess()
        fun checkMsgSuccess()
    }

    interface Present {
        fun sendMsg()
        fun checkMsg(msg: String)
    }
}
