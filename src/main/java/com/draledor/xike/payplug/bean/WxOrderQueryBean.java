package com.draledor.xike.payplug.bean;

/**
 * Response of /pay-center/together/query, the order state asked after any pay channel reports back.
 */
public class WxOrderQueryBean {

    public static class ResultsBean {

        /**
         * 1 in progress, 2 and 3 paid, 4 failed, 5 refunded.
         */
        private int orderStatus;

        public int getOrderStatus() {
            return orderStatus;
        }
    }
}
