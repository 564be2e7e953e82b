/*
 * Builds and sends the payment plugin's server requests: pre-ordering, payment-channel order
 * creation, bank-card binding and unbinding, coupon lookup, wallet payment and a balance-limit
 * check. Most methods fill a RequestParams with a path and fields, then post it through
 * StringFetch and hand the typed BaseApi to execute, so results arrive through that callback
 * rather than as return values. The balance check posts through CloudCardFetch instead. The
 * bank-card calls do not send plain fields: they turn their fields into JSON, Base64-encode it,
 * pass it through DataSecurityUtil and send the resulting map. Two methods post a raw JSON string
 * to a full URL through OkHttpUtils, and getRequestStr builds a signed body string; the rest read
 * shared state from CoreApp, CoreCity and CoreUser.
 */
package com.draledor.xike.payplug.http;

import android.annotation.SuppressLint;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.prineno.tsm.fw.common.util.Base64;
import com.draledor.xike.core.base.BaseApplication;
import com.draledor.xike.core.base.BaseRequestCallback;
import com.draledor.xike.core.bean.RequestBean;
import com.draledor.xike.core.bean.pay.OderInfo;
import com.draledor.xike.core.utils.DataSecurityUtil;
import com.draledor.xike.core.utils.DataUtil;
import com.draledor.xike.core.utils.GsonTransUtils;
import com.draledor.xike.core.utils.LogUtil;
import com.draledor.xike.network.BaseApi;
import com.draledor.xike.network.params.RequestParams;
import com.draledor.xike.network.request.CloudCardFetch;
import com.draledor.xike.network.request.StringFetch;
import com.draledor.xike.newcore.config.CoreApp;
import com.draledor.xike.newcore.datapersist.CoreCity;
import com.draledor.xike.newcore.datapersist.CoreUser;
import com.draledor.xike.newcore.utils.gson.GsonUtil;
import com.draledor.xike.payplug.base.BaseConstant;
import com.draledor.xike.payplug.base.BaseResp;
import com.draledor.xike.payplug.bean.AddBankGetCodeRequest;
import com.draledor.xike.payplug.bean.BankCardBean;
import com.draledor.xike.payplug.bean.BindCardFirstStepBean;
import com.draledor.xike.payplug.bean.CMBResultBean;
import com.draledor.xike.payplug.bean.CpcnAlipayAddorderBean;
import com.draledor.xike.payplug.bean.CpcnUPPayAddorderBean;
import com.draledor.xike.payplug.bean.CpcnWechatAddorderBean;
import com.draledor.xike.payplug.bean.DiscountCouponBean;
import com.draledor.xike.payplug.bean.JDResultBean;
import com.draledor.xike.payplug.bean.PlaceOnOderResponse;
import com.draledor.xike.payplug.bean.RandomBean;
import com.draledor.xike.payplug.bean.ServiceWXResultBean;
import com.draledor.xike.payplug.bean.WalletPayBean;
import com.draledor.xike.payplug.bean.WalletSMSBean;
import com.draledor.xike.payplug.bean.WxOrderQueryBean;
import com.google.gson.JsonObject;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONException;

/**
 * Holds only static methods and no fields, so each call builds its own RequestParams and shares
 * nothing except the values read from CoreApp, CoreCity, CoreUser and BaseApplication.
 */
public class PayPlugRequestUtils {


