package com.draledor.user.account.bean;

import java.io.Serializable;

/**
 * Consumption records of /pay-center/external/userTrades4App; the response "data" is a list of
 * TradeRecordBean. Serializable so a record can be passed to ConsumeListRecordActivity.
 */
public class ConsumeListBean {

    public static class TradeRecordBean implements Serializable {
        private String orderNo;
        private String tradeNo;
        /** "yyyy-MM-dd HH:mm:ss" */
        private String orderTime;
        /** in yuan, as text */
        private String payAmount;
        private String sellerNo;
        private String sellerName;
        /** decimal index into R.array.Pay_Channel */
        private String payChannel;

        public String getOrderNo() {
            return orderNo;
        }

        public String getTradeNo() {
            return tradeNo;
        }

        public String getOrderTime() {
            return orderTime;
        }

        public String getPayAmount() {
            return payAmount;
        }

        public String getSellerNo() {
            return sellerNo;
        }

        public String getSellerName() {
            return sellerName;
        }

        public String getPayChannel() {
            return payChannel;
        }
    }
}
