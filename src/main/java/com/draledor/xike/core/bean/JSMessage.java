package com.draledor.xike.core.bean;

/**
 * EventBus message from the H5 JavaScript bridges to the hosting page: flag names the action,
 * object carries its argument (a String or a bean, per flag), or null.
 */
public class JSMessage {
    private final int flag;
    private final Object object;

    public JSMessage(int flag) {
        this(flag, null);
    }

    public JSMessage(int flag, Object object) {
        this.flag = flag;
        this.object = object;
    }

    public int getFlag() {
        return flag;
    }

    public Object getObject() {
        return object;
    }
}
