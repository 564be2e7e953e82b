/*
 * Declares what a routed push module must offer: turning push on with a listener for the
 * registration ID, topic subscription, stopping push, and reading the ID.
 */
package com.draledor.xike.push_vivo;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IVivoPushApi extends IProvider {

    /*****
     * 打开push
     *
     * @param callBack
     */
    void turnOnPush(Context context, OnRegIdGetListener callBack);

    /***** 增加订阅主题 ****/
    void subscribe(Context context, String topic);

    /**** 停止推送 -- 关闭该App的所有Topic订阅 ****/
    void stopPush(Context context);

    String getRegId(Context context);


    interface OnRegIdGetListener {
        /****** 有新的regId ***/
        void onRegIdGet(String regId);
    }
}
