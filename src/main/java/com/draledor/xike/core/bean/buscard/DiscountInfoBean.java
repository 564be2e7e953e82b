/*
 * Amounts arrive as strings in fen, and callers must parse them. The four ResultsBean amounts have
 * setters, so code can change an order's figures. discountInfo and each DiscountBean are
 * read-only.
 */
package com.draledor.xike.core.bean.buscard;

import java.util.List;

/**
 * Discount query of a card order. ResultsBean holds the amounts of one order in fen (order,
 * handling charge, discount, what the user pays) and the coupons that apply.
 */
public class DiscountInfoBean {

    public static class ResultsBean {
        /**
         * Values are whole fen in string form; for example, "150" means 1.50 yuan.
         */
        private String orderAmount;
        private String handlindChargeAmount;
        private String discountAmount;
        private String userPayAmount;
        /**
         * Has no setter, so this list stays null unless the bean is filled by parsing.
         */
        private List<DiscountBean> discountInfo;

        public String getOrderAmount() {
            return orderAmount;
        }

        public void setOrderAmount(String orderAmount) {
            this.orderAmount = orderAmount;
        }

        public String getHandlindChargeAmount() {
            return handlindChargeAmount;
        }

        public void setHandlindChargeAmount(String handlindChargeAmount) {
            this.handlindChargeAmount = handlindChargeAmount;
        }

        public String getDiscountAmount() {
            return discountAmount;
        }

        public void setDiscountAmount(String discountAmount) {
            this.discountAmount = discountAmount;
        }

        public String getUserPayAmount() {
            return userPayAmount;
        }

        public void setUserPayAmount(String userPayAmount) {
            this.userPayAmount = userPayAmount;
        }

        /**
         * Returns the stored list itself, so a caller that changes it also changes this bean.
         */
        public List<DiscountBean> getDiscountInfo() {
            return discountInfo;
        }

        /**
         * One coupon: its id, name and validity period.
         */
        public static class DiscountBean {
            /**
             * The coupon id is a String here, while ActiveReturn.ActiveDetail.setId takes an int,
             * so copying a coupon into an order detail needs a conversion.
             */
            private String id;
            private String discountName;
            private String startTime;
            private String endTime;

            public String getId() {
                return id;
            }

            public String getDiscountName() {
                return discountName;
            }

            public String getStartTime() {
                return startTime;
            }

            public String getEndTime() {
                return endTime;
            }
        }
    }
}
