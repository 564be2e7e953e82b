/*
 * Static entry points for the special-card backend. Each call builds a RequestParams with a fixed
 * service path, adds its fields and posts it, then hands the parsed reply to the supplied BaseApi
 * observer. Real-name authentication and STS token calls go through StringFetch. Every open,
 * card-info, APDU, load and confirm call goes through SpecialCardFetch, with the caller's map
 * added through putAll. Name and ID number are encrypted before sending, and a helper converts an
 * expiration timestamp to epoch seconds.
 */
package com.draledor.specialcard;

import android.text.TextUtils;

import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.utils.DateUtil;
import com.draledor.specialcard.model.bean.AliStsInfo;
import com.draledor.specialcard.model.bean.ApplyInfo;
import com.draledor.specialcard.model.bean.OpenCardApplyInfo;
import com.draledor.specialcard.model.bean.RealAuthBean;
import com.draledor.specialcard.model.bean.UploadCardInfo;
import com.draledor.specialcard.model.bean.ValidateCardInfo;
import com.draledor.xike.core.config.CoreBuildConfig;
import com.draledor.xike.network.BaseApi;
import com.draledor.xike.network.params.RequestParams;
import com.draledor.xike.network.request.SpecialCardFetch;
import com.draledor.xike.network.request.StringFetch;
import com.draledor.xike.network.util.DesUtil;
import com.draledor.xike.network.util.MD5Util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Map;
import java.util.TimeZone;

public class SpecialCardHttpRequest {

