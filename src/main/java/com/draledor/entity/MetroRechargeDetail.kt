/*
 * Holds one metro recharge transaction record as twenty-one mutable, non-null string fields.
 */
package com.draledor.entity

/**
 * As a data class, equals, hashCode, toString and copy use all fields, so changing a var after
 * putting the object in a hash-based set or map breaks lookups.
 */
data class MetroRechargeDetail(
        var retCode: String,
        var errorMsg: String,
        var sign: String,
        var corpId: String,
        var srcNodeId: String,
        var sendTms: String,
        var seqTxnNo: String,
        var txnType: String,
        var txnTime: String,
        var txnTypeChs: String,
        var amount: String,
        var payChannel: String,
        var payChannelChs: String,
        var orderId: String,
        var seqRechargeNo: String,
        var rechargeStatus: String,
        var goodsName: String,
        var payTime: String,
        var invoiceStatus: String,
        var feedBackFlag: String,
        var branchData: String
)
