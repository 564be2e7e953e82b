package com.draledor.entity;

/**
 * A coupon offered after opening a card (queryCoupon); status "0" means it can still be received.
 */
public class OpenCardCoupon {

    private String status;

    public String getStatus() {
        return status;
    }
}
