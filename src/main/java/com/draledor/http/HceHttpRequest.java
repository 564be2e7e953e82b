/*
 * Builds and sends the app's card, payment, coupon and health-code requests to the server. Most
 * methods configure the caller's BaseApi (loading indicator, toast silencing, encryption,
 * lifecycle cancel) and fill a RequestParams with a path plus fields taken from CoreUser,
 * CoreCity, PhoneUtil or the arguments. They then post it through StringFetch, CloudCardFetch or
 * HostByAreaCloudCardFetch, which picks its host from an area or card-org code, and the result
 * reaches that same BaseApi. A separate gateway path, post with getSignString, wraps a payload in
 * a GatewayReq carrying a serial, timestamp and MD5 signature, posts it as JSON through
 * HttpRequest and hands the parsed body to an HceCallback. The static AUTO_INCREMENT counter, used
 * for gateway serials, is the only mutable state the methods share.
 */
package com.draledor.http;

import android.util.Log;

import com.alibaba.android.arouter.utils.TextUtils;
import com.draledor.entity.CCBQrCodeBean;
import com.draledor.entity.CCBSignBean;
import com.draledor.entity.CardInfoBean;
import com.draledor.entity.CouponCanUsedBean;
import com.draledor.entity.CouponListBean;
import com.draledor.entity.DefaultPayTypeBean;
import com.draledor.entity.GatewayReq;
import com.draledor.entity.HealthQRCodeInfo;
import com.draledor.entity.MetroCardInfo;
import com.draledor.entity.MetroRechargeDetail;
import com.draledor.entity.MetroRechargeInfo;
import com.draledor.entity.OpenCardCoupon;
import com.draledor.entity.QueryOnlineMoneyBean;
import com.draledor.entity.TradeRecordBean;
import com.draledor.entity.UnPayOrderBean;
import com.draledor.entity.ValidateUserBean;
import com.draledor.pay.model.FamilyAccountBean;
import com.draledor.pay.model.QuiteCardResponse;
import com.draledor.xike.core.base.BaseRequestCallback;
import com.draledor.xike.core.config.CoreBuildConfig;
import com.draledor.xike.core.http.HttpRequest;
import com.draledor.xike.core.utils.GsonTransUtils;
import com.draledor.xike.core.utils.MD5;
import com.draledor.xike.core.utils.PhoneUtil;
import com.draledor.xike.core.utils.TimeUtil;
import com.draledor.xike.core.utils.UserInfoUtils;
import com.draledor.xike.locationsdk.bean.LocationInfo;
import com.draledor.xike.network.BaseApi;
import com.draledor.xike.network.params.RequestParams;
import com.draledor.xike.network.request.CloudCardFetch;
import com.draledor.xike.network.request.HostByAreaCloudCardFetch;
import com.draledor.xike.network.request.StringFetch;
import com.draledor.xike.newcore.datapersist.CoreCity;
import com.draledor.xike.newcore.datapersist.CoreUser;
import com.draledor.xike.newcore.utils.gson.GsonUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * 卡片相关请求汇总
 */
public class HceHttpRequest {

    /**
     * 查询卡片信息
     * @param stringBaseApi
     */
    public static void requestCloudCardInfo(BaseApi<List<CardInfoBean.DataBean>> stringBaseApi){
        // When no user is logged in the method returns before building anything, so the BaseApi
        // gets neither a success nor a failure callback; callers must not wait on it in that
        // state.
        if(!CoreUser.isLogin()){
            return;
        }
        // Both flags are set on the caller's BaseApi before execute is called, so they apply to
        // this one request.
        stringBaseApi.lifeCancelable(false);
        stringBaseApi.setLoading(false);
        RequestParams requestParams = new RequestParams();
        requestParams.setPath("/CloudCardCenterService/cloudcardcenter/getCloudCard");
        requestParams.put("apiVersion","2.1");
        // username is filled from getUserName3DesEncrypted while userNo is the plain user id; type
        // is always sent as H5.
        requestParams.put("username", CoreUser.getUserName3DesEncrypted());
        requestParams.put("userNo", CoreUser.getUserId());
        requestParams.put("type", "H5");
        StringFetch stringFetch = new StringFetch();
        // The path set above is resolved by StringFetch, and the parsed list of DataBean is
        // delivered to stringBaseApi.
        stringFetch.post(requestParams).execute(stringBaseApi);
    }

    /**
     * 1.1 查询卡片信息(建行小程序)
     * @param stringBaseApi
     */
    public static void requestCCBCardInfo(BaseApi<List<CardInfoBean.DataBean>> stringBaseApi){
        if(!CoreUser.isLogin()){
            return;
        }
        stringBaseApi.lifeCancelable(false);
        stringBaseApi.setLoading(false);
        RequestParams requestParams = new RequestParams();
        // This variant sends only userNo, with no apiVersion, username or type, to a separate
        // getCloudCardCCB path.
        requestParams.setPath("/CloudCardCenterService/cloudcardcenter/getCloudCardCCB");
        requestParams.put("userNo", CoreUser.getUserId());
        StringFetch stringFetch = new StringFetch();
        stringFetch.post(requestParams).execute(stringBaseApi);
    }

