package com.draledor.xike.payplug.bean;

/**
 * Four payment outcomes, with cancellation kept separate from failure.
 */
public enum PayStateReturn {
    PAY_SUCCESS,//支付成功
    PAY_FAIL,//支付失败
    PAY_FIND_ORDER_FAIL,//订单查询失败
    PAY_CANCLE//支付取消
}
