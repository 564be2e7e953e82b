package com.draledor.entity;

/**
 * Answer of queryOnLineMoney: the cloud card's online balance in fen and the account state
 * ("0" usable, "2" disabled, "3" refund in progress, "4" refunded) with its refund details.
 */
public class QueryOnlineMoneyBean {

    public static class Data {

        private String money;
        private String status;
        private String error;
        private String refund_msg;
        private String refund_status;

        public String getMoney() {
            return money;
        }

        public String getStatus() {
            return status;
        }

        public String getError() {
            return error;
        }

        public String getRefund_msg() {
            return refund_msg;
        }

        public String getRefund_status() {
            return refund_status;
        }
    }
}
