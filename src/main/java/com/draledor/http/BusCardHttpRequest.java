/*
 * Builds and posts server requests for the bus-card app: activity queries, equity cards, payment
 * discounts, account details, SMS codes and ID photo upload. Each static method fills a fresh
 * RequestParams with a server path and fields taken from its arguments or from user, city and
 * config helpers. It sets display and encryption flags on the callback it was given, then hands
 * the request to one of three fetch types. No state is kept between calls, and results reach
 * callers only through the callback passed in.
 */
package com.draledor.http;

import com.draledor.buscard.bean.MemberAcctBean;
import com.draledor.entity.EquityCardInfoBean;
import com.draledor.entity.EquityCardsBean;
import com.draledor.entity.EquityLimit;
import com.draledor.entity.ShareActivityBean;
import com.draledor.entity.UploadImgSucBean;
import com.draledor.xike.core.bean.buscard.DiscountInfoBean;
import com.draledor.xike.core.config.CoreBuildConfig;
import com.draledor.xike.core.utils.CommUtils;
import com.draledor.xike.core.utils.UserInfoUtils;
import com.draledor.xike.network.BaseApi;
import com.draledor.xike.network.callback.JsonResponseCallback;
import com.draledor.xike.network.params.RequestParams;
import com.draledor.xike.network.request.CloudCardFetch;
import com.draledor.xike.network.request.PayFetch;
import com.draledor.xike.network.request.StringFetch;
import com.draledor.xike.newcore.constant.CardConfig;
import com.draledor.xike.newcore.datapersist.CoreCity;
import com.draledor.xike.newcore.datapersist.CoreUser;
import com.dalsanex.buscard.utlis.ContextUtil;

import java.util.List;

/**
 * Holds no fields, so its methods can be called in any order and from anywhere that can supply a
 * callback.
 */
public class BusCardHttpRequest {


    /**
     * Posts the activity query with the loading indicator off and toasts silenced, so a failed
     * lookup stays invisible to the user. The city org code and the app version are read at call
     * time.
     */
    public static void isActivityShare(BaseApi<List<ShareActivityBean.DataBean>> baseApi){
        baseApi.setLoading(false);
        baseApi.silenceToast(true);
        RequestParams params = new RequestParams();
        params.setPath("/ActivityCenter/activity/query");
        // osType goes out as an int, while activityType and showPosition go out as strings; keep
        // each type as it is when editing these fields.
        params.put("osType", 0);
        params.put("organCode", CoreCity.getCityOrgCode());
        params.put("activityType", "0");
        params.put("showPosition", "0");
        params.put("version", CommUtils.getAPPVersin(ContextUtil.getContext()));
        new StringFetch().post(params).execute(baseApi);
    }



    public static void getEquityCards(BaseApi<List<EquityCardsBean.DataBean>> baseApi){
        baseApi.setLoading(false);
        RequestParams params = new RequestParams();
        params.setPath("/CloudCardCore/appService/equity/selValidEquityCard");
        // The server is sent a literal empty JSON object string as data, because this query takes
        // no filters.
        params.put("data","{}");
        new StringFetch().post(params).execute(baseApi);
    }

    public static void chooseEquityCard(long equityCardId,BaseApi<Integer> baseApi){
        baseApi.setLoading(false);
        RequestParams params = new RequestParams();
        params.setPath("/CloudCardCore/appService/equity/chooseEquityCard");
        params.put("phoneNo", UserInfoUtils.getUserID());
        // String concatenation turns the long into decimal text, so an id of 42 is sent as "42".
        params.put("equityCardId",equityCardId+"");
        new StringFetch().post(params).execute(baseApi);
    }

    public static void getEquityCardInfos(BaseApi<List<EquityCardInfoBean.DataBean>> baseApi){
        baseApi.setLoading(false);
        RequestParams params = new RequestParams();
        params.setPath("/CloudCardCore/appService/equity/getEquityCardInfos");
        params.put("phoneNo", UserInfoUtils.getUserID());
        new StringFetch().post(params).execute(baseApi);
    }

    public static void payEquityCard(String equityId,String trandeNo,BaseApi<Object> baseApi){
        baseApi.setLoading(false);
        RequestParams params = new RequestParams();
        params.setPath("/CloudCardCore/appService/equity/payEquityCard");
        // The caller's equityId is sent under the key equityUserId, the same key
        // updateEquityPushFlag uses.
        params.put("equityUserId", equityId);
        params.put("tradeNo", trandeNo);//订单号
        new StringFetch().post(params).execute(baseApi);
    }

    public static void cheakEquityLimit(BaseApi<EquityLimit.DataBean> baseApi){
        baseApi.setLoading(false);
        RequestParams params = new RequestParams();
        params.setPath("/CloudCardCore/appService/equity/cheakEquityLimit");
        params.put("phoneNo", UserInfoUtils.getUserID());//用户手机号
        new StringFetch().post(params).execute(baseApi);
    }

    public static void updateEquityPushFlag(String equityId,String pushFlag,BaseApi<Object> baseApi){
        baseApi.setLoading(false);
        RequestParams params = new RequestParams();
        params.setPath("/CloudCardCore/appService/equity/updateEquityPushFlag");
        params.put("pushFlag", pushFlag);//是否推送标识
        params.put("equityUserId",equityId);
        new StringFetch().post(params).execute(baseApi);
    }

    public static void getCanUseEquityCard(BaseApi<Object> baseApi){
        baseApi.setLoading(false);
        baseApi.silenceToast(true);
        RequestParams params = new RequestParams();
        params.setPath("/CloudCardCore/appService/equity/ifEquityCard");
        params.put("phoneNo", UserInfoUtils.getUserID());//用户手机号
        // Unlike the other equity calls, this one goes through CloudCardFetch instead of
        // StringFetch and also silences toasts.
        new CloudCardFetch().post(params).execute(baseApi);
    }