    /**
     * 1.2 校验用户是否开通一码通
     * @param stringBaseApi
     */
    public static void validateUser(BaseApi<ValidateUserBean.DataBean> stringBaseApi) {
        if (!CoreUser.isLogin()) {
            return;
        }
        stringBaseApi.lifeCancelable(false);
        stringBaseApi.setLoading(false);
        // Unlike the two card-info queries above, this request is flagged for encryption on the
        // BaseApi.
        stringBaseApi.encrypt(true);
        RequestParams requestParams = new RequestParams();
        requestParams.setPath("/CloudCardCore/appService/validateUser");
        requestParams.put("phoneNo", CoreUser.getUserPhone());
        // The device identifier from PhoneUtil is sent as imei together with the logged-in user's
        // phone number.
        requestParams.put("imei", PhoneUtil.getIdentifier());
        // CloudCardFetch uses its own default host; openCardValidateUser below sends the same
        // fields to the same path but picks the host by card org.
        CloudCardFetch fetch = new CloudCardFetch();
        fetch.post(requestParams).execute(stringBaseApi);
    }

    /**
     * 1.2 校验用户是否开通一码通(区分城市请求)
     * @param stringBaseApi
     */
    public static void openCardValidateUser(String carOrg,BaseApi<ValidateUserBean.DataBean> stringBaseApi) {
        if (!CoreUser.isLogin()) {
            return;
        }
        stringBaseApi.lifeCancelable(false);
        stringBaseApi.setLoading(false);
        stringBaseApi.encrypt(true);
        RequestParams requestParams = new RequestParams();
        requestParams.setPath("/CloudCardCore/appService/validateUser");
        requestParams.put("phoneNo", CoreUser.getUserPhone());
        requestParams.put("imei", PhoneUtil.getIdentifier());
        // carOrg selects the host, so one validateUser path can be answered by a different backend
        // per city or card org.
        HostByAreaCloudCardFetch fetch = new HostByAreaCloudCardFetch(carOrg);
        fetch.post(requestParams).execute(stringBaseApi);
    }

    /**
     * 1.3 查询卡余额
     *
     * @param phoneNo
     * @param imei
     * @param stringBaseApi
     */
    public static void queryOnLineMoney(String phoneNo, String imei, BaseApi<QueryOnlineMoneyBean.Data> stringBaseApi) {
        if (!CoreUser.isLogin()) {
            return;
        }
        // There is no lifeCancelable(false) call here, so that setting keeps whatever value the
        // BaseApi already has.
        stringBaseApi.setLoading(false);
        stringBaseApi.encrypt(true);
        RequestParams requestParams = new RequestParams();
        requestParams.setPath("/CloudCardCore/appService/queryOnLineMoney");
        // phoneNo and imei come from the caller rather than the session; only userNo is read from
        // CoreUser.
        requestParams.put("phoneNo", phoneNo);
        requestParams.put("imei", imei);
        requestParams.put("userNo", CoreUser.getUserId());
        CloudCardFetch fetch = new CloudCardFetch();
        fetch.post(requestParams).execute(stringBaseApi);
    }

    /**
     * 1.4 生成二维码&条码
     *
     * @param phoneNo
     * @param isOnlineMode
     * @param stringBaseApi
     */
    public static void genQrCode(String phoneNo, String isOnlineMode, BaseApi<String> stringBaseApi) {
        // No login check is made here, and silenceToast(true) keeps failures from being shown as
        // toasts.
        stringBaseApi.setLoading(false);
        stringBaseApi.silenceToast(true);
        stringBaseApi.encrypt(true);
        RequestParams requestParams = new RequestParams();
        requestParams.setPath("CloudCardFront/appService/genQRCode");
        requestParams.put("phoneNo", phoneNo);
        // isOnlineMode is passed through as the caller's string, and the reply is handed back as a
        // raw String.
        requestParams.put("isOnlineMode", isOnlineMode);
        CloudCardFetch fetch = new CloudCardFetch();
        fetch.post(requestParams).execute(stringBaseApi);

    }

    /**
     * 1.5 查询卡交易明细
     *
     * @param start
     * @param stringBaseApi
     */
    public static void transRecord(int start, BaseApi<List<TradeRecordBean.DataBean>> stringBaseApi) {

        // No loading, encryption or lifecycle flags are set, so the BaseApi's existing settings
        // apply.
        RequestParams requestParams = new RequestParams();
        requestParams.setPath("/CloudCardCore/appService/recentPage");
        requestParams.put("apiVersion","2.1");
        // The phoneNo field is filled from getUserName3DesEncrypted, the same value
        // requestCloudCardInfo sends as username.
        requestParams.put("phoneNo", CoreUser.getUserName3DesEncrypted());
        // start is sent as the int the caller passes; the method keeps no paging state of its own.
        requestParams.put("start", start);
        CloudCardFetch fetch = new CloudCardFetch();
        fetch.post(requestParams).execute(stringBaseApi);
    }

    /**
     * 确认退卡
     *
     * @param json
     * @param stringBaseApi
     */
    public static void confirmRefundCard(String json, BaseApi<QuiteCardResponse.DataBean> stringBaseApi) {
        stringBaseApi.setLoading(false);
        RequestParams requestParams = new RequestParams();
        requestParams.setPath("/CloudCardCore/appService/confirmRefundCard");
        // The caller's JSON string is turned into a map by GsonUtil and every key becomes a
        // request field; for example a JSON object with orderNo set to x yields the single field
        // orderNo=x.
        requestParams.putAll(GsonUtil.getInstance().toHashMap(json));
        CloudCardFetch fetch = new CloudCardFetch();
        fetch.post(requestParams).execute(stringBaseApi);
    }

