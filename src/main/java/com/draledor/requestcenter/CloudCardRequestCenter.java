/*
 * Sends cloud-card business requests and returns their results through CloudCardCallback. Most
 * business methods pass a command code to cloudCardRequest. It checks the configured base URL and
 * the network, wraps the payload in an encrypted Req, posts it to one endpoint, and parses the
 * reply either as a gateway result or as an encrypted Resp. The bill queries instead post a signed
 * form map through cloudCardMultipartRequest and pass back the raw string. Both reply parsers read
 * the body type from the callback's own class through getType, so those callbacks must directly
 * extend CloudCardCallback with a concrete type argument.
 */
package com.draledor.requestcenter;

import android.text.TextUtils;
import android.util.Log;

import com.draledor.pay.model.ExitRefundcard;
import com.draledor.proto.Content;
import com.draledor.proto.Header;
import com.draledor.proto.Req;
import com.draledor.proto.Resp;
import com.draledor.util.UrlUtil;
import com.draledor.xike.core.base.BaseApplication;
import com.draledor.xike.core.base.BaseRequestCallback;
import com.draledor.xike.core.base.BaseResultBean;
import com.draledor.xike.core.bean.buscard.GateResultBean;
import com.draledor.xike.core.http.HttpRequest;
import com.draledor.xike.core.http.UrlSum;
import com.draledor.xike.core.utils.DataUtil;
import com.draledor.xike.core.utils.GsonTransUtils;
import com.draledor.xike.core.utils.IsNetWork;
import com.draledor.xike.core.utils.LogUtil;
import com.draledor.xike.core.utils.SpUtils;
import com.draledor.xike.core.utils.ToastUtils;
import com.draledor.xike.network.BaseApi;
import com.draledor.xike.network.params.RequestParams;
import com.draledor.xike.network.request.CloudCardFetch;
import com.draledor.xike.network.request.StringFetch;
import com.draledor.xike.newcore.constant.CardConfig;
import com.draledor.xike.newcore.datapersist.CoreUser;
import com.draledor.xike.newcore.utils.gson.GsonUtil;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

//云卡业务模块请求中心
public class CloudCardRequestCenter {
    /**
     * Success marker; analysisNewFrameResponseStr requires both the gateway code and the subCode
     * to equal it.
     */
    public static final String SUCCESS = "0";
    /**
     * Holds the shared instance, which getInstance creates on first use.
     */
    static CloudCardRequestCenter requestCenter;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static CloudCardRequestCenter getInstance() {
        if (requestCenter == null) {
            requestCenter = new CloudCardRequestCenter();
        }
        return requestCenter;
    }
    private CloudCardRequestCenter () {}

    /**
     * Sends command 00030030 with no token and isSimple true, so the reply is parsed as a gateway
     * result rather than an encrypted Resp.
     */
    public void getIsSatisfycredit(String request, CloudCardCallback<Content> cloudCardCallback){
        cloudCardRequest("00030030","",request,cloudCardCallback,true);
    }

    public void isOverdueRefund(String request, CloudCardCallback<Content> cloudCardCallback){
        cloudCardRequest("00030031","",request,cloudCardCallback,true);
    }

    public void closeCreditCard(String request, CloudCardCallback<Content> cloudCardCallback){
        cloudCardRequest("00030032","",request,cloudCardCallback,true);
    }

    /**
     * Reads the token saved under "hcedata"/"hcetoken". If it is empty, the method fails with
     * PARAMS_ERROR before any URL or network check. Otherwise it sends command 00030034 with the
     * token in the header and parses the reply on the encrypted path.
     */
    public void sendRecord(String request, CloudCardCallback<Content> cloudCardCallback){
        Log.i("CloudCardRequestCenter","sendRecord");
        String token = SpUtils.getInstance().getString("hcedata", "hcetoken", "");
        if (TextUtils.isEmpty(token)) {
            cloudCardCallback.onFail(StatusCode.PARAMS_ERROR,"token为空");
            return;
        } else {
            cloudCardRequest("00030034",token,request,cloudCardCallback,false);
        }
    }

    /**
     * Uses the login token from "UserInfo"/"token". Because command 00030033 is sent with a
     * non-empty token, analysisResponseStr stores the returned header imei as the "hcetoken" that
     * sendRecord later reads.
     */
    public void getOfflineCardMsg(String request, String path, CloudCardCallback<Content> cloudCardCallback){
        String token = SpUtils.getInstance().getString("UserInfo", "token", "");
        if (TextUtils.isEmpty(token)) {
            cloudCardCallback.onFail(StatusCode.PARAMS_ERROR,"token为空");
            return;
        } else {
            cloudCardRequest("00030033",token,request,cloudCardCallback,false);
        }
    }

