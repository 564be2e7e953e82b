/*
 * JSON deserialisation fills these string fields, and genPayReq copies each one unchanged into the
 * matching PayReq field, so field names must match the response keys.
 */
package com.draledor.xike.payplug.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Response of /pay-center/wechat/unifiedOrder: the server-signed parameters of a WeChat PayReq.
 */
public class ServiceWXResultBean {

    public static class ResultsBean {

        private String appid;
        private String partnerid;
        private String prepayid;
        /**
         * package is a Java keyword, so the annotation maps that JSON key onto packageValue.
         */
        @SerializedName("package")
        private String packageValue;
        private String noncestr;
        private String timestamp;
        private String sign;

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getPackageValue() {
            return packageValue;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getSign() {
            return sign;
        }
    }
}