    /**
     * Asks the pay centre for the amount details of an order. In debug mode a fixed seller number
     * is used and orgCode is never read. Otherwise the merchant number comes from CardConfig, and
     * orgCode must be non-null because equals is called on it.
     */
    public static void discount(String orgCode, String orderAmount, int tradeType, boolean isDebug, BaseApi<DiscountInfoBean.ResultsBean> baseApi){
        baseApi.setLoading(false);
        RequestParams params = new RequestParams();
        params.setPath("/pay-center/external/getAmountInfo");
        params.put("orderAmount", orderAmount);
        params.put("sellerNo", isDebug ? "123456150001" : CardConfig.getInstance().getMerchantNumber());
        if(!isDebug){
            // appId is added only outside debug mode and only when orgCode is exactly "522601";
            // any other code sends the request without an appId.
            if (orgCode.equals("522601")){
                params.put("appId", "52100000");
            }
        }
        params.put("tradeType", tradeType);
        params.put("model", "android");
        // A member status of true gives memberType 1, and false gives 0.
        params.put("memberType", CoreUser.getMemberStatus() ? 1 : 0);
        new PayFetch().post(params).execute(baseApi);
    }

    //用户账户明细
    public static void getMemberAcctDetailList(int pageNo, int pageSize, JsonResponseCallback<List<MemberAcctBean>> callback){

        // Takes a JsonResponseCallback instead of a BaseApi, so no loading or toast flags are set.
        // pageNo and pageSize pass through unchanged, while transType is always 1.
        RequestParams params = new RequestParams();
        params.setPath("/AccountCenterService/memberInfo/getMemberAcctDetailList");
        params.put("userId", CoreUser.getUserId());
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        params.put("transType", 1);
        new StringFetch().post(params).execute(callback);
    }

    // 检查是否满足注销条件
    public static void checkCanDestoryCard(BaseApi<String > baseApi){
        // Shows the loading indicator while the refund count is queried. The path alone identifies
        // the request, with no body fields.
        baseApi.setLoading(true);
        RequestParams params = new RequestParams();
        params.setPath("/CloudCardCore/app/queryRefundCount");
        new CloudCardFetch().post(params).execute(baseApi);
    }

    /**
     * 获得短信验证码
     *
     * @param phone
     */
    public static void sendSms(String phone, BaseApi<String> baseApi) {
        // Business errors are shown as toasts, and the encrypt flag is on for the phone number.
        // The organ code here is the build-time APP_ID, not the current city code that
        // getSMSAuthCode uses.
        baseApi.showBusinessErrToast(true);
        baseApi.setLoading(true);
        baseApi.encrypt(true);
        RequestParams params = new RequestParams();
        params.setPath("/CloudCardCore/message/sendSms");
        params.put("phone", phone);
        params.put("organCode", CoreBuildConfig.APP_ID);
        new CloudCardFetch().post(params).execute(baseApi);
    }

    /**
     * 验证短信验证码
     *
     * @param phone
     * @param checkCode
     */
    public static void checkSms(String phone,String checkCode, BaseApi<String> baseApi){
        baseApi.showBusinessErrToast(true);
        baseApi.setLoading(true);
        baseApi.encrypt(true);
        RequestParams params = new RequestParams();
        params.setPath("/CloudCardCore/message/checkSms");
        params.put("phone", phone);
        params.put("organCode", CoreBuildConfig.APP_ID);
        // The code the user typed is sent under the key checkSms.
        params.put("checkSms", checkCode);
        new CloudCardFetch().post(params).execute(baseApi);
    }

    /**
     * 获取验证码
     * @param userPhone
     * @param useBusiness
     *
     */
    public static void getSMSAuthCode(String userPhone,String useBusiness, BaseApi<Object> baseApi) {
        baseApi.setLoading(true);
        // Unlike the other SMS calls, this one also sets custom loading text for the sending step.
        baseApi.setLoadingText("正在发送验证码，请稍后");
        baseApi.encrypt(true);
        RequestParams params = new RequestParams();
        params.setPath("/UserCenterService/user/sendSmsCode");
        params.put("userPhone", userPhone);
        params.put("useBusiness", useBusiness);
        params.put("organCode", CoreCity.getCityOrgCode());
        new StringFetch().post(params).execute(baseApi);
    }

    /**
     * 校验验证码
     * @param cellphone
     * @param authcode
     * @param useBusiness
     */
    public static void checkSMSAuthCode(String cellphone, String authcode, String useBusiness, BaseApi<Object> baseApi) {
        // No loading indicator is shown. The city code goes under orgCode here, while
        // getSMSAuthCode sends it as organCode.
        baseApi.setLoading(false);
        baseApi.encrypt(true);
        RequestParams params = new RequestParams();
        params.setPath("/UserCenterService/user/codeCheck");
        params.put("cellphone", cellphone);
        params.put("authcode", authcode);
        params.put("orgCode", CoreCity.getCityOrgCode());
        params.put("useBusiness", useBusiness);
        new StringFetch().post(params).execute(baseApi);
    }
    /**
     * Sends the photo inline as a Base64 string with encryption on. The phone number is read from
     * CoreUser at call time, not passed in.
     */
    public static void uploadIdCardPhoto(String filename, String imgBase64, BaseApi<UploadImgSucBean> callback) {
        callback.setLoading(true);
        callback.encrypt(true);
        RequestParams params = new RequestParams();
        params.setPath("/CloudCardCore/imguplad/upload");
        params.put("phone", CoreUser.getUserPhone());
        params.put("filename", filename);
        params.put("imgBase64", imgBase64);

        new CloudCardFetch().post(params).execute(callback);
    }


}