    /**
     * Posts the request straight to CHECKOPENCARD with no Req wrapping and no URL or network
     * checks. The raw reply string goes to a callback that is cast to take String, and errors
     * arrive with an empty code.
     */
    public void checkIsOrderDeal(String request, final CloudCardCallback cloudCardCallback) {
        HttpRequest.postRequest(UrlUtil.CHECKOPENCARD, request, new BaseRequestCallback<String>() {
            @Override
            public void success(String result) {
                ((CloudCardCallback<String>) cloudCardCallback).onSuccess(result);
            }

            @Override
            public void error(String error) {
                cloudCardCallback.onFail("", error);
            }
        });
    }

    public void cancleRefundApply(String request, final CloudCardCallback cloudCardCallback) {
        cloudCardRequest("00030037", "", request, cloudCardCallback, false);
    }

    public void refundApply(String request, final CloudCardCallback cloudCardCallback) {
        cloudCardRequest("00030046", "", request, cloudCardCallback, false);
    }

    /**
     * Uses the same command as getOfflineCardMsg but with an empty token, so the stored "hcetoken"
     * is not updated.
     */
    public void getCertificate(String request, final CloudCardCallback<Content> cloudCardCallback) {
        cloudCardRequest("00030033", "", request, cloudCardCallback, false);
    }

    public void submitRefundApply(String request, final CloudCardCallback cloudCardCallback) {
        cloudCardRequest("00030036", "", request, cloudCardCallback, false);
    }

    public void hasSuccessRefund(String request, final CloudCardCallback cloudCardCallback) {
        cloudCardRequest("00030047", "", request, cloudCardCallback, false);
    }

    /**
     * Posts plain JSON to UrlSum.MAIN and passes back the reply converted to a BaseResultBean.
     */
    public void toVerifyId(String request, final CloudCardCallback<BaseResultBean> cloudCardCallback){
        normalPostReqeust(UrlSum.MAIN,request,cloudCardCallback);
    }

    /**
     * Takes a separate path from the instance methods: no loading indicator, encryption on, and
     * the JSON request flattened into request parameters. It queries ifExistRefundCard through
     * CloudCardFetch, and the result is delivered to the BaseApi.
     */
    public static void hasSuccessRefund(String request, final BaseApi<ExitRefundcard> api) {
        api.setLoading(false);
        api.encrypt(true);
        RequestParams requestParams = new RequestParams();
        requestParams.setPath("/CloudCardCore/appService/ifExistRefundCard");
        requestParams.putAll(GsonUtil.getInstance().toHashMap(request));
        new CloudCardFetch().post(requestParams).execute(api);
    }

    /**
     * Uses the same parameter setup as the static hasSuccessRefund, but calls
     * checkAuthenticationInfo through StringFetch.
     */
    public static void checkUserAuthentication(String request, final BaseApi<Object> api) {
        api.setLoading(false);
        api.encrypt(true);
        RequestParams requestParams = new RequestParams();
        requestParams.setPath("/UserCenterService/user/checkAuthenticationInfo");
        requestParams.putAll(GsonUtil.getInstance().toHashMap(request));
        new StringFetch().post(requestParams).execute(api);
    }

    /**
     * Concatenates the arguments in the order given and returns the lowercase MD5 of the result,
     * so callers must pass values in the order the server expects.
     */
    private String genSign(String... args){
        String temp = DataUtil.concat(args);
        temp = DataUtil.md5ToLowerCase(temp);
        return temp;
    }

    /**
     * Signs the user name followed by the fixed key, then sends the user name as creditUserid
     * together with the sign.
     */
    public void getTotalBills(CloudCardCallback callback){
        String userId = CoreUser.getUserName();
        String secert = "00112233445566778899AABBCCDDEEFF";
        String sign = genSign(userId,secert);

        Map<String,String> params = new HashMap<>();
        params.put("creditUserid",userId);
        params.put("sign",sign);

        cloudCardMultipartRequest("/creditcard/getTotalBills",params, callback);
    }

    /**
     * The sign covers user name, year, month and then the fixed key, in that order. Changing the
     * order or the values changes the signature.
     */
    public void getBillInfos(String year,String month,CloudCardCallback callback){
        String userId = CoreUser.getUserName();
        String secert = "00112233445566778899AABBCCDDEEFF";
        String sign = genSign(userId,year,month,secert);

        Map<String,String> params = new HashMap<>();
        params.put("billUserid",userId);
        params.put("billDateYear",year);
        params.put("billDateMonth",month);
        params.put("sign",sign);

        cloudCardMultipartRequest("/creditcard/getBillInfos",params, callback);
    }

