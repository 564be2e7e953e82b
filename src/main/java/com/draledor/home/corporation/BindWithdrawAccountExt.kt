package com.draledor.home.corporation

import com.draledor.home.bean.CorpInfoEvent

/*
 * The two account fragments read the hosting BindWithdrawAccountActivity's corporate info and
 * entry flag as properties (activity.corpInfo, activity.fromFlag); the activity offers them as
 * getCorpInfo() and getFromFlag().
 */

val BindWithdrawAccountActivity.corpInfo: CorpInfoEvent
    get() = getCorpInfo()

val BindWithdrawAccountActivity.fromFlag: Int
    get() = getFromFlag()
