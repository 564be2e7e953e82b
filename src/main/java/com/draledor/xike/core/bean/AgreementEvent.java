package com.draledor.xike.core.bean;

/**
 * EventBus event posted when the user agrees to an agreement page; flag tells which one.
 */
public class AgreementEvent {
    private final int flag;

    public AgreementEvent(int flag) {
        this.flag = flag;
    }

    public int getFlag() {
        return flag;
    }
}