    /**
     * Signs only the user name and the fixed key, and sends the user name under billUserid.
     */
    public void geOvdutBillInfos(CloudCardCallback callback){
        String userId = CoreUser.getUserName();
        String secert = "00112233445566778899AABBCCDDEEFF";
        String sign = genSign(userId,secert);

        Map<String,String> params = new HashMap<>();
        params.put("billUserid",userId);
        params.put("sign",sign);

        cloudCardMultipartRequest("/creditcard/geOvdutBillInfos",params, callback);
    }

    /**
     * Checks run in order: base URL, network, then payload assembly. Each failure calls onFail and
     * returns before anything is posted. If encryption fails, the callback receives EN_DATAS_ERROR
     * from assembleRequestStr and then ASSEMBLE_DATAS_ERROR here.
     */
    public void cloudCardRequest(final String cmd, final String tokenStr, String request, final CloudCardCallback cloudCardCallback, final boolean isSimple) {
        String baseUrl = CardConfig.getInstance().getBaseUrl();
        if (TextUtils.isEmpty(baseUrl)) {
            cloudCardCallback.onFail(StatusCode.REQUEST_URL_ERROR, "请求地址出错！");
            return;
        }
        // Every command-coded call goes to this one endpoint, and the command in the header
        // selects the operation.
        final String urlStr = baseUrl + UrlUtil.oneUrl;
        boolean networkConnected = IsNetWork.isNetworkConnected(BaseApplication.getContext());
        if (!networkConnected) {
            // A missing connection shows a toast as well as reporting NET_ERROR.
            ToastUtils.show("没有网络连接,请检查您的网络！");
            cloudCardCallback.onFail(StatusCode.NET_ERROR, "没有网络连接,请检查您的网络！");
            return;
        }
        final String assembleRequestStr = assembleRequestStr(cmd, tokenStr, request, cloudCardCallback);
        if (assembleRequestStr == null) {
            cloudCardCallback.onFail(StatusCode.ASSEMBLE_DATAS_ERROR, "请求数据出错了！");
            return;
        }
        HttpRequest.postRequest(urlStr, assembleRequestStr, new BaseRequestCallback<String>() {
            @Override
            public void success(String result) {
                LogUtil.d("cloudCardRequest " + cmd + "result: " + result);
                // isSimple chooses the gateway parser; otherwise the encrypted Resp parser runs,
                // which also needs cmd and tokenStr for the "hcetoken" update.
                if (isSimple) {
                    analysisNewFrameResponseStr(result, cloudCardCallback);
                } else
                    analysisResponseStr(cmd, tokenStr, result, cloudCardCallback);
            }

            @Override
            public void error(String error) {
                // Transport errors carry an empty code, which keeps them apart from the StatusCode
                // values.
                cloudCardCallback.onFail("", error);
            }
        });

    }

    /**
     * Skips the base URL and network checks, and reports every transport error as NET_ERROR.
     */
    private void normalPostReqeust(String url,String json,final CloudCardCallback<BaseResultBean> cloudCardCallback){

        HttpRequest.postRequest(url, json, new BaseRequestCallback<String>() {
            @Override
            public void success(String result) {
                BaseResultBean resultBean = GsonTransUtils.transToBean(result,BaseResultBean.class);
                cloudCardCallback.onSuccess(resultBean);
            }

            @Override
            public void error(String error) {
                cloudCardCallback.onFail(StatusCode.NET_ERROR,error);
            }
        });
    }

    /**
     * Builds the target from the base URL plus a path, posts params as a form map, and hands back
     * the raw reply to a callback that is cast to take String.
     */
    private void cloudCardMultipartRequest(String url, Map<String,String> params, final CloudCardCallback cloudCardCallback) {
        String baseUrl = CardConfig.getInstance().getBaseUrl();
        if (TextUtils.isEmpty(baseUrl)) {
            cloudCardCallback.onFail(StatusCode.REQUEST_URL_ERROR, "请求地址出错！");
            return;
        }
        final String urlStr = baseUrl + url;
        boolean networkConnected = IsNetWork.isNetworkConnected(BaseApplication.getContext());
        if (!networkConnected) {
            ToastUtils.show("没有网络连接,请检查您的网络！");
            cloudCardCallback.onFail(StatusCode.NET_ERROR, "没有网络连接,请检查您的网络！");
            return;
        }
        HttpRequest.postMapRequest(urlStr, params,new BaseRequestCallback<String>() {

            @Override
            public void error(String error) {
                cloudCardCallback.onFail("", error);
            }

            @Override
            public void success(String result) {
                LogUtil.d("cloudCardMultipartRequest " + "result: " + result);
                ((CloudCardCallback<String>) cloudCardCallback).onSuccess(result);
            }
        });

    }


