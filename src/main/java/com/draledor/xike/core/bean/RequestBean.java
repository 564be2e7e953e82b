/*
 * Builds the common envelope for an API request. The constructor fills the app id, key, UTF-8
 * charset, JSON format, MD5 sign type, empty apiVersion, app version and a timestamp. Callers then
 * set method, data and sign. The getters for method, sign, timestamp and version return "" for
 * null; data and apiVersion are returned as stored.
 */
package com.draledor.xike.core.bean;

import com.draledor.xike.core.base.BaseApplication;
import com.draledor.xike.core.config.CoreBuildConfig;
import com.draledor.xike.core.http.UrlSum;
import com.draledor.xike.core.utils.CommUtils;

public class RequestBean {

    public static final String API_VERSION_2_1 = "2.1";
    private String charSet;
    private String format;
    private String sign;//签名
    private String signType;
    private String timestamp;
    private String apiVersion;
    private String appId;
    private String appKey;
    private String data;
    private String version;
    private String method;

    /**
     * The timestamp is taken here, at construction, so a request built long before it is sent
     * carries that earlier time unless setTimestamp is called.
     */
    public RequestBean(){
        appId = CoreBuildConfig.APP_ID;
        appKey = UrlSum.getKey();
        charSet = "UTF-8";
        format = "JSON";
        signType = "MD5";
        apiVersion = "";
        // Reads the version through BaseApplication.getContext(), so construction depends on that
        // context being available.
        version = CommUtils.getAPPVersin(BaseApplication.getContext());
        timestamp = CommUtils.getCurrentWholeDateEx();
    }

    public String getMethod() {
        return method == null ? "" : method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getSign() {
        return sign == null ? "" : sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getTimestamp() {
        return timestamp == null ? "" : timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getVersion() {
        return version == null ? "" : version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Not set by the constructor, so it is null until setData is called.
     */
    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getApiVersion() {
        return apiVersion;
    }

    public void setApiVersion(String apiVersion) {
        this.apiVersion = apiVersion;
    }
}
