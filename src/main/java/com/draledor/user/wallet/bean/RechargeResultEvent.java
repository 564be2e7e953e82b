package com.draledor.user.wallet.bean;

/**
 * EventBus event posted when a wallet recharge has finished; RechargeActivity closes on success.
 */
public class RechargeResultEvent {

    private final boolean success;

    public RechargeResultEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
