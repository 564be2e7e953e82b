/*
 * Routes the push API to Huawei's HMS push service: token setup is delegated to HwMessageConfig
 * with the caller's listener, getToken reads the token that class stores, and topic subscription
 * and turning push off go straight to HmsMessaging. Both HmsMessaging calls are asynchronous; only
 * turnOffPush attaches a listener, and it just logs the outcome.
 */
package com.draledor.push_hw.impl;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.draledor.push_hw.HwMessageConfig;
import com.draledor.xike.core.utils.LogUtil;
import com.draledor.xike.push_hw.IHwPushApi;
import com.huawei.hmf.tasks.OnCompleteListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.push.HmsMessaging;

public class HwPushRouterImpl implements IHwPushApi {
    /**
     * Does nothing; all setup goes through initToken.
     */
    @Override
    public void init(Context context) {
    }

    @Override
    public void initToken(Context context, OnTokenRefreshListener listener) {
        initTokenAuto(context, listener);
    }

    @Override
    public void subscribe(Context context, String topic) {
        // The returned task is not observed, so a failed subscription goes unreported here.
        HmsMessaging.getInstance(context).subscribe(topic);
    }

    @Override
    public void stopPush(Context context) {
        HmsMessaging.getInstance(context).turnOffPush().addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                if (task.isSuccessful()) {
                    LogUtil.e("turnOffPush Complete");
                } else {
                    LogUtil.e("turnOffPush failed: ret=" + task.getException().getMessage());
                }
            }
        });
    }

    @Override
    public String getToken() {
        // Read on each call, so it reflects whatever value HwMessageConfig holds at that moment.
        return HwMessageConfig.Token;
    }

    private void initTokenAuto(Context context, OnTokenRefreshListener listener) {
        HwMessageConfig.init(context,listener);
    }

    private void initTokenManual(Context context, String appId) {
        try {
            String token = HmsInstanceId.getInstance(context).getToken(appId, "HCM");
            Log.i("hwpush", "get token: " + token);
            if(!TextUtils.isEmpty(token)) {

            }
        } catch (ApiException e) {
            e.printStackTrace();
        }
    }
}
