package com.draledor.pay.model;

/**
 * Response of the cloud-card refund calls (queryRefundCardInfo, applyRefundCard, confirmRefundCard):
 * the data is the state of the user's refund application. Amounts are strings in fen.
 */
public class QuiteCardResponse {

    public static class DataBean {

        /**
         * "0" may apply, "2" cancelled by the user, "3" applied, "4" balance too low.
         */
        private String status;
        /**
         * Key of the refund record; sent back to cancel or confirm.
         */
        private String refund_id;
        private String approveResultStatus;
        private String approveResultStr;
        private String applyTime;
        private String cardNo;
        private String onlineMoney;
        private String refundMoney;
        private String discountMoney;
        private String refundServiceFee;

        public String getStatus() {
            return status;
        }

        public String getRefund_id() {
            return refund_id;
        }

        public String getApproveResultStatus() {
            return approveResultStatus;
        }

        public String getApproveResultStr() {
            return approveResultStr;
        }

        public String getApplyTime() {
            return applyTime;
        }

        public String getCardNo() {
            return cardNo;
        }

        public String getOnlineMoney() {
            return onlineMoney;
        }

        public String getRefundMoney() {
            return refundMoney;
        }

        public String getDiscountMoney() {
            return discountMoney;
        }

        public String getRefundServiceFee() {
            return refundServiceFee;
        }
    }
}
