/*
 * Only getters are given: the values arrive through the fields, and getResults is null when none
 * were set. Only ResultsBean is Serializable, so a single record can go in an Intent extra, but
 * the whole page cannot.
 */
package com.draledor.buscard.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of getBusCardTransForApp: a page of bus-card recharges, amounts in fen.
 */
public class ConsumeListBean {
    private List<ResultsBean> results;

    public List<ResultsBean> getResults() {
        return results;
    }

    /**
     * This shares its simple name with DiscountBean.ResultsBean, so code using both must qualify
     * one of them.
     */
    public static class ResultsBean implements Serializable {
        private String cardId;
        private String orderId;
        private String payId;
        private String payType;
        /**
         * Amounts are text in fen; parse one to int for Fen2Yuan.ToMoney, so "150" shows as
         * "1.50".
         */
        private String reloadBal;
        private String discountAmount;
        private String handlindAmount;
        private String tradeStatus;
        private String applyTime;

        public String getCardId() {
            return cardId;
        }

        public String getOrderId() {
            return orderId;
        }

        public String getPayId() {
            return payId;
        }

        public String getPayType() {
            return payType;
        }

        public String getReloadBal() {
            return reloadBal;
        }

        public String getDiscountAmount() {
            return discountAmount;
        }

        public String getHandlindAmount() {
            return handlindAmount;
        }

        public String getTradeStatus() {
            return tradeStatus;
        }

        public String getApplyTime() {
            return applyTime;
        }
    }
}