    /**
     * 1.6 查询退卡状态
     *
     * @param json
     * @param stringBaseApi
     */
    public static void queryRefundCardInfo(String json, BaseApi<QuiteCardResponse.DataBean> stringBaseApi) {
        stringBaseApi.setLoading(false);
        RequestParams requestParams = new RequestParams();
        requestParams.setPath("/CloudCardCore/appService/queryRefundCardInfo");
        // Built the same way as confirmRefundCard, from a caller-supplied JSON map, but sent to
        // the status-query path.
        requestParams.putAll(GsonUtil.getInstance().toHashMap(json));
        CloudCardFetch fetch = new CloudCardFetch();
        fetch.post(requestParams).execute(stringBaseApi);
    }

    /**
     * 验证家人账户是否可以绑定
     *
     * @param areaID
     * @param mainPhone     主账户
     * @param subPhone      被绑定的手机号码
     * @param stringBaseApi
     */
    public static void checkIfCanbeBound(String areaID, String mainPhone, String subPhone, BaseApi stringBaseApi) {
        // encrypt is set before the params are built, and the loading indicator is switched on
        // later, just before the fetch.
        stringBaseApi.encrypt(true);
        RequestParams requestParams = new RequestParams();
        requestParams.setPath("/CloudCardCore/member/ifBoundSubAccount");
        requestParams.put("areaId", areaID);
        requestParams.put("account", mainPhone);
        requestParams.put("subAccount", subPhone);
        // opera 0 is also what bindFamilyAccount sends; unbindFamilyAccount sends 1 to the same
        // subAccount path.
        requestParams.put("opera", "0");
        stringBaseApi.setLoading(true);
        // areaID is used twice: as the areaId body field and as the host selector for the fetch.
        HostByAreaCloudCardFetch fetch = new HostByAreaCloudCardFetch(areaID);
        fetch.post(requestParams).execute(stringBaseApi);
    }

    /**
     * 查询家人账号列表
     *
     * @param stringBaseApi
     */
    public static void queryFamilyAccounts(BaseApi<List<FamilyAccountBean>> stringBaseApi) {
        stringBaseApi.encrypt(true);
        RequestParams requestParams = new RequestParams();
        requestParams.setPath("/CloudCardCore/member/queryAccountByUserId");
        // userId is filled with the user name and userNo with the user id, two different session
        // values.
        requestParams.put("userId", CoreUser.getUserName());
        requestParams.put("userNo", CoreUser.getUserId());
        stringBaseApi.setLoading(true);
        CloudCardFetch fetch = new CloudCardFetch();
        fetch.post(requestParams).execute(stringBaseApi);
    }

    /**
     * 主账号绑定家人账号(按所选的区域绑定)
     *
     * @param areaID
     * @param mainPhone
     * @param subPhone
     * @param stringBaseApi
     */
    public static void bindFamilyAccount(String areaID, String mainPhone, String subPhone, BaseApi stringBaseApi) {
        stringBaseApi.encrypt(true);
        RequestParams requestParams = new RequestParams();
        // Binding and unbinding share this path; the opera field alone tells them apart.
        requestParams.setPath("/CloudCardCore/member/subAccount");
        requestParams.put("areaId", areaID);
        requestParams.put("account", mainPhone);
        requestParams.put("subAccount", subPhone);
        requestParams.put("opera", "0");
        stringBaseApi.setLoading(true);
        HostByAreaCloudCardFetch fetch = new HostByAreaCloudCardFetch(areaID);
        fetch.post(requestParams).execute(stringBaseApi);
    }

    /**
     * 主账号解绑家人账号
     *
     * @param stringBaseApi
     */
    public static void unbindFamilyAccount(String areaID, String mainPhone, String subPhone, BaseApi stringBaseApi) {
        stringBaseApi.encrypt(true);
        RequestParams requestParams = new RequestParams();
        requestParams.setPath("/CloudCardCore/member/subAccount");
        requestParams.put("areaId", areaID);
        requestParams.put("account", mainPhone);
        requestParams.put("subAccount", subPhone);
        // opera 1 is the only field that differs from bindFamilyAccount, which sends 0.
        requestParams.put("opera", "1");
        stringBaseApi.setLoading(true);
        HostByAreaCloudCardFetch fetch = new HostByAreaCloudCardFetch(areaID);
        fetch.post(requestParams).execute(stringBaseApi);
    }

    /**
     * 发起退卡申请
     * @param json
     * @param stringBaseApi
     */
    public static void applyRefundCard(String json, BaseApi<QuiteCardResponse.DataBean> stringBaseApi){
        stringBaseApi.setLoading(false);
        // Unlike confirmRefundCard and queryRefundCardInfo, this refund request is flagged for
        // encryption.
        stringBaseApi.encrypt(true);
        RequestParams params = new RequestParams();
        params.setPath("/CloudCardCore/appService/applyRefundCard");
        params.putAll(GsonUtil.getInstance().toHashMap(json));
        CloudCardFetch fetch = new CloudCardFetch();
        fetch.post(params).execute(stringBaseApi);
    }