    /**
     * 预下单
     * @param oderInfo
     */
    public static void addOrder(OderInfo oderInfo, BaseApi<PlaceOnOderResponse.ResultsBean> baseApi) {
        // Pre-order request: the order fields go into one nested map sent under the key data, and
        // an MD5 token computed from the order number, CoreApp.appId, the order time and a key is
        // sent beside it under token.
        RequestParams requestParams = new RequestParams();
        requestParams.setPath("/pay-order/order/addOrder");
        HashMap<String, Object> map = new HashMap<>();
        // When the card's city code equals the fixed value, appId, organCode and orgCode are all
        // set to one fixed code; otherwise only organCode is set, from CoreApp.appId. Because
        // equals is called on the literal, a null card city code simply takes the else branch.
        if ("522601".equals(oderInfo.getCardCityCode())) {
            map.put("appId", "52100000");
            map.put("organCode", "52100000");
            map.put("orgCode", "52100000");
        } else {
            map.put("organCode", CoreApp.appId);
        }
        map.put("orderNo", oderInfo.getOderId());
        map.put("memberType", oderInfo.getMemberType());
        map.put("bizOrderNo", oderInfo.getBizOrderNo());
        map.put("bizType", oderInfo.getBizType());
        map.put("userIdentity", oderInfo.getUserIdentity());
        map.put("sellerNo", oderInfo.getSellerNo());
        map.put("createPerson", oderInfo.getUserId());
        map.put("payMoney", oderInfo.getPayAmount());
        // Formatted once and reused for both orderTime and the token string, so the two always
        // carry the same second.
        @SuppressLint("SimpleDateFormat") String time = new SimpleDateFormat
                ("yyyy-MM-dd HH:mm:ss").format(new Date());
        map.put("orderTime", time);
        map.put("sellerTerminalNo", oderInfo.getTerminalNo());
        map.put("transMoney", oderInfo.getPrice());
        String cityCode = oderInfo.getCardCityCode();
        // An empty or null card city code falls back to the current city held by CoreCity.
        map.put("cityCode", TextUtils.isEmpty(cityCode)?CoreCity.getCityCode():cityCode);
        // With a discount, the activity id, service fee and discount amount come from the order;
        // without one they are sent as an empty id and string zeros, so all three keys are present
        // in either case.
        if (oderInfo.isDiscounts()) {
            //使用
            map.put("activitiId", oderInfo.getId());
            map.put("technicalServiceFee", oderInfo.getHandlindAmount());
            map.put("discountMoney", oderInfo.getDiscountAmount());
        } else {
            //没有使用
            map.put("activitiId", "");
            map.put("technicalServiceFee", "0");
            map.put("discountMoney", "0");
        }

        //md5(OrderNo={0}&OrganCode={1}&OrderTime={2}&key={3})
        String token = DataUtil.md5ToLowerCase("OrderNo=" + oderInfo.getOderId() +
                "&OrganCode=" + CoreApp.appId + "&OrderTime=" + time +
                "&key=" + "YOUR_ORDER_TOKEN_KEY");
        // The whole map becomes a single value under data, while token sits at the top level next
        // to it.
        requestParams.put("data", map);
        requestParams.put("token", token);
        new StringFetch().post(requestParams).execute(baseApi);
    }

