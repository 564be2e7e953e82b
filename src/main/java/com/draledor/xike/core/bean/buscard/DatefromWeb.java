/*
 * Plain holder for one request handed in from a web page: device imei, salt, algorithm version,
 * encryption flag and key index, handshake, request content and H5 callback name. No value is
 * validated or transformed here, so callers interpret each field themselves.
 */
package com.draledor.xike.core.bean.buscard;

public class DatefromWeb {
    private String imei;//设备imei
    private String salt;//混淆码
    /**
     * algversion is an int, so a missing value reads as 0, unlike the String fields, which stay
     * null.
     */
    private int algversion;//加密算法版本
    /**
     * isEn is a String rather than a boolean, so callers must compare its text. Any value, null
     * included, is stored unchanged.
     */
    private String isEn; //是否需要加密
    private String handshake;//自定义握手连接
    private String keyenum; // 加密索引
    private String content;//请求内容
    private String callBackFunction;//H5回调方法

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getSalt() {
        return salt;
    }

    public void setSalt(String salt) {
        this.salt = salt;
    }

    public int getAlgversion() {
        return algversion;
    }

    public void setAlgversion(int algversion) {
        this.algversion = algversion;
    }

    public String getIsEn() {
        return isEn;
    }

    public void setIsEn(String isEn) {
        this.isEn = isEn;
    }

    public String getHandshake() {
        return handshake;
    }

    public void setHandshake(String handshake) {
        this.handshake = handshake;
    }

    public String getKeyenum() {
        return keyenum;
    }

    public void setKeyenum(String keyenum) {
        this.keyenum = keyenum;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCallBackFunction() {
        return callBackFunction;
    }

    public void setCallBackFunction(String callBackFunction) {
        this.callBackFunction = callBackFunction;
    }

    /**
     * toString prints every field verbatim, including salt, handshake and content.
     */
    @Override
    public String toString() {
        return "DatefromWeb{" +
                "imei='" + imei + '\'' +
                ", salt='" + salt + '\'' +
                ", algversion=" + algversion +
                ", isEn='" + isEn + '\'' +
                ", handshake='" + handshake + '\'' +
                ", keyenum='" + keyenum + '\'' +
                ", content='" + content + '\'' +
                ", callBackFunction='" + callBackFunction + '\'' +
                '}';
    }
}
