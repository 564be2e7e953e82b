package com.draledor.xike.payplug.bean;

/**
 * Response of /pay-center/external/queryPayList: the results are the pay ways offered at the
 * cashier.
 */
public class PayWayBean {

    public static class ResultsBean {

        /**
         * Channel id, e.g. 2 Alipay, 3 WeChat, 17 wallet (see PayTypeFactory).
         */
        private int payType;
        private String payName;
        /**
         * Promotion text shown under the way; empty for none.
         */
        private String payActivity;
        /**
         * Wallet balance in yuan, filled in by the cashier for payType 17.
         */
        private String money;
        /**
         * Row state kept by the cashier: 0 not chosen, 1 unavailable, 2 chosen.
         */
        private int isSelect;

        public int getPayType() {
            return payType;
        }

        public String getPayName() {
            return payName;
        }

        public String getPayActivity() {
            return payActivity;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public int getIsSelect() {
            return isSelect;
        }

        public void setIsSelect(int isSelect) {
            this.isSelect = isSelect;
        }
    }
}
