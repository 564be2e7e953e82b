/*
 * Read-only record of one wallet transaction. Every field is a string taken from the response as
 * is, so a payMoney of "150" stands for 1.50.
 */
package com.draledor.user.wallet.bean;

/**
 * <pre>
 *     desc   : 钱包交易流水 (/pay-center/lianlian/tradeList); payMoney is in cents
 * </pre>
 */
public class DealBean {
    private String orderNo;
    private String createTime;
    private String payMoney;
    private String description;

    public String getOrderNo() {
        return orderNo;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getPayMoney() {
        return payMoney;
    }

    public String getDescription() {
        return description;
    }
}
