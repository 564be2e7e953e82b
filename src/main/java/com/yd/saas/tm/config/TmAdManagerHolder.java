/*
 * Initializes the Tianmu SDK for an app id and turns a loaded Tianmu ad into a JSON material
 * record wrapped as AdMaterial.AdMaterialData. TmMixNativeHandler.init calls init, and sInit is
 * changed only by the SDK's asynchronous init callbacks. Both parseAdMaterialData overloads go
 * through getAdData, which copies the ad's fields into a MaterialUploadData and serializes it with
 * Yson, falling back to an empty string.
 */
package com.yd.saas.tm.config;

import android.content.Context;

import com.tianmu.TianmuSDK;
import com.tianmu.ad.base.BaseAdInfo;
import com.tianmu.ad.error.TianmuError;
import com.tianmu.c.i.a_2;
import com.tianmu.c.i.c;
import com.tianmu.config.TianmuInitConfig;
import com.tianmu.listener.TianmuInitListener;
import com.yd.saas.base.bean.MaterialUploadData;
import com.yd.saas.base.interfaces.AdMaterial;
import com.yd.saas.common.util.ReflectUtils;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.config.utils.OaidUtils;
import com.yd.saas.config.utils.json.Yson;

public class TmAdManagerHolder {

    /**
     * Set true only in onInitFinished and back to false in onInitFailed; until the success
     * callback arrives, a further init call starts the SDK again.
     */
    public static boolean sInit;

    public static void init(Context context, String appid) {
        if (sInit) {
            return;
        }
        TianmuSDK.getInstance().init(context, new TianmuInitConfig.Builder()
                .appId(appid)
                .debug(LogcatUtil.isDebug)
                .agreePrivacyStrategy(true)
                .isCanUseLocation(true)
                .isCanUsePhoneState(true)
                .build(), new TianmuInitListener() {
            @Override
            public void onInitFinished() {
                sInit = true;
            }

            @Override
            public void onInitFailed(TianmuError tianmuError) {
                sInit = false;
                LogcatUtil.d("YdSDK-TM:", tianmuError.getError());
            }
        });
        // Logged as soon as init has been requested, not when it completes, since the outcome
        // arrives later through the listener.
        LogcatUtil.d("YdSDK-TM", "init finish, oaid: " + OaidUtils.getOaid());
    }

    /**
     * Finds the ad by passing names to ReflectUtils.getFieldRecursionValue on object; if object is
     * null or the value found is not a BaseAdInfo, the record carries an empty ad data string.
     */
    public static AdMaterial.AdMaterialData parseAdMaterialData(Object object, String... names) {
        String adData = "";
        if (object != null) {
            Object obj = ReflectUtils.getFieldRecursionValue(object, names);
            if (obj instanceof BaseAdInfo) {
                adData = getAdData((BaseAdInfo) obj);
            }
        }
        // 25 is the same value TmMixNativeHandler declares in its @Advertiser annotation; the
        // version is read from the running Tianmu SDK.
        return AdMaterial.AdMaterialData.create(25, TianmuSDK.getInstance().getSdkVersion(), adData);
    }

    public static AdMaterial.AdMaterialData parseAdMaterialData(BaseAdInfo info) {
        String adData = getAdData(info);
        return AdMaterial.AdMaterialData.create(25, TianmuSDK.getInstance().getSdkVersion(), adData);
    }

    /**
     * Yields "" when either the ad or its getAdData() result is null, so those cases give an empty
     * string rather than null.
     */
    private static String getAdData(BaseAdInfo object) {
        if (object != null) {
            c info = object.getAdData();
            if (info != null) {
                MaterialUploadData materialUploadData = new MaterialUploadData();
                materialUploadData.setTitle(info.getTitle());
                materialUploadData.setDesc(info.getDesc());
                materialUploadData.setImageUrl(info.getImageUrl());
                materialUploadData.setImageUrlList(info.getImageUrlList());
                materialUploadData.setDeepLinkUrl(info.getDeepLinkUrl());
                materialUploadData.setLandingPageUrl(info.getLandingPageUrl());
                materialUploadData.setVideo(info.isVideo());
                materialUploadData.setAppIconUrl(info.getAppIconUrl());
                materialUploadData.setAppName(info.getAppName());
                materialUploadData.setLandscape(info.isLandscape());
                // app details live in the SDK's private field "l"
                Object obj = ReflectUtils.getFieldRecursionValue(info, "l");
                // Any other value here leaves the next five fields unset, while the rest of the
                // record is still serialized.
                if (obj instanceof a_2) {
                    a_2 appInfo = (a_2) obj;
                    materialUploadData.setAppVersion(appInfo.f());
                    materialUploadData.setPublisher(appInfo.a());
                    materialUploadData.setAppPrivacyUrl(appInfo.j());
                    materialUploadData.setAppPermission(appInfo.i());
                    materialUploadData.setAppPackageName(appInfo.b());
                }
                return new Yson().toJson(materialUploadData);
            }
        }
        return "";
    }
}
