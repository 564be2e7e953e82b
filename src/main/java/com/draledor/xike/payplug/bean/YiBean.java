/*
 * Every field is a string with a getter and no setter or constructor, so values arrive only
 * through JSON deserialisation into these exact names, and each getter returns the raw text.
 */
package com.draledor.xike.payplug.bean;

/**
 * Results of /pay-center/yipay/beginPayment (a JSON string): the signed order fields the Bestpay SDK
 * takes as one query string.
 */
public class YiBean {

    /**
     * Static nested, so it can be created without an outer YiBean instance, as a deserialiser
     * needs.
     */
    public static class ResultsBean {

        private String merchantNo;
        private String institutionCode;
        private String institutionType;
        private String signType;
        private String sign;
        private String platform;
        private String tradeType;
        private String tradeNo;
        private String outTradeNo;
        /**
         * Kept as text with no numeric parsing, so the amount is passed on in the same form it
         * arrived in.
         */
        private String tradeAmt;
        private String tradeDesc;

        public String getMerchantNo() {
            return merchantNo;
        }

        public String getInstitutionCode() {
            return institutionCode;
        }

        public String getInstitutionType() {
            return institutionType;
        }

        public String getSignType() {
            return signType;
        }

        public String getSign() {
            return sign;
        }

        public String getPlatform() {
            return platform;
        }

        public String getTradeType() {
            return tradeType;
        }

        public String getTradeNo() {
            return tradeNo;
        }

        public String getOutTradeNo() {
            return outTradeNo;
        }

        public String getTradeAmt() {
            return tradeAmt;
        }

        public String getTradeDesc() {
            return tradeDesc;
        }
    }
}
