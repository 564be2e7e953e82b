// Stand-in for HMS Core's instance id (com.huawei.hms.aaid.HmsInstanceId), whose SDK no registry serves: getToken
// hands the app's push token, made once and kept; a missing app id is refused as HMS does.
package com.huawei.hms.aaid;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.huawei.hms.common.ApiException;

import java.util.UUID;

public class HmsInstanceId {
    private final Context context;

    private HmsInstanceId(Context context) {
        this.context = context.getApplicationContext();
    }

    public static HmsInstanceId getInstance(Context context) {
        return new HmsInstanceId(context);
    }

    public String getToken(String appId, String scope) throws ApiException {
        if (TextUtils.isEmpty(appId)) {
            throw new ApiException(907135000, "app id is missing");
        }
        SharedPreferences prefs = context.getSharedPreferences("hms", Context.MODE_PRIVATE);
        if (!prefs.contains("token")) {
            prefs.edit().putString("token", UUID.randomUUID().toString().replace("-", "")).putBoolean("on", true).apply();
        }
        return prefs.getString("token", null);
    }
}