    /**
     * Static counter shared by every post call; each serial reads the current value and then
     * increments it, and nothing here resets it.
     */
    private static int AUTO_INCREMENT = 0;
    /**
     * EQUAL_SIGN and SIGN_SPLIT join the signed fields as key=value pairs separated by ampersands.
     */
    private static final String EQUAL_SIGN = "=";
    private static final String SIGN_SPLIT = "&";

    /**
     * Sends a signed gateway request: fills a GatewayReq, signs it, posts it as JSON to url, then
     * parses a successful body into clazz and passes it to hceCallback as a plain Object.
     */
    public static <T> void post(final String url, final String method, final String data, final Class<T> clazz, final HceCallback hceCallback) {
        // A fresh SimpleDateFormat is made per call, so no formatter instance is shared between
        // calls or threads.
        final SimpleDateFormat sdfTimestamp = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        GatewayReq req = new GatewayReq();
        // cityId is read from CoreCity at call time and is both sent and included in the
        // signature.
        String cityId = CoreCity.getCityCode();
        final Active active = new Active() {
            @Override
            public String plus() {
                // %06d zero-pads to at least six digits: counter 7 gives 000007, while 1234567
                // stays 1234567 because the format never truncates. Post-increment means the first
                // serial uses 000000.
                return String.format("%06d", AUTO_INCREMENT++);
            }
        };
        // The serial is the app key, then the current millisecond count, then the padded counter,
        // concatenated with no separators.
        String seq = "YOUR_APP_KEY" + System.currentTimeMillis() + active.plus();
        req.setAppKey("YOUR_APP_KEY");
        req.setCityId(cityId);
        req.setFormat("json");
        req.setMethod(method);
        req.setSerial(seq);
        // The timestamp uses the yyyy-MM-dd HH:mm:ss pattern in the device's default time zone.
        req.setTimestamp(sdfTimestamp.format(new Date()));
        req.setVersion("1.0");
        req.setData(data);
        // The sign must be computed after every other field is set, because getSignString reads
        // method, appKey, timestamp, format, cityId, data, version and serial from req; changing
        // any of them afterwards would leave the sign stale.
        String sign = getSignString(req,"YOUR_APP_SECRET");
        req.setSign(sign);
        // The whole request, including the sign, is serialized to JSON as the POST body.
        String json = GsonTransUtils.transToJsonStr(req);
        Log.e("新接口请求信息:", "method=" + method + "，json=" + json);
        // The error branch forwards the message to hceCallback.fail, and the success branch parses
        // the body before calling hceCallback.success.
        HttpRequest.postRequest(url, json, new BaseRequestCallback<String>() {
            @Override
            public void error(String errMsg) {
                Log.e("新接口请求出错=", errMsg+"");
                hceCallback.fail(errMsg);
            }

            @Override
            public void success(String reponse) {
                Log.e("新接口请求成功=", reponse+"");
                // The body is parsed into clazz but passed on as Object, so callers must cast; T
                // only constrains the class argument.
                Object t = GsonTransUtils.transToBean(reponse, clazz);
                hceCallback.success(t);
            }
        });
    }

    private static String getSignString(GatewayReq req, String secret) {
        // TreeMap orders keys by natural String order, so the signed string lists appKey, cityId,
        // data, format, method, serial, timestamp and version in that order, whatever the
        // insertion order; the sign itself is not included.
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("method", req.getMethod());
        treeMap.put("appKey", req.getAppKey());
        treeMap.put("timestamp", req.getTimestamp());
        treeMap.put("format", req.getFormat());
        treeMap.put("cityId", req.getCityId());
        treeMap.put("data", req.getData());
        treeMap.put("version", req.getVersion());
        treeMap.put("serial", req.getSerial());
        StringBuilder stringBuilder = new StringBuilder();
        Set<Map.Entry<String, String>> entries = treeMap.entrySet();
        for (Map.Entry<String, String> entry : entries) {
            // Each entry is appended as key=value followed by an ampersand, and a null value
            // becomes the text null, giving for example
            // appKey=K&cityId=C&...&version=1.0&appSecret=S once the secret is added.
            stringBuilder.append(entry.getKey() + EQUAL_SIGN + entry.getValue() + SIGN_SPLIT);
        }
        // The secret is appended last, outside the sorted map, so it always closes the string
        // whatever the key order.
        stringBuilder.append("appSecret=" + secret);
        String sourceString = stringBuilder.toString();
        // The whole joined string is hashed by MD5.MD5Encode, and the digest is returned as the
        // sign.
        String signString = MD5.MD5Encode(sourceString);
        return signString;
    }

    /**
     * A single-method interface, used only by the anonymous instance in post to produce the
     * serial's counter suffix.
     */
    public interface Active {
        public String plus();
    }

    /**
     * Receives the result of post: success gets the object parsed into the requested class, fail
     * gets the error message from HttpRequest.
     */
    public interface HceCallback {
        public void success(Object data);

        public void fail(String msg);
    }

    /**
     * 查询医疗/健康绑定信息
     */
    public static void queryHealthBindStatus(BaseApi<HealthQRCodeInfo> api) {
        // Delegates with a null location, so only userId is sent and no location fields are added.
        queryHealthBindInfo(null, api);
    }

