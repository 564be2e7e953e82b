/*
 * Static request builders for the app's core endpoints. Each one first sets flags on the caller's
 * BaseApi callback, then fills a RequestParams with a service path plus user and app fields. It
 * then hands the params to a fetch's post or get and executes it with that callback, so the
 * response arrives only through the callback. refreshCityNodeDomain chains onto getCityNodeDomain
 * and stores the returned host in CityNodeFetch, but only when no host is cached yet.
 */
package com.draledor.xike.core.http;

import android.os.Build;
import android.text.TextUtils;

import com.draledor.xike.core.bean.AuthenticationStateBean;
import com.draledor.xike.core.bean.UserToken;
import com.draledor.xike.core.config.CoreBuildConfig;
import com.draledor.xike.core.utils.UserInfoUtils;
import com.draledor.xike.network.BaseApi;
import com.draledor.xike.network.callback.base.BaseResponseCallback;
import com.draledor.xike.network.params.RequestParams;
import com.draledor.xike.network.request.CityNodeFetch;
import com.draledor.xike.network.request.StringFetch;
import com.draledor.xike.network.request.base.BaseFetch;
import com.draledor.xike.network.util.HttpLog;
import com.draledor.xike.newcore.config.CoreApp;
import com.draledor.xike.newcore.datapersist.CoreCity;
import com.draledor.xike.newcore.datapersist.CoreUser;

public class CoreHttpRequest extends HttpRequest {


    /**
     * 初始化注册
     *
     * @param bindChannel
     * @param jiguangId
     */
    public static void setRegist(String bindChannel, String jiguangId, BaseApi<Object> callback) {
        // Callback flags are set before execute so they are in place when the fetch runs; this
        // binding call turns loading off and encryption on.
        callback.setLoading(false);
        callback.encrypt(true);
        RequestParams requestParams = new RequestParams();
        requestParams.setPath("/MessageCenterService/message/binding");
        // The user ID is read at call time, so the binding reflects whoever is logged in at that
        // moment.
        requestParams.put("userName", UserInfoUtils.getUserID());
        requestParams.put("jiguangId", jiguangId);
        requestParams.put("orgCode", CoreBuildConfig.JPUSH_APP_ID);
        requestParams.put("bindChannel", bindChannel);
        requestParams.put("mobileBrand", android.os.Build.BRAND);
        new StringFetch().post(requestParams).execute(callback);
    }

    /**
     * 获取认证状态
     */
    public static void getAuthentication(BaseApi<AuthenticationStateBean.DataBean> callback) {
        // When no user is logged in, the method returns without executing anything, so the
        // callback is never invoked and callers get no response or error.
        if (!UserInfoUtils.checkIsLogin())
            return;
        callback.lifeCancelable(false);
        callback.encrypt(true);
        RequestParams params = new RequestParams();
        params.setPath("/UserCenterService/user/getAuthenticationInfo");
        params.put("userName", UserInfoUtils.getUserID());
        params.put("userId", CoreUser.getUserId());
        // Both the user ID from UserInfoUtils and the ID from CoreUser are sent.
        new StringFetch().post(params).execute(callback);
    }

    /**
     * 获取城市节点
     */
    public static void getCityNodeDomain(BaseApi<String> callback) {
        HttpLog.e("HttpInfo", "Request getCityNodeDomain");
        // Failures here stay silent, since the lookup is a background step rather than a user
        // action.
        callback.silenceToast(true);
        RequestParams params = new RequestParams();
        params.setPath("/route/getNode");
        params.put("appId", CoreApp.appId);
        params.put("cityId", CoreCity.getCityCode());
        // Unlike binding and authentication, this goes out as a GET and sets no encryption flag.
        new StringFetch().get(params).execute(callback);
    }

    /**
     * 更新城市节点
     */
    public static void refreshCityNodeDomain() {
        // The lookup runs only while the cached host is empty; once a host is stored, later calls
        // do nothing and never refresh it.
        if (TextUtils.isEmpty(CityNodeFetch.getCloudCardHost())) {
            getCityNodeDomain(new BaseResponseCallback<String>() {
                @Override
                public void onResponse(String s) {
                    // An empty or null body is ignored, which leaves the host empty so the next
                    // call tries the lookup again.
                    if (!TextUtils.isEmpty(s))
                        CityNodeFetch.updateCloudCardHost(s);
                }
            });
        }
    }

    /**
     * 更新缓存口令
     */
    public static void refreshTokenV1(final BaseApi<UserToken> callback) {
        callback.silenceToast(true);
        // The request may be retried up to 3 times, and errors are not shown as toasts.
        callback.setReconnectTimes(3);
        RequestParams params = new RequestParams();
        params.setPath("/UserCenterService/user/getToken");
        params.put("apiVersion", "2.1");
        params.put("token", CoreUser.getToken());
        // The user name goes out in its 3DES-encrypted form next to the stored token, and the
        // request uses a plain BaseFetch rather than StringFetch.
        params.put("userName", CoreUser.getUserName3DesEncrypted());
        new BaseFetch().get(params).execute(callback);
    }


}
