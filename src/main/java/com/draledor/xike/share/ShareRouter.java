/*
 * Share-module route paths; SHARE_API is the provider path ShareRouterMgr resolves to an
 * IShareApi.
 */
package com.draledor.xike.share;

public class ShareRouter {

    //获取IShareApi的接口
    public static final String SHARE_API = "/share/share_api";
    //分享页面
    public static final String SHARE_ACTIVITY = "/share/ShareActivity";
    //广告分享页面
    public static final String AD_SHARE_ACTIVITY = "/share/AdShareActivity";

}
