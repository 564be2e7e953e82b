package com.draledor.xike.core.utils;

import android.text.TextUtils;

import com.draledor.xike.core.base.BaseRequestCallback;
import com.draledor.xike.core.bean.JSMessage;
import com.draledor.xike.core.config.MsgIntent;
import com.draledor.xike.core.http.HttpRequest;
import com.draledor.xike.core.http.UrlSum;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The JZLC query of an H5 page: posts the page's token to UrlSum.JZLCURL and hands the answer
 * back to the page as JSMessage GETJZLCRESULT (the hosting page calls the JZLCcallback).
 */
public class JZLCUtils {

    public static void startRequestJZLC(String token) {
        if (TextUtils.isEmpty(UrlSum.JZLCURL)) {
            LogUtil.e("JZLCUtils: no JZLCURL configured");
            return;
        }
        JSONObject body = new JSONObject();
        try {
            body.put("token", token);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpRequest.postRequest(UrlSum.JZLCURL, body.toString(), new BaseRequestCallback<String>() {
            @Override
            public void success(String data) {
                EventBus.getDefault().post(new JSMessage(MsgIntent.GETJZLCRESULT, data));
            }

            @Override
            public void error(String message) {
                LogUtil.e("JZLCUtils request failed: " + message);
                ToastUtils.showShort("网络异常，请稍后重试");
            }
        });
    }
}
