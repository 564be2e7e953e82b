/*
 * Builds and sends three POST requests to account and pay-center paths. Each call fills a
 * RequestParams with a path and form values, then hands the caller's BaseApi callback to a fetch
 * object, which receives the result. The random-data call uses PayFetch and the two member-account
 * calls use StringFetch. None of them returns a value, so results reach the caller only through
 * the callback.
 */
package com.draledor.pay.http;

import com.draledor.pay.model.PrivilegeMemberInfo;
import com.draledor.pay.model.RandomData;
import com.draledor.xike.core.base.BaseApplication;
import com.draledor.xike.core.config.CoreBuildConfig;
import com.draledor.xike.core.http.HttpRequest;
import com.draledor.xike.core.utils.UserInfoUtils;
import com.draledor.xike.network.BaseApi;
import com.draledor.xike.network.params.RequestParams;
import com.draledor.xike.network.request.PayFetch;
import com.draledor.xike.network.request.StringFetch;
import com.draledor.xike.newcore.datapersist.CoreUser;

import java.util.List;

public class PayHttpRequest extends HttpRequest {

    public static void getRandom(BaseApi<RandomData> httpCallBack) {
        // The random request sets loading to false and the amount-list request sets it to true.
        // The balance query leaves whatever setting the callback already has.
        httpCallBack.setLoading(false);
        RequestParams netRequest = new RequestParams();
        netRequest.setPath("/pay-center/lianlian/getRandom4App");
        netRequest.put("userId", UserInfoUtils.getUserID());
        // Along with the user id, the request sends a fixed ANDROID channel flag and identifies
        // the calling app by its package name and the build-config app name.
        netRequest.put("flagChnl", "ANDROID");
        netRequest.put("pkgName", BaseApplication.getContext().getPackageName());
        netRequest.put("appName", CoreBuildConfig.APP_NAME);
        new PayFetch()
                .post(netRequest)
                .execute(httpCallBack);
    }

    /**
     * 查询会员账户的金额列表
     * @param memberType 会员类型
     * @param httpCallBack
     */
    public static void getServiceChargeAmountList(String memberType, BaseApi<List<Integer>> httpCallBack) {
        httpCallBack.setLoading(true);
        RequestParams netRequest = new RequestParams();
        netRequest.setPath("/AccountCenterService/memberInfo/getAccounts");
        netRequest.put("memberType", memberType);
        new StringFetch()
                .post(netRequest)
                .execute(httpCallBack);
    }

    public static void getUserMemberInfo(BaseApi<PrivilegeMemberInfo> httpCallBack){
        RequestParams netRequest = new RequestParams();
        netRequest.setPath("/AccountCenterService/memberInfo/getBalance");
        netRequest.put("userId",CoreUser.getUserId());
        new StringFetch()
                .post(netRequest)
                .execute(httpCallBack);
    }
}
