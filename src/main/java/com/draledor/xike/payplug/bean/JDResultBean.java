package com.draledor.xike.payplug.bean;

/**
 * Response of /pay-center/jingdong/unifiedorder: the signed order the JD pay SDK is started with.
 */
public class JDResultBean {

    public static class ResultsBean {

        private String orderid;
        private String merchantid;
        private String appid;
        private String sign;

        public String getOrderid() {
            return orderid;
        }

        public String getMerchantid() {
            return merchantid;
        }

        public String getAppid() {
            return appid;
        }

        public String getSign() {
            return sign;
        }
    }
}
