package com.draledor.user.account.bean;

/**
 * EventBus event posted after a successful login (UserControler.loginAction posts it with flag 1).
 */
public class ReLoginEvent {
    private final int flag;

    public ReLoginEvent(int flag) {
        this.flag = flag;
    }

    public int getFlag() {
        return flag;
    }
}