    /**
     * 查询医疗/健康绑定信息
     */
    public static void queryHealthBindInfo(LocationInfo info, BaseApi<HealthQRCodeInfo> api) {
        RequestParams params = new RequestParams();
        params.setPath("/INTERMEDIATIONSERVICE/health/queryBindInfo");
        params.put("userId", CoreUser.getUserId());
        // The location fields are added only when info is present, and all seven are then taken
        // from the same LocationInfo.
        if (info != null) {
            params.put("province", info.getProvince());
            params.put("city", info.getCity());
            params.put("district", info.getDistrict());
            params.put("street", info.getStreet());
            params.put("address", info.getDetailLocation());
            params.put("latitude", info.getLatitude());
            params.put("longitude", info.getLongitude());
        }

        StringFetch stringFetch = new StringFetch();
        stringFetch.post(params).execute(api);
    }

    /**
     * 绑定健康/医疗码
     *
     * @param map
     */
    public static void bindHealthCode(Map<String, String> map, BaseApi api) {
        RequestParams params = new RequestParams();
        params.setPath("/INTERMEDIATIONSERVICE/health/bind");
        // The caller's map is copied first and userId is put after it, so the session user id is
        // the last value written for that key.
        params.putAll(map);
        params.put("userId", CoreUser.getUserId());
        StringFetch stringFetch = new StringFetch();
        stringFetch.post(params).execute(api);
    }

    /**
     * 解绑健康/医疗码
     *
     * @param id
     */
    public static void unBindHealthCode(String id, BaseApi api) {
        RequestParams params = new RequestParams();
        params.setPath("/INTERMEDIATIONSERVICE/health/unBind");
        params.put("userId", CoreUser.getUserId());
        // The binding to remove is identified by id, scoped to the current user id.
        params.put("id", id);
        StringFetch stringFetch = new StringFetch();
        stringFetch.post(params).execute(api);
    }

    /**
     * 获取建行二维码信息（新版二维码）
     * @param api
     */
    public static void getCCBQrCode(BaseApi<CCBQrCodeBean> api) {
        // Failures are silent and the request is encrypted, with no loading indicator shown.
        api.setLoading(false);
        api.silenceToast(true);
        api.encrypt(true);
        RequestParams requestParams = new RequestParams();
        requestParams.setPath("CloudCardFront/appService/genQRCode/V2/CCB");
        requestParams.put("phoneNo", CoreUser.getUserPhone());
        // Unlike genQrCode, every field is fixed or taken from the session: isOnlineMode is an
        // empty string, acctType is 4 and apiVersion is 2.1.
        requestParams.put("isOnlineMode", "");
        requestParams.put("acctType", "4");
        requestParams.put("apiVersion","2.1");
        CloudCardFetch fetch = new CloudCardFetch();
        fetch.post(requestParams).execute(api);
    }

    /**
     * 检查建行是否签约
     * @param api
     */
    public static void checkCCBSign(BaseApi<CCBSignBean> api){
        // Sent encrypted through StringFetch, with the user id as userIdentity and toasts
        // suppressed.
        api.silenceToast(true);
        api.encrypt(true);
        RequestParams params = new RequestParams();
        params.setPath("/pay-center/agent/checkSign");
        params.put("userIdentity", CoreUser.getUserId());
        StringFetch fetch = new StringFetch();
        fetch.post(params).execute(api);
    }

    /**
     * 对应用平台进行签约
     * @param api
     */
    public static void applyCCBForSign(BaseApi<String> api){
        // Shares the applyForSign path with wxSignContract, but payChannel here is always 25 and
        // no appId, tradeType or sellerNo is sent.
        api.setLoading(true);
        RequestParams params = new RequestParams();
        params.setPath("/pay-center/agent/applyForSign");
        params.put("payChannel","25");
        params.put("userIdentity",CoreUser.getUserId());
        StringFetch fetch = new StringFetch();
        fetch.post(params).execute(api);
    }

    /**
     *建行开卡
     * @param carOrg
     * @param api
     */
    public static void openCardCCB(String carOrg,BaseApi<String> api){
        // Shows the loading indicator and routes the request to the host for carOrg.
        api.setLoading(true);
        RequestParams requestParams = new RequestParams();
        requestParams.setPath("/CloudCardCore/openCardCCB");
        requestParams.put("userNo", CoreUser.getUserId());
        requestParams.put("isFirst","1");
        // orderNo and orderTime each take the prefix android plus a separate
        // System.currentTimeMillis() call, so the two values can differ by a millisecond.
        requestParams.put("orderNo","android"+System.currentTimeMillis());
        requestParams.put("orderTime","android"+System.currentTimeMillis());
        requestParams.put("phoneNo", CoreUser.getUserPhone());
        requestParams.put("sellerNo","123456789");
        requestParams.put("sellerTerminalNo","android");
        requestParams.put("payChannel",1);
        // Every amount field is sent as the integer 0, while payChannel is sent as the integer 1
        // and prodNo as the string 4.
        requestParams.put("payMoney",0);
        requestParams.put("realPayMoney",0);
        requestParams.put("discountMoney",0);
        requestParams.put("handlingFee",0);
        requestParams.put("depositMoney",0);
        requestParams.put("remarks","活动id");
        requestParams.put("organCode","android");
        requestParams.put("prodNo","4");
        requestParams.put("feignDistinct","guiyang");
        HostByAreaCloudCardFetch fetch = new HostByAreaCloudCardFetch(carOrg);
        fetch.post(requestParams).execute(api);
    }

