/*
 * Builds the home module's backend requests and reports each result through a caller-supplied
 * callback, using two styles. The BaseApi methods fill RequestParams with a path and fields and
 * post them through StringFetch. The BaseRequestCallback methods build their bodies by hand. Most
 * of these wrap JSON with the inherited getRequestStr under a method name, post it to UrlSum.MAIN
 * with OkHttpUtils and decode the reply with GsonTransUtils. Each StringCallback applies its own
 * success check to the decoded bean and sends any other outcome to callback.error. Every method is
 * static, and values such as city, organisation and user ID are read when the call is made.
 */
package com.draledor.home.http;

import com.draledor.home.bean.AnnouncementBean;
import com.draledor.home.bean.AppListBean;
import com.draledor.home.bean.AppTypeBean;
import com.draledor.home.bean.ChangeHomeBean;
import com.draledor.home.bean.EsscSignBean;
import com.draledor.home.bean.FAQSearchBean;
import com.draledor.home.bean.HJCBean;
import com.draledor.home.bean.ReadingBean;
import com.draledor.home.bean.WeatherBean;
import com.draledor.home.newhome.bean.MoudleBean;
import com.draledor.xike.core.base.BaseRequestCallback;
import com.draledor.xike.core.base.BaseResultBean;
import com.draledor.xike.core.bean.CitysBean;
import com.draledor.xike.core.config.CoreBuildConfig;
import com.draledor.xike.core.constant.BaseConstant;
import com.draledor.xike.core.http.HttpRequest;
import com.draledor.xike.core.http.HttpsUtil;
import com.draledor.xike.core.http.UrlSum;
import com.draledor.xike.core.utils.GsonTransUtils;
import com.draledor.xike.core.utils.LogUtil;
import com.draledor.xike.core.utils.MD5;
import com.draledor.xike.core.utils.Sha;
import com.draledor.xike.core.utils.SharedPreferencesUtil;
import com.draledor.xike.core.utils.UserInfoUtils;
import com.draledor.xike.network.BaseApi;
import com.draledor.xike.network.params.RequestParams;
import com.draledor.xike.network.request.StringFetch;
import com.draledor.xike.newcore.datapersist.CoreCity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.List;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends HttpRequest for the inherited getRequestStr; every member is static, so the class is
 * never instantiated here.
 */
public class HomeHttpRequest extends HttpRequest {


    /**
     * 获取主页公告
     * @param baseApi
     */
    public static void getMainWarnNotice(BaseApi<String> baseApi) {
        // Both settings are written onto the caller's BaseApi instance itself before the post, so
        // they stay on that object for any later use.
        baseApi.setLoading(false);
        baseApi.silenceToast(true);
        RequestParams params=new RequestParams();
        params.setPath("ApplicationCenterService/appMessageNotice/getAppMessageNotice");
        params.put("mobileType","0");
        params.put("noticeType","1");
        new StringFetch().post(params).execute(baseApi);
    }
    /**
     * 获取主页数据
     *
     * @param oranCode
     * @param callback
     */
    public static void getHomeApps(String oranCode, String cityCode, BaseApi<List<AppTypeBean>> callback) {
        // The city code goes out as ccAppScopeCity and the organisation code as ccCardAppOrgId.
        RequestParams params=new RequestParams();
        params.setPath("/ApplicationCenterService/app/getOrganCityApps");
        params.put("ccCardAppOrgId",oranCode);
        params.put("ccAppScopeCity",cityCode);
        new StringFetch().post(params)
                .execute(callback);
    }

    /**
     * 获取应用中心数据
     *
     * @param oranCode
     * @param axcUserId
     * @param callback
     */
    public static void getUserHomeApps(String oranCode, String axcUserId, String cityCode, BaseApi<List<AppListBean>> callback) {
        RequestParams params=new RequestParams();
        params.setPath("/ApplicationCenterService/ccCardApp/getUserCommonApps");
        params.put("ccCardAppOrgId",oranCode);
        // The card ID is the same fixed value on every call rather than one taken from a
        // parameter.
        params.put("ccCardAppCardId","1d1e6c9e73654d558288382cf05c8930");
        params.put("ccAppUserId",axcUserId);
        new StringFetch().post(params)
                .execute(callback);
    }

