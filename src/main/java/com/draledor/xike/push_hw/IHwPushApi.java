package com.draledor.xike.push_hw;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Extends IProvider so ARouter can find the implementation by path and call its init once.
 */
public interface IHwPushApi extends IProvider {

    /*******
     * 初始化 HMS SDK, 用于与 HMS Core App 通信， 建立连接通道，并且获取必要数据（例 token)
     *
     * @param callBack
     */
    void initToken(Context context, OnTokenRefreshListener callBack);

    /***** 增加订阅主题 ****/
    void subscribe(Context context, String topic);

    /**** 停止推送 -- 关闭该App的所有Topic订阅 ****/
    void stopPush(Context context);

    String getToken();


    interface OnTokenRefreshListener {
        /****** 有新的token ***/
        void onTokenRefresh(String token);

        void onNotifyReceived();
    }
}
