package com.draledor.entity

/**
 * All values are held as text, so amounts need parsing before arithmetic.
 */
data class MetroRechargeInfo(
    var amount: String,// 充值金额
    var seqRechargeNo: String, // 充值流水
    var seqTxnNo: String, //外部交易流水号
    var payChannelChs: String,// 支付方式
    var rechargeStatus: String ,// 充值状态
    var txnTime: String,// 充值时间
    var payChannel: String // 充值方式编号

)