    /**
     *建行解约
     * @param api
     */
    public static void rescindCCB(BaseApi<String> api){
        // Posted through StringFetch with the current time from TimeUtil.getCurrentWholeDate as
        // signTime and fixed channelNo and handleType values.
        api.setLoading(true);
        RequestParams requestParams = new RequestParams();
        requestParams.setPath("/CloudCardCenterService/cloudcardcenter/notify/signContract");
        requestParams.put("userNo", CoreUser.getUserId());
        requestParams.put("signTime", TimeUtil.getCurrentWholeDate());
        requestParams.put("channelNo","3");
        requestParams.put("handleType","1");
        StringFetch stringFetch = new StringFetch();
        stringFetch.post(requestParams).execute(api);
    }

    /**
     *查询优惠券
     * @param api
     */
    public static void queryCouponList(BaseApi<List<CouponListBean>> api){
        // Only toasts are silenced; loading and encryption keep the BaseApi's existing settings.
        api.silenceToast(true);
        RequestParams params = new RequestParams();
        params.setPath("/ActivityCenter/jhActivity/queryList");
        params.put("userId",CoreUser.getUserId());
        StringFetch fetch = new StringFetch();
        fetch.post(params).execute(api);
    }

    /**
     *领取优惠券
     * @param api
     */
    public static void receiveCoupons(String id,String userPhone, String idCard, BaseApi<String> api){
        RequestParams params = new RequestParams();
        params.setPath("/ActivityCenter/jhActivity/receiveCoupons");
        params.put("id",id);
        params.put("userId",CoreUser.getUserId());
        // userPhone and idCardNo are added only when non-empty, so a null or empty argument leaves
        // the field out of the request entirely.
        if(!TextUtils.isEmpty(userPhone)){
            params.put("userPhone",userPhone);
        }
        if(!TextUtils.isEmpty(idCard)){
            params.put("idCardNo",idCard);
        }
        StringFetch fetch = new StringFetch();
        fetch.post(params).execute(api);
    }

    /**
     * 拉取可用优惠券列表
     */
    public static void prepay(String siteId, BaseApi<List<CouponCanUsedBean>> baseApi){
        // Despite its name, this method fetches the coupon list usable at a seller, identified by
        // the app id, user, seller and current city.
        RequestParams params = new RequestParams();
        params.setPath("/cardbag/prepay");
        params.put("appId", CoreBuildConfig.APP_ID);
        params.put("userId", CoreUser.getUserId());
        // The caller's siteId is sent as sellerNo.
        params.put("sellerNo", siteId);
        params.put("cityId", CoreCity.getCityCode());
        StringFetch fetch = new StringFetch();
        fetch.post(params).execute(baseApi);
    }

    /**
     * 校验地铁卡
     * @param baseApi
     */
    public static void checkMetroCard(BaseApi<MetroCardInfo> baseApi){
        RequestParams params = new RequestParams();
        // Identifies the user by id, phone number and device identifier, and is sent with
        // apiVersion 2.1.
        params.setPath("/CloudCardCore/appService/metro/queryCardInfo");
        params.put("userNo",CoreUser.getUserId());
        params.put("phoneNo",CoreUser.getUserPhone());
        params.put("imei", PhoneUtil.getIdentifier());
        params.put("apiVersion","2.1");
        CloudCardFetch fetch = new CloudCardFetch();
        fetch.post(params).execute(baseApi);
    }

    /**
     * 地铁一卡通退款
     */
    public static void metroRefund(BaseApi<String> baseApi){
        RequestParams params = new RequestParams();
        params.setPath("CloudCardCore/appService/metro/applyRefund");
        // Only the user id is sent; the refund is not tied to any particular order here.
        params.put("userNo",CoreUser.getUserId());
        CloudCardFetch fetch = new CloudCardFetch();
        fetch.post(params).execute(baseApi);
    }

    /**
     * 地铁一卡通开卡
     * @param baseApi
     */
    public static void openCardMetro(BaseApi<String> baseApi){
        // Sends the same identity fields as checkMetroCard, with the loading indicator shown.
        baseApi.setLoading(true);
        RequestParams params = new RequestParams();
        params.setPath("/CloudCardCore/openCardMetro");
        params.put("userNo",CoreUser.getUserId());
        params.put("phoneNo",CoreUser.getUserPhone());
        params.put("imei", PhoneUtil.getIdentifier());
        params.put("apiVersion","2.1");
        CloudCardFetch fetch = new CloudCardFetch();
        fetch.post(params).execute(baseApi);
    }

    /**
     * 地铁一卡通生成二维码
     * @param baseApi
     */
    public static void genMetroQRCode(BaseApi<String> baseApi){
        baseApi.setLoading(true);
        RequestParams params = new RequestParams();
        // Only userNo is sent, and the QR content comes back as a raw String.
        params.setPath("/CloudCardCore/appService/metro/genQRCode");
        params.put("userNo", CoreUser.getUserId());
        CloudCardFetch fetch = new CloudCardFetch();
        fetch.post(params).execute(baseApi);
    }

    /**
     * 查询地铁充值记录
     * @param start
     * @param baseApi
     */
    public static void queryMetroRechargeTrade(int start,BaseApi<List<MetroRechargeInfo>> baseApi){
        RequestParams params = new RequestParams();
        params.setPath("/CloudCardCore/appService/metro/queryRechargeTrade");
        params.put("userNo",CoreUser.getUserId());
        // start is the caller's int, while pageSize is always the string 10 and walletType always
        // 00.
        params.put("start",start);
        params.put("pageSize","10");
        params.put("walletType","00");
        CloudCardFetch fetch = new CloudCardFetch();
        fetch.post(params).execute(baseApi);
    }

