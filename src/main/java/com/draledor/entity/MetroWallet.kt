package com.draledor.entity

/**
 * Both balances are text; parse them before comparing or summing.
 */
data class MetroWallet(
    var type: String, // 钱包类型
    var usableBalance: String, // 可用余额
    var frozenAmount: String, // 冻结金额
)