    /**
    * 组装请求json
    */
    
    private String assembleRequestStr(String cmd, String tokenStr, String request, final CloudCardCallback cloudCardCallback) {
        // The header carries the command. The token is set as its imei only when non-empty, so
        // calls made with "" send no imei.
        Header head = new Header(cmd);
        if (!TextUtils.isEmpty(tokenStr)) {
            head.setImei(tokenStr);
        }
        Req req = new Req();
        req.setHead(head);
        // enData encrypts the request body into req. When it returns false, the method reports
        // EN_DATAS_ERROR and returns null, and the caller treats null as an assembly failure.
        if (!req.enData(request)) {
            cloudCardCallback.onFail(StatusCode.EN_DATAS_ERROR, "加密数据出错！");
            return null;
        } else {
            String result = GsonTransUtils.transToJsonStr(req);
            return result;

        }
    }

    /**
    * 解析响应,一般异常都使用CloudCardCallback.onFail()处理
    */
    
    private void analysisResponseStr(String cmd, String tokenStr, String responseStr, CloudCardCallback cloudCardCallback) {
        // Parses the response string into a Resp.
        Resp resp = new Resp(responseStr);//解析成java类
        // Only command 00030033 sent with a token saves the returned header imei. For example,
        // getOfflineCardMsg with a stored login token updates "hcetoken", but getCertificate with
        // "" does not.
        if (cmd.equals("00030033")) {
            String imei = resp.getHead().getImei();
            //数据持久化
            if (!TextUtils.isEmpty(tokenStr)) {
                SpUtils.getInstance().save("hcedata", "hcetoken", imei);
            }
        }
        //响应主体数据写入传入泛型类
        Object content = resp.deData(getType(cloudCardCallback));
        if (content == null) {
            cloudCardCallback.onFail(StatusCode.DE_DATAS_ERROR, "请求数据解密解析失败！");
            return;
        }
        //解析成功,返回结果
        cloudCardCallback.onSuccess(content);

    }
    private void analysisNewFrameResponseStr(String response, CloudCardCallback cloudCardCallback) {
        // The gateway reply holds a top-level code/msg pair and a business subCode/subMsg pair.
        GateResultBean gateResultBean = GsonTransUtils.transToBean(response, GateResultBean.class);
        String code = gateResultBean.getCode();
        String subCode = gateResultBean.getSubCode();
        gateResultBean.getData();
        gateResultBean.getDatas();

        // Both levels must equal "0". With code "1", onFail gets "1" and msg. With code "0" and
        // subCode "2", onFail gets "2" and subMsg.
        if (TextUtils.isEmpty(code) || !SUCCESS.equals(code)) {
            cloudCardCallback.onFail(code, gateResultBean.getMsg());
        } else {
            // On success, data is serialized back to JSON and parsed into the callback's type
            // argument, so onSuccess receives a typed object rather than a generic map.
            if (TextUtils.isEmpty(subCode) || !SUCCESS.equals(subCode)) {
                cloudCardCallback.onFail(subCode, gateResultBean.getSubMsg());
            } else {
                //响应成功时回调主体数据
                cloudCardCallback.onSuccess(GsonUtil.getInstance().fromJson(GsonUtil.getInstance().toJson(gateResultBean.getData()), getType(cloudCardCallback)));
            }
        }
    }

    /**
    * 获取泛型实际类型
    */
    
    public Type getType(CloudCardCallback cloudCardCallback) {
        // Reads the generic superclass of the callback's concrete class. The cast succeeds when
        // that class directly extends CloudCardCallback with a type argument; for example, new
        // CloudCardCallback<Content>(){...} yields Content.
        Type superclass = cloudCardCallback.getClass().getGenericSuperclass();
        ParameterizedType parameterizedType = (ParameterizedType) superclass;
        Type[] actualTypeArguments = parameterizedType.getActualTypeArguments();
        return actualTypeArguments[0];
    }

    public void getQrcode() {


    }


    /**
     * Result contract for this request center. onFail receives either a StatusCode value, a server
     * code or subCode, or an empty string for transport errors.
     */
    public abstract static class CloudCardCallback<T> {

        public abstract void onSuccess(T result);
        protected abstract void onFail(String errCode, String errMsg);


    }
}
