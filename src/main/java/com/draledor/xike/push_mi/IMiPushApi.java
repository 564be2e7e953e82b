/*
 * Declares what a routed push module must offer: registration with an app ID and key, topic
 * subscription, stopping push, and reading the registration ID.
 */
package com.draledor.xike.push_mi;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IMiPushApi extends IProvider {

    /*****
     * 注册小米推送，通过回调返回registerId
     *
     * @param callBack
     */
    void registerPush(Context context,String APP_ID, String APP_KEY,  OnRegisterIdRefreshListener callBack);

    /***** 增加订阅主题 ****/
    void subscribe(Context context, String topic);

    /**** 停止推送 -- 关闭该App的所有Topic订阅 ****/
    void stopPush(Context context);

    String getRegisterId(Context context);


    /**
     * Told of each new registration ID and of each notice received.
     */
    interface OnRegisterIdRefreshListener {
        /****** 有新的registerId ***/
        void onRegisterIdRefresh(String registerId);

        void onNotifyReceived();
    }
}
