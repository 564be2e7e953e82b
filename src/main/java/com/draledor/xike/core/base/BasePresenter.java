/*
 * Holds a screen's view, model and context; setVM stores view and model before calling onStart, so
 * onStart sees both already set.
 */
package com.draledor.xike.core.base;

import android.content.Context;

/**
 * 描述:presenter基类
 */
public abstract class BasePresenter<T, E> {
    public Context mContext;
    public E mModel;
    public T mView;

    /**
     * 设置view和model，并调用onStart
     */
    public void setVM(T v, E m) {
        this.mView = v;
        this.mModel = m;
        this.onStart();
    }

    /**
     * 在 #setVM#后执行
     */
    public void onStart() {
    }

    /**
     * 在 #Activity.Ondestroy 方法内被执行
     */
    public void onDestroy() {

    }

}