    /**
     * Encrypts input through DesUtil.des3EncodeCBC, keyed by MD5Util's hash of the literal "2.1".
     * Any exception is printed and yields an empty string, so a failed encryption sends an empty
     * field instead of aborting the request.
     */
    private static String encode(String input) {
        try {
            return DesUtil.des3EncodeCBC(MD5Util.MD5Encode("2.1"), input);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Parses a timestamp shaped like yyyy-MM-ddTHH:mm:ss as UTC and returns epoch seconds. Text
     * after the seconds field, such as a trailing Z, is ignored because parse(String) need not
     * consume the whole input.
     */
    public static long getExpirationInGMTFormat(String expiration) {
        try {
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            df.setTimeZone(TimeZone.getTimeZone("UTC"));

            // Dividing by 1000 truncates the milliseconds; for example, 90,500 ms after the epoch
            // gives 90.
            return df.parse(expiration).getTime() / 1000;
        } catch (ParseException e) {
            // Only a ParseException is caught here, and its stack trace is printed only when OSS
            // logging is enabled.
            if (OSSLog.isEnableLog()) {
                e.printStackTrace();
            }
        }

        // Fallback is the OSS DateUtil clock in seconds plus 30. For example, 1,000,000 ms becomes
        // 1000 + 30 = 1030, so an unparseable expiration is treated as expiring half a minute from
        // now.
        return DateUtil.getFixedSkewedTimeMillis() / 1000 + 30;
    }

    /**
     * 实名认证
     *
     * @param dataObserver
     */
    public static void realNameAuth(String trueName, String idCard, String livingData, BaseApi<RealAuthBean> dataObserver) {
        RequestParams requestParams = new RequestParams();
        requestParams.setPath("/UserCenterService/user/faceAuthentication");
        requestParams.put("appId", CoreBuildConfig.APP_ID);
        // Only the name and ID number are encrypted; livingData is sent as given.
        requestParams.put("userName", encode(trueName));
        requestParams.put("idNo", encode(idCard));
        // This literal matches the string that encode hashes for its key.
        requestParams.put("apiVersion", "2.1");
        // livingData is left out entirely when it is null or empty, instead of being sent blank.
        if(!TextUtils.isEmpty(livingData))
            requestParams.put("livingData", livingData);
        new StringFetch().post(requestParams).execute(dataObserver);
    }

    public static void openQuery(Map<String, String> params, BaseApi<OpenCardApplyInfo> dataObserver) {
        RequestParams requestParams = new RequestParams();
        requestParams.setPath("/BusCardRechargeCore/business/special/openQuery");
        requestParams.putAll(params);
        new SpecialCardFetch().post(requestParams).execute(dataObserver);
    }

    public static void openApply(Map<String, String> params, BaseApi<ApplyInfo> dataObserver) {
        RequestParams requestParams = new RequestParams();
        requestParams.setPath("/BusCardRechargeCore/business/special/openApply");
        requestParams.putAll(params);
        new SpecialCardFetch().post(requestParams).execute(dataObserver);
    }

    /**
     * 获取sts token
     */
    public static void getStsToken(BaseApi<AliStsInfo> dataObserver) {
        RequestParams requestParams = new RequestParams();
        // Posts with no fields beyond the path; the observer receives AliStsInfo.
        requestParams.setPath("/UserCenterService/oss/stsToken");
        new StringFetch().post(requestParams).execute(dataObserver);
    }

    public static void getCardInfo(Map<String, String> params, BaseApi<ValidateCardInfo> dataObserver) {
        RequestParams requestParams = new RequestParams();
        requestParams.setPath("/BusCardRechargeCore/business/special/getCardInfo");
        requestParams.putAll(params);
        new SpecialCardFetch().post(requestParams).execute(dataObserver);
    }

    public static void addTradeInfo(Map<String, String> params, BaseApi<String> dataObserver) {
        RequestParams requestParams = new RequestParams();
        requestParams.setPath("/BusCardRechargeCore/business/special/addTradeInfo");
        requestParams.putAll(params);
        new SpecialCardFetch().post(requestParams).execute(dataObserver);
    }

    /**
     * This call and the later load and confirm calls take a raw BaseApi, so the reply type is set
     * by whatever typed observer the caller passes in.
     */
    public static void getReadApdu(Map<String, String> params, BaseApi dataObserver) {
        RequestParams requestParams = new RequestParams();
        requestParams.setPath("/BusCardRechargeCore/business/special/getReadApdu");
        requestParams.putAll(params);
        new SpecialCardFetch().post(requestParams).execute(dataObserver);
    }

    public static void uploadCardInfo(Map<String, String> params, BaseApi<UploadCardInfo> dataObserver) {
        RequestParams requestParams = new RequestParams();
        requestParams.setPath("BusCardRechargeCore/business/special/uploadCardInfo");
        requestParams.putAll(params);
        new SpecialCardFetch().post(requestParams).execute(dataObserver);
    }

    public static void apduDictateForLoad(Map<String, String> params, BaseApi dataObserver) {
        RequestParams requestParams = new RequestParams();
        requestParams.setPath("/BusCardRechargeCore/business/special/apduDictateForLoad");
        requestParams.putAll(params);
        new SpecialCardFetch().post(requestParams).execute(dataObserver);
    }

    public static void confirm(Map<String, String> params, BaseApi dataObserver) {
        RequestParams requestParams = new RequestParams();
        requestParams.setPath("/BusCardRechargeCore/business/special/confirm");
        requestParams.putAll(params);
        new SpecialCardFetch().post(requestParams).execute(dataObserver);
    }

    public static void getSpecialLoad(Map<String, String> params, BaseApi dataObserver) {
        RequestParams requestParams = new RequestParams();
        requestParams.setPath("/BusCardRechargeCore/business/special/getSpecialLoad");
        requestParams.putAll(params);
        new SpecialCardFetch().post(requestParams).execute(dataObserver);
    }

    public static void specialLoadConfirm(Map<String, String> params, BaseApi dataObserver) {
        RequestParams requestParams = new RequestParams();
        requestParams.setPath("/BusCardRechargeCore/business/special/specialLoadConfirm");
        requestParams.putAll(params);
        new SpecialCardFetch().post(requestParams).execute(dataObserver);
    }

}
