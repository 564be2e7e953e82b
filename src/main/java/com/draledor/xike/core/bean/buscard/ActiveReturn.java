package com.draledor.xike.core.bean.buscard;

/**
 * Open-card promotion data; ActiveDetail is the discount applied to one open-card order, kept in
 * CardConfig while the order is paid.
 */
public class ActiveReturn {

    /**
     * Discount of one order: the promotion (id, name, period) and the amounts in fen.
     */
    public static class ActiveDetail {
        private int id;
        private String discountName;
        private String startTime;
        private String endTime;
        private String discountAmount;
        private String handlindAmount;
        private String payAmount;
        private String transAmount;
        private String sellerNumber;
        private String orderId;

        public void setId(int id) {
            this.id = id;
        }

        public void setDiscountName(String discountName) {
            this.discountName = discountName;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setDiscountAmount(String discountAmount) {
            this.discountAmount = discountAmount;
        }

        public void setHandlindAmount(String handlindAmount) {
            this.handlindAmount = handlindAmount;
        }

        public void setPayAmount(String payAmount) {
            this.payAmount = payAmount;
        }

        public void setTransAmount(String transAmount) {
            this.transAmount = transAmount;
        }

        public void setSellerNumber(String sellerNumber) {
            this.sellerNumber = sellerNumber;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }
    }
}
