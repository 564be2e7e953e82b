package com.draledor.entity

/**
 * 地铁卡信息的数据类
 */
data class MetroCardInfo(
        var cardNo: String,                // 卡号
        var totalBalance: String,          // 总余额
        var appId: String,                 // 应用标识符
        var wallets: List<MetroWallet>,    // 钱包列表
        var acctStatus: String             // 账户状态
) {}
