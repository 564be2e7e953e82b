/*
 * Only getters are given, filled through the fields. Compare getCode() with 200 before reading
 * getResults, which is null when it was never set; msg carries the answer's text.
 */
package com.draledor.buscard.bean;

import java.util.List;

/**
 * The whole answer of getAmountInfo (the pay centre's form: code 200, results): the amounts of a recharge in fen.
 */
public class DiscountBean {
    private int code;
    private String msg;
    private ResultsBean results;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public ResultsBean getResults() {
        return results;
    }

    /**
     * Amounts are text in fen, as in ConsumeListBean; parse one before calling Fen2Yuan.ToMoney,
     * so "1000" gives "10.00".
     */
    public static class ResultsBean {
        private String orderAmount;
        private String userPayAmount;
        private String discountAmount;
        private String handlindChargeAmount;
        private String sellerNo;
        private List<DiscountInfo> discountInfo;

        public String getOrderAmount() {
            return orderAmount;
        }

        public String getUserPayAmount() {
            return userPayAmount;
        }

        public String getDiscountAmount() {
            return discountAmount;
        }

        public String getHandlindChargeAmount() {
            return handlindChargeAmount;
        }

        public String getSellerNo() {
            return sellerNo;
        }

        /**
         * Each DiscountInfo carries only an id; the list is null when the field was never set.
         */
        public List<DiscountInfo> getDiscountInfo() {
            return discountInfo;
        }
    }

    public static class DiscountInfo {
        private String id;

        public String getId() {
            return id;
        }
    }
}
