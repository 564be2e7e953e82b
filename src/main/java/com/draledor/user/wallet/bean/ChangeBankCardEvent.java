package com.draledor.user.wallet.bean;

/**
 * Sticky EventBus event saying why the bank card screens are opened (e.g. 2 = change the card of
 * an enterprise account from the bank card list).
 */
public class ChangeBankCardEvent {

    private final int flag;

    public ChangeBankCardEvent(int flag) {
        this.flag = flag;
    }

    public int getFlag() {
        return flag;
    }
}
