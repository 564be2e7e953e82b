/*
 * ARouter provider interface that adds async and delayed init hooks. It also shares one Handler
 * bound to the main looper.
 */
package com.draledor.xike.newcore.app.initization;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IAppProvider extends IProvider {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void initAsync(Context context);

    void initDelay(Context context);

}