    /**
     * Posts params unchanged as a JSON body to a full URL, outside RequestParams and the fetch
     * classes, and passes the raw response string to callBack.success or the exception message to
     * callBack.error.
     */
    public static void baseRequest(String url, String params, final BaseRequestCallback<String> callBack) {

        OkHttpUtils
                .postString()
                .url(url)
                .content(params)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // getMessage can be null; it is logged and forwarded to error as is.
                        LogUtil.e(e.getMessage());
                        callBack.error(e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.d(response);
                        callBack.success(response);
                    }

                });
    }

    /**
     * Looks up an order by its id, the only field sent.
     */
    public static void queryOrder(String orderId, BaseApi<WxOrderQueryBean.ResultsBean> baseApi) {
        RequestParams requestParams = new RequestParams();
        requestParams.setPath("/pay-center/together/query");
        requestParams.put("orderId", orderId);
        new StringFetch().post(requestParams).execute(baseApi);
    }

    /**
     * Sends organCode and userIdentity through the encrypted form rather than as plain fields; the
     * response is typed as a list of bank cards.
     */
    public static void queryBankCard(String organCode,String userIdentity, BaseApi<List<BankCardBean.ResultsBean>> baseApi) {
        RequestParams requestParams = new RequestParams();
        requestParams.setPath("/pay-center/cpcn/queryBankCard");
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("organCode",organCode);
        jsonObject.addProperty("userIdentity",userIdentity);
        // Order matters: the JSON text is Base64-encoded first, then DataSecurityUtil.encryption
        // is applied, and GsonUtil parses that result into a map whose entries become the request
        // fields.
        String result = Base64.encode(jsonObject.toString().getBytes());
        result = DataSecurityUtil.encryption(result);
        requestParams.putAll(GsonUtil.getInstance().toHashMap(result));
        new StringFetch().post(requestParams).execute(baseApi);
    }

    /**
     * Sends the SMS code together with txSNBinding, wrapped and encrypted the same way as
     * queryBankCard.
     */
    public static void addBankCardConfirmed(String sMSValidationCode,String txSNBinding,
                                            BaseApi<Object> body) {
        RequestParams requestParams = new RequestParams();
        requestParams.setPath("/pay-center/cpcn/openQuickPaySecond");
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("sMSValidationCode",sMSValidationCode);
        jsonObject.addProperty("txSNBinding",txSNBinding);
        String result = Base64.encode(jsonObject.toString().getBytes());
        result = DataSecurityUtil.encryption(result);
        requestParams.putAll(GsonUtil.getInstance().toHashMap(result));
        new StringFetch().post(requestParams).execute(body);
    }

    /**
     * The fields are wrapped in AddBankGetCodeRequest, serialized with GsonTransUtils, then
     * Base64-encoded and encrypted like the other card calls.
     */
    public static void addBankCardGetVerifCode(String identifyNumber, String identityCode,
                                               String bankAbbrName,String accountName,
                                               String accountNumber, String bankIcon,
                                               String cpcnImgUrl,
                                               String userIdentity,
                                               BaseApi<BindCardFirstStepBean.ResultsBean> body) {
        RequestParams requestParams = new RequestParams();
        requestParams.setPath("/pay-center/cpcn/openQuickPayFirst");
        AddBankGetCodeRequest addBankGetCodeRequest = new AddBankGetCodeRequest(identifyNumber,
                identityCode,"0",accountName,accountNumber,"","",userIdentity);
        String result = Base64.encode(GsonTransUtils.transToJsonStr(addBankGetCodeRequest).getBytes());
        result = DataSecurityUtil.encryption(result);
        requestParams.putAll(GsonUtil.getInstance().toHashMap(result));
        new StringFetch().post(requestParams).execute(body);
    }


    /**
     * Starts a payment for an existing order, sending platform android, a fixed subject text and
     * the coupon id alongside the order id.
     */
    public static void addOrderYiPay(String orderId,String couponId, BaseApi<String> baseApi) {
        RequestParams requestParams = new RequestParams();
        requestParams.setPath("/pay-center/yipay/beginPayment");
        requestParams.put("platform", "android");
        requestParams.put("orderId", orderId);
        requestParams.put("subject", "贵州通云卡充值");

        requestParams.put("couponId", couponId);
        new StringFetch().post(requestParams).execute(baseApi);
    }

    /**
     * Besides order, coupon and sign, the three organization keys are added only when the current
     * city from CoreCity, not the order's card city, equals the fixed code; otherwise none of them
     * is sent. equals is called on the city code itself here, so getCityCode must not return null.
     */
    public static void addOrderWeixin(String orderId,String couponId,String sign, BaseApi<ServiceWXResultBean.ResultsBean> baseApi) {
        //服务器接口请求
        RequestParams requestParams = new RequestParams();
        requestParams.setPath("/pay-center/wechat/unifiedOrder");
        requestParams.put("orderId", orderId);
        requestParams.put("couponId", couponId);
        requestParams.put("sign", sign);
        if (CoreCity.getCityCode().equals("522601")){
            requestParams.put("appId", "52100000");
            requestParams.put("organCode", "52100000");
            requestParams.put("orgCode", "52100000");
        }
        new StringFetch().post(requestParams).execute(baseApi);
    }

    /**
     * Same fields as addOrderWeixin, but never adds the city-based organization keys.
     */
    public static void addOrderJD(String orderId,String couponId,String sign, BaseApi<JDResultBean.ResultsBean> baseApi) {
        //服务器接口请求
        RequestParams requestParams = new RequestParams();
        requestParams.setPath("/pay-center/jingdong/unifiedorder");
        requestParams.put("orderId", orderId);
        requestParams.put("couponId", couponId);
        requestParams.put("sign", sign);
        new StringFetch().post(requestParams).execute(baseApi);
    }

    /**
     * Only orderId and couponId are sent; the result is delivered as a String.
     */
    public static void addOrderAlipay(String orderId,String couponId, BaseApi<String> baseApi) {
        //服务器接口请求
        RequestParams requestParams = new RequestParams();
        requestParams.setPath("/pay-center/aliPay/beginPayment");
        requestParams.put("orderId", orderId);
        requestParams.put("couponId", couponId);
        new StringFetch().post(requestParams).execute(baseApi);
    }

    /**
     * Same request shape as addOrderAlipay with its own path and a typed result bean.
     */
    public static void addOrderCMB(String orderId,String couponId, BaseApi<CMBResultBean.ResultsBean> baseApi) {
        //服务器接口请求
        RequestParams requestParams = new RequestParams();
        requestParams.setPath("/pay-center/cmb/beginPayment");
        requestParams.put("orderId", orderId);
        requestParams.put("couponId", couponId);
        new StringFetch().post(requestParams).execute(baseApi);
    }

    /**
     * Same request shape as addOrderAlipay with its own path; the result is a String.
     */
    public static void addOrderCOB(String orderId,String couponId, BaseApi<String> baseApi) {
        //服务器接口请求
        RequestParams requestParams = new RequestParams();
        requestParams.setPath("/pay-center/boc/beginPayment");
        requestParams.put("orderId", orderId);
        requestParams.put("couponId", couponId);
        new StringFetch().post(requestParams).execute(baseApi);
    }

    /**
     * The three Cpcn methods post to one shared path with the same fields, and differ only in the
     * fixed payType text and the result type, so payType is the only field that separates the
     * three requests.
     */
    public static void addOrderCpcnWechat(String orderId,String couponId,String clientIp, BaseApi<CpcnWechatAddorderBean> baseApi) {
        //服务器接口请求
        RequestParams requestParams = new RequestParams();
        requestParams.setPath("/pay-center/cpcnWechat/beginPayment");
        requestParams.put("orderId", orderId);
        requestParams.put("couponId", couponId);
        requestParams.put("clientIp", clientIp);
        requestParams.put("payType", "微信");
        new StringFetch().post(requestParams).execute(baseApi);
    }


    /**
     * Shares the path of addOrderCpcnWechat; only payType and the result type differ.
     */
    public static void addOrderCpcnAliPay(String orderId,String couponId,String clientIp, BaseApi<CpcnAlipayAddorderBean> baseApi) {
        //服务器接口请求
        RequestParams requestParams = new RequestParams();
        requestParams.setPath("/pay-center/cpcnWechat/beginPayment");
        requestParams.put("orderId", orderId);
        requestParams.put("couponId", couponId);
        requestParams.put("clientIp", clientIp);
        requestParams.put("payType", "支付宝");
        new StringFetch().post(requestParams).execute(baseApi);
    }

    /**
     * Shares the path of addOrderCpcnWechat; only payType and the result type differ.
     */
    public static void addOrderCpcnUPPay(String orderId,String couponId,String clientIp, BaseApi<CpcnUPPayAddorderBean> baseApi) {
        //服务器接口请求
        RequestParams requestParams = new RequestParams();
        requestParams.setPath("/pay-center/cpcnWechat/beginPayment");
        requestParams.put("orderId", orderId);
        requestParams.put("couponId", couponId);
        requestParams.put("clientIp", clientIp);
        requestParams.put("payType", "银联");
        new StringFetch().post(requestParams).execute(baseApi);
    }

    /**
     * Unlike the other channel calls, this one calls baseApi.showLoading before building the
     * request.
     */
    public static void addOrderCCBWallet(String orderId,String couponId, BaseApi<String> baseApi) {
        //服务器接口请求
        baseApi.showLoading();
        RequestParams requestParams = new RequestParams();
        requestParams.setPath("/pay-center/ccbWallet/beginPayment");
        requestParams.put("platform", "android");
        requestParams.put("orderId", orderId);
        requestParams.put("subject", "贵州通会员钱包代扣开通");

        requestParams.put("couponId", couponId);
        new StringFetch().post(requestParams).execute(baseApi);
    }

    /**
     * Unbinds a card identified by userIdentity, organCode and accountNumber, encrypted like the
     * other card calls.
     */
    public static void unbindBankCard(String userIdentity,String organCode,String accountNumber,
                                      BaseApi<Object> body) {
        RequestParams requestParams = new RequestParams();
        requestParams.setPath("/pay-center/cpcn/unBindBankCard");
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userIdentity",userIdentity);
        jsonObject.addProperty("organCode",organCode);
        jsonObject.addProperty("accountNumber",accountNumber);
        String result = Base64.encode(jsonObject.toString().getBytes());
        result = DataSecurityUtil.encryption(result);
        requestParams.putAll(GsonUtil.getInstance().toHashMap(result));
        new StringFetch().post(requestParams).execute(body);
    }

    /**
     * Confirms a payment with the SMS code; the Base64 JSON is passed to
     * DataSecurityUtil.encryptionPhone, which also takes the mobile number, instead of encryption,
     * and mobile itself is not put into the JSON.
     */
    public static void confirmPay(String sMSValidationCode,String orderNo,
                                                    String mobile,
                                                    BaseApi<Object> body) {
        RequestParams requestParams = new RequestParams();
        requestParams.setPath("/pay-center/cpcn/validateMsgForPay");

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("sMSValidationCode",sMSValidationCode);
        jsonObject.addProperty("orderNo",orderNo);
        String orginStr = Base64.encode(jsonObject.toString().getBytes());
        // Starts empty so it is defined after the catch; a JSONException is only printed and the
        // request is sent anyway.
        String  result = "";
        try
        {
            result = DataSecurityUtil.encryptionPhone(orginStr,mobile);

        }catch (JSONException ex){
            ex.printStackTrace();
        }

        requestParams.putAll(GsonUtil.getInstance().toHashMap(result));
        new StringFetch().post(requestParams).execute(body);
    }

    /**
     * Like baseRequest, but parses the response into BaseResp and calls success only when its code
     * is the string 200; any other code passes the server message to error, and a null parse
     * result reports a fixed data-error text.
     */
    public static void commonRequest(String url, String params, final BaseRequestCallback<BaseResp> callBack) {
        OkHttpUtils
                .postString()
                .url(url)
                .content(params)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.e(e.getMessage());
                        callBack.error(e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.d(response);

                        BaseResp baseResp = GsonTransUtils.transToBean(response, BaseResp.class);
                        if (null != baseResp) {
                            if (baseResp.getCode().equals("200")) {
                                callBack.success(baseResp);
                            } else {
                                // Prefixing an empty string turns a null message into the text
                                // null instead of passing null to error.
                                callBack.error("" + baseResp.getMsg());
                            }
                        }else{
                            LogUtil.e("数据错误~");
                            callBack.error("数据错误~");
                        }
                    }
                });
    }

    /**
     * Returns a JSON string with oderMsg as method, data unchanged, and a sign that is the
     * upper-case MD5 of data followed by BaseConstant.SECRET_KEY, so any change to data changes
     * the sign.
     */
    public static String getRequestStr(String oderMsg, String data) {

        RequestBean requestBean = new RequestBean();
        String token = DataUtil.md5ToUpperCase(data + BaseConstant.SECRET_KEY);
        requestBean.setMethod(oderMsg);
        requestBean.setData(data);
        requestBean.setSign(token);
        return GsonTransUtils.transToJsonStr(requestBean).toString();

    }

    /**
     * 获取优惠券
     *
     * @param oderInfo
     * @param version
     */
    public static void getDiscountCoupon(OderInfo oderInfo, String version, BaseApi<List<DiscountCouponBean.DatasBean>> baseApi) {
        // Configures baseApi before sending: no loading indicator, silenced toasts and encryption
        // switched on.
        baseApi.setLoading(false);
        baseApi.silenceToast(true);
        baseApi.encrypt(true);
        RequestParams requestParams = new RequestParams();
        requestParams.setPath("/AccountCenterService/cardbag/prepay");
        // Same city rule as addOrderWeixin, except that outside that city organCode still falls
        // back to CoreApp.appId.
        if (CoreCity.getCityCode().equals("522601")){
            requestParams.put("appId", "52100000");
            requestParams.put("organCode", "52100000");
            requestParams.put("orgCode", "52100000");
        }else{
            requestParams.put("organCode", CoreApp.appId);
        }

        // Maps bizType to a coupon type: 100 or 101 give 1, 200 gives 2, 301 gives 3 and any other
        // value gives 0; for example bizType 300 gives 0.
        if (oderInfo.getBizType() == 101||oderInfo.getBizType() == 100) {
            requestParams.put("type", 1);
        } else if (oderInfo.getBizType() == 301) {
            requestParams.put("type", 3);
        } else if (oderInfo.getBizType() == 200) {
            requestParams.put("type", 2);
        } else {
            requestParams.put("type", 0);
        }
        // userName and sellerNo come from the order, while cityId and userId come from CoreCity
        // and CoreUser.
        requestParams.put("userName", oderInfo.getUserId());
        requestParams.put("sellerNo", oderInfo.getSellerNo());
        requestParams.put("version", version);
        requestParams.put("cityId", CoreCity.getCityCode());
        requestParams.put("userId", CoreUser.getUserId());
        new StringFetch().post(requestParams).execute(baseApi);
    }

    /**
     * 使用 ，未使用 优惠券
     * @param cardId
     */

    @Deprecated
    public static void changeDiscountCouponState(OderInfo order,String cardId, BaseApi<Object> baseApi) {
        // Only the loading indicator is turned off here; toast and encryption flags are left as
        // baseApi has them.
        baseApi.setLoading(false);
        RequestParams requestParams = new RequestParams();
        requestParams.setPath("/AccountCenterService/cardbag/prepaystate");
        requestParams.put("organCode", CoreApp.appId);
        requestParams.put("userName", order.getUserId());
        requestParams.put("cardId", cardId);
        requestParams.put("orderId", order.getOderId());
        // Sends the price in hundredths: BigDecimal of the price times 100, so 12.34 becomes
        // 1234.0, sent as a double.
        BigDecimal text = new BigDecimal(order.getPrice());
        requestParams.put("price", text.multiply(new BigDecimal("100")).doubleValue() );
        requestParams.put("ostype", "0");
        new StringFetch().post(requestParams).execute(baseApi);
    }

    /**
     * 钱包支付
     * @param oderInfo
     * @param password
     * @param randomKey
     */
    public static void walletPay(OderInfo oderInfo, String password, String randomKey, BaseApi<WalletPayBean.ResultsBean> baseApi) {
        // Fixed payType 17; total_fee is the order price as is, not converted to hundredths, and
        // the password and randomKey are sent as passed.
        baseApi.setLoading(false);
        RequestParams requestParams = new RequestParams();
        requestParams.setPath("/pay-center/lianlian/wxunifiedorder");
        requestParams.put("organCode", CoreApp.appId);
        requestParams.put("payType", "17");
        requestParams.put("total_fee", oderInfo.getPrice());
        requestParams.put("orderId", oderInfo.getOderId());
        requestParams.put("password", password);
        requestParams.put("randomKey", randomKey);
        new StringFetch().post(requestParams).execute(baseApi);

    }

    /**
     * 获取密钥
     */
    public static void getRandom(OderInfo oderInfo, BaseApi<RandomBean.ResultsBean> baseApi) {
        // Besides userIdentity and the fixed channel flag, sends the app's package name and its
        // display label.
        baseApi.setLoading(false);
        RequestParams requestParams = new RequestParams();
        requestParams.setPath("/pay-center/lianlian/getRandom4App");
        requestParams.put("userIdentity", oderInfo.getUserIdentity());
        requestParams.put("flagChnl", "ANDROID");
        String appName;
        // The label is looked up through the package's labelRes; if the package lookup fails,
        // appName falls back to an empty string.
        try {
            PackageManager packageManager = BaseApplication.getContext().getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(BaseApplication.getContext().getPackageName(), 0);
            int labelRes = packageInfo.applicationInfo.labelRes;
            appName = BaseApplication.getContext().getResources().getString(labelRes);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            appName = "";
        }
        requestParams.put("pkgName", BaseApplication.getContext().getPackageName());
        requestParams.put("appName", appName);
        new StringFetch().post(requestParams).execute(baseApi);
    }


    /**
     * Parameter names do not match the keys: randomKey goes under Token, password under verifyCode
     * and pwdToken under txnSeqno.
     */
    public static void walletSMS(OderInfo oderInfo, String randomKey, String password, String pwdToken, BaseApi<WalletSMSBean.ResultBean> baseApi) {
        baseApi.setLoading(false);
        RequestParams requestParams = new RequestParams();
        requestParams.setPath("/pay-center/lianlian/validationSms");
        requestParams.put("payerType", "MERCHANT");
        requestParams.put("userIdentity", oderInfo.getUserIdentity());
        // Converts the price to hundredths as an int: 12.34 gives 1234, and intValue drops any
        // remaining fraction, so 12.345 gives 1234.
        BigDecimal text = new BigDecimal(oderInfo.getPrice());
        requestParams.put("totalAmount", text.multiply(new BigDecimal("100")).intValue());
        requestParams.put("Token", randomKey);
        requestParams.put("verifyCode", password);
        requestParams.put("txnSeqno", pwdToken);
        new StringFetch().post(requestParams).execute(baseApi);
    }


    /**
     * Uses CloudCardFetch rather than StringFetch and turns off business-error toasts on baseApi;
     * acctType is fixed to 0 and userNo comes from CoreUser.
     */
    public static void queryRechargeMoneyOverLimit(String payMoney, BaseApi baseApi){
        baseApi.showBusinessErrToast(false);
        RequestParams requestParams = new RequestParams();
        requestParams.setPath("/CloudCardCore/appService/isBalanceOverLimit");
        requestParams.put("payMoney", payMoney);
        requestParams.put("userNo", CoreUser.getUserId());
        requestParams.put("acctType", "0");
        new CloudCardFetch().post(requestParams).execute(baseApi);
    }
}
