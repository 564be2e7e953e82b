package com.draledor.entity

//优惠券的
data class CouponCanUsedBean(
    var cardId: String,
    var userName: String,
    var name: String,
    var money: String,
    var useMoney: String,
    var state: String,
    var startTime: String,
    var endTime: String,
    var createTime: String,
    var isChecked: Boolean
)
