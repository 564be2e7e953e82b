/*
 * Declares what a routed push module must offer: registration with an app key and secret, stopping
 * push, and reading the ID, which takes no Context.
 */
package com.draledor.xike.push_oppo;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IOppoPushApi extends IProvider {

    /*****
     * 注册push
     *
     */
    void registerPush(Context context, String appKey, String appSecret, OnRegIdGetListener callBack);

    /**** 停止推送 -- 关闭该App的所有Topic订阅 ****/
    void stopPush(Context context);

    String getRegisterId();


    interface OnRegIdGetListener {
        /****** 有新的regId ***/
        void onRegIdGet(String regId);

    }
}
