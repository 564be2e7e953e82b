/*
 * Carries one gateway call as nine string fields that a caller fills through setters before the
 * envelope is sent. Because sign covers the envelope's values, set it last; changing a covered
 * field afterwards leaves the sign stale. Fields never set stay null.
 */
package com.draledor.entity;

/**
 * The envelope HceHttpRequest.post sends to the gateway: app key, city, method, serial, time,
 * version, the data string and the sign over them.
 */
public class GatewayReq {

    private String appKey;
    private String cityId;
    private String format;
    private String method;
    private String serial;
    private String timestamp;
    private String version;
    /**
     * The payload travels as one string, so it must already be encoded before setData.
     */
    private String data;
    private String sign;

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getSerial() {
        return serial;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    /**
     * There is no getSign, so outside code can write sign but not read it back.
     */
    public void setSign(String sign) {
        this.sign = sign;
    }
}
