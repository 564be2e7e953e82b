/*
 * Declares what a routed push module must offer: registering and reporting its ID through a
 * listener, subscribing to topics, stopping push, and reading the ID back.
 */
package com.draledor.xike.push_jiguang;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IJPushApi extends IProvider {

    /*****
     * 注册极光推送，通过回调返回registerId
     *
     * @param callBack
     */
    void registerPush(Context context, OnRegisterIdListener callBack);

    /***** 增加订阅主题 ****/
    void subscribe(Context context, String topic);

    /**** 停止推送 -- 关闭该App的所有Topic订阅 ****/
    void stopPush(Context context);

    String getRegisterId(Context context);


    /**
     * Callbacks from the module: the ID once obtained, a notice arriving, and a notice being
     * opened.
     */
    interface OnRegisterIdListener {

        /**
         * 获取到token
         * @param token
         */
        void onRegisterId(String token);

        /**
         * 已收到通知
         */
        void onNotifyArrived();


        /**
         * 打开通知
         */
        void onNotifyOpened(Context context);


    }
}