    /**
     * 查询地铁充值明细
     * @param serialNo
     * @param baseApi
     */
    public static void queryMetroRechargeDetail(String serialNo,BaseApi<MetroRechargeDetail> baseApi){
        RequestParams params = new RequestParams();
        params.setPath("/CloudCardCore/appService/metro/queryRechargeTradeSingle");
        params.put("userNo",CoreUser.getUserId());
        // The caller's serialNo is sent under the key seqRechargeNo.
        params.put("seqRechargeNo",serialNo);
        CloudCardFetch fetch = new CloudCardFetch();
        fetch.post(params).execute(baseApi);
    }

    /**
     *开理开卡
     * @param carOrg
     * @param api
     */
    public static void openCardKaiLi(String carOrg,BaseApi<String> api){
        // Uses the same openCardCCB path as openCardCCB but with different fixed values: isFirst
        // 0, isOpenStorage 1, the build's appid, payChannel 3, prodNo 8 and feignDistinct kaili.
        // No loading flag is set.
        RequestParams requestParams = new RequestParams();
        requestParams.setPath("/CloudCardCore/openCardCCB");
        requestParams.put("userNo", CoreUser.getUserId());
        requestParams.put("isFirst","0");
        requestParams.put("isOpenStorage", "1");
        requestParams.put("appid", CoreBuildConfig.APP_ID);
        requestParams.put("orderNo","android"+System.currentTimeMillis());
        requestParams.put("orderTime","android"+System.currentTimeMillis());
        requestParams.put("phoneNo", CoreUser.getUserPhone());
        requestParams.put("sellerNo","123456120088");
        requestParams.put("sellerTerminalNo","android");
        requestParams.put("payChannel",3);
        requestParams.put("payMoney",0);
        requestParams.put("realPayMoney",0);
        requestParams.put("discountMoney",0);
        requestParams.put("handlingFee",0);
        requestParams.put("depositMoney",0);
        requestParams.put("remarks","活动id");
        requestParams.put("organCode","android");
        requestParams.put("prodNo","8");
        requestParams.put("feignDistinct","kaili");
        HostByAreaCloudCardFetch fetch = new HostByAreaCloudCardFetch(carOrg);
        fetch.post(requestParams).execute(api);
    }

    /**
     * 获取开理通交易明细
     */
    public static void getKaiLiTrade(String start,BaseApi<List<TradeRecordBean.DataBean>> api){
        RequestParams params = new RequestParams();
        // start is taken as a String here, whereas transRecord takes an int.
        params.setPath("/CloudCardCore/appService/recentPage/consume/withhold");
        params.put("userNo",CoreUser.getUserId());
        params.put("start",start);
        CloudCardFetch fetch = new CloudCardFetch();
        fetch.post(params).execute(api);
    }

    /**
     * 获取建行微信二维码信息
     * @param api
     */
    public static void getWxQrCode(BaseApi<CCBQrCodeBean> api) {
        // Unlike getCCBQrCode this request is not flagged for encryption, and it identifies the
        // user by userNo rather than by phone number.
        api.setLoading(false);
        api.silenceToast(true);
        RequestParams requestParams = new RequestParams();
        requestParams.setPath("CloudCardFront/appService/genQRCode/V2/wx");
        requestParams.put("userNo", CoreUser.getUserId());
        requestParams.put("isOnlineMode", "1");
        requestParams.put("channel", "GZT");
        requestParams.put("channelType", "9");
        CloudCardFetch fetch = new CloudCardFetch();
        fetch.post(requestParams).execute(api);
    }

    /**
     * 对应用平台进行签约
     * @param api
     */
    public static void wxSignContract(String payChannel, String tradeType, String appId, String sellerNo, BaseApi<String> api){
        // Every field except userIdentity comes from the caller, unlike applyCCBForSign, which
        // fixes payChannel.
        api.setLoading(true);
        RequestParams params = new RequestParams();
        params.setPath("/pay-center/agent/applyForSign");
        params.put("payChannel", payChannel);
        params.put("tradeType", tradeType);
        params.put("appId", appId);
        params.put("sellerNo", sellerNo);
        params.put("userIdentity", CoreUser.getUserId());
        StringFetch fetch = new StringFetch();
        fetch.post(params).execute(api);
    }

    /**
     * 检查开理是否签约
     * @param api
     */
    public static void checkKaiLiSign(BaseApi<String> api){
        // Sends the same checkSign path as checkCCBSign, adding a fixed appId, and returns the
        // reply as a raw String.
        api.silenceToast(true);
        api.encrypt(true);
        RequestParams params = new RequestParams();
        params.setPath("/pay-center/agent/checkSign");
        params.put("appId", "52100000");
        params.put("userIdentity", CoreUser.getUserId());
        StringFetch fetch = new StringFetch();
        fetch.post(params).execute(api);
    }

    /**
     * 开理解约
     * @param api
     */
    public static void removeKaiLiSign(BaseApi<String> api){
        api.silenceToast(true);
        api.encrypt(true);
        RequestParams params = new RequestParams();
        params.setPath("/pay-center/agent/removeSign");
        params.put("appId", "52100000");
        params.put("userIdentity", CoreUser.getUserId());
        // payChannel is sent as the integer 3, the same value openCardKaiLi sends.
        params.put("payChannel", 3);
        StringFetch fetch = new StringFetch();
        fetch.post(params).execute(api);
    }

