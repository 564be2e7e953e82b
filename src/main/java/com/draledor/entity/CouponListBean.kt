package com.draledor.entity

//我的优惠券
data class CouponListBean(
    var id: String,
    var title: String,
    var amount: String,
    var activityUrl: String,
    var cardId: String,
    var signUpState: String,
    var signUpTime: String,
    var receiveState: String,
    var receiveTime: String,
    var useState: String,
    var useTime: String,
    var isChecked: Boolean,
    var lockState: String
)
