/*
 * Home request service contract that ARouter can resolve as a provider; results come back through
 * HomeRequestCallback's onSuccess, or onFail with a code and message.
 */
package com.draledor.xike.home.api;

import android.view.View;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface HomeRequestApi extends IProvider {
    <T> void shareUserInfo(boolean isLogin, HomeRequestCallback<T> callback);

    void setGraySheme(View view);

    public abstract class HomeRequestCallback<T> {
        public abstract void onSuccess(T s);

        public abstract void onFail(String code, String msg);
    }
}