    /**
     *检查是否存在未完成订单
     * @param api
     */
    public static void checkUnpayOrder(BaseApi<List<UnPayOrderBean>> api){
        // Shows the loading indicator while it queries unpaid records for accType 8.
        api.setLoading(true);
        RequestParams requestParams = new RequestParams();
        requestParams.setPath("/CloudCardCenterService/cloudcardcenter/getUnpaidRecord");
        requestParams.put("userNo", CoreUser.getUserId());
        requestParams.put("accType","8");
        StringFetch stringFetch = new StringFetch();
        stringFetch.post(requestParams).execute(api);
    }

    /**
     *获取默认支付渠道
     * @param appId
     * @param carOrg
     * @param api
     */
    public static void queryDefaultPay(String appId,String carOrg,BaseApi<DefaultPayTypeBean> api){
        api.setLoading(true);
        RequestParams requestParams = new RequestParams();
        requestParams.setPath("/CloudCardCore/appService/queryDefaultPay");
        requestParams.put("userNo", CoreUser.getUserId());
        requestParams.put("appid",appId);
        // The caller's carOrg is sent under the key channel.
        requestParams.put("channel",carOrg);
        StringFetch stringFetch = new StringFetch();
        stringFetch.post(requestParams).execute(api);
    }

    /**
     * 设置默认支付
     * @param appId
     * @param carOrg
     * @param payChannel
     * @param api
     */
    public static void setDefaultPay(String appId,String carOrg,String payChannel, BaseApi<DefaultPayTypeBean> api){
        api.setLoading(true);
        RequestParams requestParams = new RequestParams();
        requestParams.setPath("/CloudCardCore/appService/setDefaultPay");
        requestParams.put("userNo", CoreUser.getUserId());
        requestParams.put("appid",appId);
        requestParams.put("channel",carOrg);
        // Same fields as queryDefaultPay, plus the channel the caller wants to make the default.
        requestParams.put("defaultPayChannel",payChannel);
        StringFetch stringFetch = new StringFetch();
        stringFetch.post(requestParams).execute(api);
    }

    /**
     * 查询开卡优惠券
     * @param carOrg
     * @param api
     */
    public static void queryCoupon(String carOrg,BaseApi<List<OpenCardCoupon>> api){
        api.setLoading(false);
        RequestParams requestParams = new RequestParams();
        requestParams.setPath("/CloudCardCore/appService/queryCoupon");
        requestParams.put("userNo", CoreUser.getUserId());
        requestParams.put("phoneNo", CoreUser.getUserPhone());
        // The request is routed to the host for carOrg, and the loading indicator is turned off.
        HostByAreaCloudCardFetch fetch = new HostByAreaCloudCardFetch(carOrg);
        fetch.post(requestParams).execute(api);
    }

    /**
     * 领取开卡优惠券
     * @param carOrg
     * @param api
     */
    public static void receiveCoupon(String carOrg,BaseApi<String> api){
        api.setLoading(true);
        RequestParams requestParams = new RequestParams();
        requestParams.setPath("/CloudCardCore/appService/receiveCoupon");
        requestParams.put("userNo", CoreUser.getUserId());
        requestParams.put("phoneNo",CoreUser.getUserPhone());
        // couponType is always 11, and the host again follows carOrg.
        requestParams.put("couponType","11");
        HostByAreaCloudCardFetch fetch = new HostByAreaCloudCardFetch(carOrg);
        fetch.post(requestParams).execute(api);
    }

    /**
     * 根据code查询配置信息
     * @param api
     */
    public static void getConfigByCode(BaseApi<String> api){
        RequestParams requestParams = new RequestParams();
        requestParams.setPath("/CloudCardCore/appService/getCCBConfig");
        // The code is always is_coupon, so the method takes no argument and always fetches that
        // one entry.
        requestParams.put("code", "is_coupon");
        CloudCardFetch cardFetch = new CloudCardFetch();
        cardFetch.post(requestParams).execute(api);
    }

    /**
     * 非开卡过程中实名认证
     * @param realName
     * @param idCard
     * @param api
     */
    public static void nameAuthentication(String realName, String idCard, BaseApi<String> api){
        // Login is checked through UserInfoUtils rather than CoreUser; when it fails, nothing is
        // sent and the BaseApi gets no callback.
        if(UserInfoUtils.checkIsLogin()){
            api.setLoading(false);
            api.encrypt(true);
            RequestParams requestParams = new RequestParams();
            requestParams.setPath("/UserCenterService/user/appAuthentication");
            // userName comes from UserInfoUtils.getUserID, while userId comes from
            // CoreUser.getUserId.
            requestParams.put("userName", UserInfoUtils.getUserID());
            requestParams.put("userId", CoreUser.getUserId());
            requestParams.put("realName", realName);
            requestParams.put("idCardNo", idCard);
            // businessId comes from the build config and orgCode from the current city, so neither
            // depends on the caller.
            requestParams.put("businessId", CoreBuildConfig.REALNAMEAUTH_BIZID);
            requestParams.put("orgCode", CoreCity.getCityOrgCode());
            StringFetch stringFetch = new StringFetch();
            stringFetch.post(requestParams).execute(api);
        }
    }
}
