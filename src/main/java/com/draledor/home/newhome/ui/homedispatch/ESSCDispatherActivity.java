/*
 * Fetches a signature from the server and launches the ESSC SDK with it, registering this activity
 * as the SDK's result listener. Results come back as JSON in onESSCResult, where the action type
 * decides whether info is saved to the server. The activity calls finish at once and shows no
 * screen, working only through the callbacks.
 */
package com.draledor.home.newhome.ui.homedispatch;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.draledor.home.bean.EsscSignBean;
import com.draledor.home.http.HomeHttpRequest;
import com.draledor.home.newhome.bean.MoudleBean;
import com.draledor.xike.core.base.BaseResultBean;
import com.draledor.xike.core.utils.GsonTransUtils;
import com.draledor.xike.network.callback.JsonResponseCallback;
import com.draledor.xike.network.httperror.HttpError;

import essclib.pingan.ai.request.biap.Biap;

import hc.mhis.paic.com.essclibrary.EsscSDK;
import hc.mhis.paic.com.essclibrary.listener.ESSCCallBack;

public class ESSCDispatherActivity extends AppCompatActivity implements ESSCCallBack {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Closes this invisible activity early; the sign request and SDK start still run because
        // the callbacks hold a reference to it.
        finish();
        init();
    }

    private void init() {
        HomeHttpRequest.getSign(new JsonResponseCallback<EsscSignBean>() {
            @Override
            public void onSuccess(EsscSignBean response) {
                // A null signature response does not start the SDK, and nothing else happens.
                if (response != null) {
                    // The SDK URL is the Biap main URL followed by "?" and the returned sign
                    // string.
                    EsscSDK.getInstance().startSdk(ESSCDispatherActivity.this, Biap.getInstance().getMainUrl() + "?" + response.getSign(), ESSCDispatherActivity.this);
                }
            }

            @Override
            public void onFailure(HttpError httpError, Throwable error) {
                super.onFailure(httpError, error);
            }
        });
    }

    @Override
    public void onESSCResult(String s) {
        try {
            Log.e("LEOLEO", "" + s);
            MoudleBean bean = GsonTransUtils.transToBean(s, MoudleBean.class);
            if (bean != null && !TextUtils.isEmpty(bean.getActionType())) {
                // "003" saves with a null bean.
                if (bean.getActionType().equals("003")) {
                    saveInfo(null);
                } else if (bean.getActionType().equals("006")) {
                    // "006" sends the parsed result bean to the server.
                    saveInfo(bean);
                } else if (bean.getActionType().equals("007") || bean.getActionType().equals("008")) {
                    // 这两种结果不做处理
                } else {
                    // "111" finishes the activity; any other code is ignored.
                    if (bean.getActionType().equals("111")) {
                        finish();
                    }
                }
            }


        } catch (Exception e) {
            finish();
        }

    }

    /**
     * Sends the bean, or null, to the server; the response is not used.
     */
    private void saveInfo(MoudleBean moudleBean) {
        HomeHttpRequest.saveEsscInfo(moudleBean, new JsonResponseCallback<BaseResultBean>() {
            @Override
            public void onSuccess(BaseResultBean response) {

            }
        });
    }


}
