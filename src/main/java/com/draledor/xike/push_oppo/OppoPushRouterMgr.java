/*
 * Makes the IOppoPushApi provider registered at OPPO_PUSH_API reachable through one lazily built
 * singleton whose methods pass their arguments straight through. If ARouter finds no such
 * provider, registerPush and stopPush do nothing and getRegisterId returns null.
 */
package com.draledor.xike.push_oppo;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * @Description: oppo推送框架初始化路由管理类
 */
public class OppoPushRouterMgr implements IOppoPushApi {

    private static volatile OppoPushRouterMgr instance;
    private IOppoPushApi mApi;

    /**
     * Runs once, under the class lock taken in getInstance.
     */
    private OppoPushRouterMgr (){
        ARouter.getInstance().inject(this);

        Object navigation = ARouter.getInstance().build(OppoPushRouter.OPPO_PUSH_API).navigation();
        if(navigation instanceof IOppoPushApi){
            mApi = (IOppoPushApi) navigation;
        }
    }

    public static OppoPushRouterMgr getInstance(){
        if(instance== null){
            synchronized (OppoPushRouterMgr.class){
                if(instance == null){
                    instance = new OppoPushRouterMgr();
                }
            }
        }
        return instance;
    }

    @Override
    public void init(Context context) {

    }

    /**
     * The listener is handed to the provider as is; if mApi is null, the listener is never called.
     */
    @Override
    public void registerPush(Context context, String appKey, String appSecret, OnRegIdGetListener callBack) {
        if(mApi!=null){
            mApi.registerPush(context,appKey,appSecret,callBack);
        }
    }

    @Override
    public void stopPush(Context context) {
        if(mApi!=null){
            mApi.stopPush(context);
        }
    }

    @Override
    public String getRegisterId() {
        if(mApi!=null){
            return mApi.getRegisterId();
        }
        return null;
    }
}
