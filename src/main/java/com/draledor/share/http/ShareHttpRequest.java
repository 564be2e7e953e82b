/*
 * Asks the backend for the activity share info under the action name "active.activity.query" and
 * reports the parsed ShareInfoBean to the caller. The body holds the city org code, app version,
 * activity type, OS type and show position. It is wrapped by the inherited getRequestStr and
 * posted as JSON to UrlSum.MAIN through OkHttpUtils. The method returns at once, and the result
 * arrives later through the callback's success or error.
 */
package com.draledor.share.http;

import com.draledor.share.bean.ShareInfoBean;
import com.draledor.xike.core.base.BaseApplication;
import com.draledor.xike.core.base.BaseRequestCallback;
import com.draledor.xike.core.http.HttpRequest;
import com.draledor.xike.core.http.UrlSum;
import com.draledor.xike.core.utils.CommUtils;
import com.draledor.xike.core.utils.GsonTransUtils;
import com.draledor.xike.newcore.datapersist.CoreCity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareHttpRequest extends HttpRequest {

    public static void getShareInfo(final BaseRequestCallback<ShareInfoBean> callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("organCode", CoreCity.getCityOrgCode());
            jsonObject.put("version", CommUtils.getAPPVersin(BaseApplication.getContext()));
            // activityType goes out as the JSON string "0", while osType and showPosition are sent
            // as numbers.
            jsonObject.put("activityType", "0");
            jsonObject.put("osType",0 );
            jsonObject.put("showPosition", 1);//活动分享位置


            String json = getRequestStr("active.activity.query", jsonObject.toString());
            OkHttpUtils.postString()
                    .url(UrlSum.MAIN)
                    .content(json)
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, final Exception e, int id) {
                            // Concatenating with "" turns a null exception message into the text
                            // "null" instead of passing null.
                            callback.error("" + e.getMessage());

                        }

                        @Override
                        public void onResponse(String response, int id) {
                            // When parsing gives null, the callback receives an error.
                            ShareInfoBean shareInfoBean = GsonTransUtils.transToBean(response,ShareInfoBean.class);
                            if (shareInfoBean != null) {
                                // A response can parse yet report failure, in which case its
                                // subMsg is forwarded, with a null subMsg becoming "null".
                                if (shareInfoBean.requestSuccess()) {
                                    callback.success(shareInfoBean);
                                } else {
                                    callback.error("" + shareInfoBean.getSubMsg());
                                }
                            } else {
                                callback.error("Unable to parse response");
                            }
                        }
                    });
        } catch (JSONException e) {
            // If the body cannot be built, the exception is only printed and the callback is never
            // called.
            e.printStackTrace();
        }
    }
}