    /**
     * 修改个人的主页应用
     *
     * @param userId
     * @param appList
     * @param orgId
     * @param cityId
     * @param callback
     */
    public static void changeHomeAPP(String userId, List<String> appList, String orgId, String cityId, final BaseRequestCallback<String> callback) {
        try {
            // Copies the four arguments into ChangeHomeBean, whose JSON form is wrapped by
            // getRequestStr under the method name "app.common.update".
            ChangeHomeBean bean = new ChangeHomeBean();
            bean.setUserId(userId);
            bean.setAppList(appList);
            bean.setOrgId(orgId);
            bean.setCityId(cityId);
            final String requestStr = HttpRequest.getRequestStr("app.common.update", GsonTransUtils.transToJsonStr(bean).toString());
            OkHttpUtils.postString().url(UrlSum.MAIN).content(requestStr)
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    LogUtil.e(e.getMessage() + "");
                    // Appending "" turns a null exception message into the text "null", so
                    // callback.error always receives a non-null string.
                    callback.error(e.getMessage() + "");
                }

                @Override
                public void onResponse(String response, int id) {
                    LogUtil.d(response);
                    // Success passes only getSubMsg on. A reply that fails to parse, or whose
                    // requestSuccess is false, gets the fixed error text instead.
                    BaseResultBean baseResultBean = GsonTransUtils.transToBean(response, BaseResultBean.class);
                    if (baseResultBean != null && baseResultBean.requestSuccess()) {
                        callback.success(baseResultBean.getSubMsg());
                    } else {
                        callback.error("请求异常");
                    }
                }
            });

        } catch (Exception e) {
            // An exception while building the request is only logged; the callback then receives
            // neither success nor error.
            LogUtil.e(e.getMessage());
        }
    }

    /**
     * 获取机构的城市卡列表
     *
     * @param ORG_CODE
     * @param callback
     */
    public static void getHomeCitys(String ORG_CODE,  BaseApi<List<CitysBean.CityInfoBean>> callback) {
        RequestParams params=new RequestParams();
        params.setPath("/ApplicationCenterService/ccCardApp/getOrgCards");
        params.put("ccCardAppOrgId",ORG_CODE);
        new StringFetch().post(params)
                .execute(callback);
    }

    /**
     * 获取公告
     *
     * @param callback
     */
    public static void getAnnouncement(final BaseRequestCallback<List<AnnouncementBean.AnnouncementInfo>> callback) {
        try {
            // Organisation and city codes are read from CoreCity at call time, so the notices
            // follow whichever city is current.
            JSONObject paramsJson = new JSONObject();
            paramsJson.put("orgCode", CoreCity.getCityOrgCode());
            paramsJson.put("mobileType", "0");
            paramsJson.put("ownerCity", CoreCity.getCityCode());


            final String requestStr = getRequestStr("active.notice.query", paramsJson.toString());
            OkHttpUtils.postString().url(UrlSum.MAIN).content(requestStr)
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    LogUtil.e(e.getMessage());
                    callback.error(e.getMessage() + "");
                }

                @Override
                public void onResponse(String response, int id) {
                    AnnouncementBean announcementBean = GsonTransUtils.transToBean(response, AnnouncementBean.class);
                    LogUtil.d(announcementBean + "");
                    // Success needs a parsed bean, requestSuccess true and a non-null list; an
                    // empty list still counts as success, for example zero notices reach
                    // callback.success as an empty list.
                    if (announcementBean != null && announcementBean.requestSuccess()) {
                        if (announcementBean.getDatas() != null) {
                            callback.success(announcementBean.getDatas());
                        } else {
                            callback.error("请求异常");
                        }
                    } else {
                        callback.error("请求异常");
                    }
                }
            });

        } catch (Exception e) {
            // As in changeHomeAPP, a failure here leaves the callback uncalled.
            LogUtil.e(e.getMessage() + "");
        }
    }

    /**
     * 获取阅读信息
     *
     * @param callback
     */
    public static void getReadingInfo(final BaseRequestCallback<ReadingBean> callback) {
        try {
            // Unlike the MAIN calls, this body is not wrapped by getRequestStr: it is {"prisvo":
            // params, "sign": ...} posted to UrlSum.READINGURL.
            JSONObject params = new JSONObject();
            params.put("userid", UserInfoUtils.getUserID());
            params.put("channel", CoreBuildConfig.READING_CHANNEL);
            JSONObject paramsJson = new JSONObject();
            paramsJson.put("prisvo", params);
            // The sign is the MD5 of params' JSON text, exactly as toString produces it, with the
            // secret key appended, so the same object is both signed and sent.
            paramsJson.put("sign", MD5.MD5(params.toString() + BaseConstant.Companion.getSECRET_KEY()));
            OkHttpUtils.postString().url(UrlSum.READINGURL).content(paramsJson.toString())
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    callback.error(e.getMessage() + "");
                }

                @Override
                public void onResponse(String response, int id) {
                    LogUtil.d(response.toString());
                    ReadingBean readingBean = GsonTransUtils.transToBean(response, ReadingBean.class);
                    // A null bean gets the fixed error text. State "0" counts as success, and any
                    // other state passes the bean's own error text to the caller.
                    if (readingBean == null) {
                        callback.error("请求异常");
                    } else if ("0".equals(readingBean.getState())) {
                        callback.success(readingBean);
                    } else {
                        callback.error(readingBean.getError());
                    }
                }
            });
        } catch (JSONException e) {
            // Only a JSONException from building the body is caught, and it is printed without
            // calling the callback.
            e.printStackTrace();
        }
    }

    /**
     * 获取HJC Token
     */
    public static void getHJCToken(final BaseRequestCallback<String> callback) {
        // The setting citytong.hjc points it at another address (the backend stand-in's).
        String url = System.getProperty("citytong.hjc", "https://qiuapi.meitulv.com/oauth");
        // The form carries the user ID as PNUM and a fixed QIUCODE value.
        FormBody body = new FormBody.Builder()
                .add("PNUM", UserInfoUtils.getUserID())
                .add("QIUCODE", "YOUR_QIUCODE")
                .build();
        String signature = null;
        try {
            // Takes the SHA-1 string of the fixed key followed by the user ID and keeps characters
            // 2 through 33, 32 in all, as the SINGS header value.
            signature = Sha.getSha1("YOUR_HJC_SIGN_KEY" + UserInfoUtils.getUserID()).substring(2, 34);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .addHeader("SINGS", signature)
                .build();
        // HttpsUtil receives both the URL and the prebuilt request, and its string result is
        // inspected below.
        HttpsUtil.getONetWorkString(url, request, new BaseRequestCallback<String>() {
            @Override
            public void error(String message) {
                callback.error(message);
            }

            @Override
            public void success(String result) {
                HJCBean hjcBean = GsonTransUtils.transToBean(result, HJCBean.class);
                // The token is stored in shared preferences under the HJCTOKEN key only when
                // result is 1, but the caller gets the raw response through success in every case,
                // including result 0.
                if (hjcBean != null && hjcBean.getResult() == 1) {
                    SharedPreferencesUtil.getInstance().putData(BaseConstant.Companion.getHJCTOKEN(), hjcBean.getToken());
                }
                callback.success(result);
            }
        });
    }

    /**
     * 搜索常见问题
     */
    public static void getSearchFaq(String organCode, String areaCode, String userInput, final BaseRequestCallback<FAQSearchBean> callback) {
        JSONObject paramsJson = new JSONObject();
        try {
            paramsJson.put("organCode", organCode);
            paramsJson.put("areaCode", areaCode);
            paramsJson.put("userInput", userInput);
            // Wraps the three search fields under the method name "customer.faq.search".
            final String requestStr = getRequestStr("customer.faq.search", paramsJson.toString());
            OkHttpUtils.postString().url(UrlSum.MAIN).content(requestStr)
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    LogUtil.e(e.getMessage() + "");
                    callback.error(e.getMessage() + "");
                }

                @Override
                public void onResponse(String response, int id) {
                    LogUtil.d(response);
                    FAQSearchBean faqSearchBean = GsonTransUtils.transToBean(response, FAQSearchBean.class);
                    // The whole decoded bean goes to success when requestSuccess holds; otherwise
                    // the fixed error text is sent.
                    if (faqSearchBean != null && faqSearchBean.requestSuccess()) {
                        callback.success(faqSearchBean);
                    } else {
                        callback.error("请求异常");
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取来看token
     *
     * @param callback
     */
    public static void getLaiKanToken(final BaseRequestCallback<String> callback) {
        // A GET with os, channel and uid query parameters; the response is passed to success
        // unparsed, so any reply that reaches onResponse counts as success.
        OkHttpUtils.get()
                .addParams("os", "android")
                .addParams("channel", "bdt")
                .addParams("uid", UserInfoUtils.getUserID())
                .url(CoreBuildConfig.LAIKANURL + "/motie/getToken")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.error(e.getMessage() + "");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.d(response);
                        callback.success(response);
                    }
                });
    }

    /**
     * Fires a GET carrying only the user ID. Errors are ignored, the response is only logged, and
     * the caller gets no result.
     */
    public static void setLaiKanState() {
        OkHttpUtils.get()
                .addParams("uid", UserInfoUtils.getUserID())
                .url(CoreBuildConfig.LAIKANURL + "/motie/updateLoaded")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.d(response);
                    }
                });
    }


    public static void getWeather(String cityNo, final BaseRequestCallback<WeatherBean> callback) {
    }

    /**
     * 获取electronic_sign_signature签约code
     *
     * @param baseApi
     */
    public static void getSign(BaseApi<EsscSignBean> baseApi) {
        // Turns encryption on for the caller's BaseApi instance before posting the user ID.
        baseApi.encrypt(true);
        RequestParams params=new RequestParams();
        params.setPath("/intermediation/essc/sign");
        params.put("userId", UserInfoUtils.getUserID());
        new StringFetch().post(params).execute(baseApi);
    }
    /**
     * 保存essc用户信息
     *
     * @param baseApi
     */
    public static void saveEsscInfo(MoudleBean  moudleBean,BaseApi<BaseResultBean> baseApi) {
        // Also sets encryption on the caller's BaseApi, which keeps that setting afterwards.
        baseApi.encrypt(true);
        RequestParams params=new RequestParams();
        params.setPath("/intermediation/essc/saveUserInfo");
        params.put("userId", UserInfoUtils.getUserID());
        // With a null bean only userId is sent. Otherwise each field goes under the name of its
        // getter, for example getAab301 becomes "aab301".
        if (moudleBean!=null){
            params.put("token", moudleBean.getToken());
            params.put("actionType", moudleBean.getActionType());
            params.put("aab301", moudleBean.getAab301());
            params.put("aac002", moudleBean.getAac002());
            params.put("aac003", moudleBean.getAac003());
            params.put("signNo", moudleBean.getSignNo());
            params.put("signLevel", moudleBean.getSignLevel());
            params.put("busiSeq", moudleBean.getBusiSeq());
            params.put("qrcodePay", moudleBean.getQrcodePay());
            params.put("signDate", moudleBean.getSignDate());
            params.put("validDate", moudleBean.getValidDate());
            params.put("result", moudleBean.getResult());
            params.put("timestamp", moudleBean.getTimestamp());
            params.put("schemeContext", moudleBean.getSchemeContext());
        }
        new StringFetch().post(params).execute(baseApi);
    }
}
