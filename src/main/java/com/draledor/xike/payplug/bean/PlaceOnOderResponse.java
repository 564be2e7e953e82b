package com.draledor.xike.payplug.bean;

/**
 * Response of /pay-order/order/addOrder: orderNo is the pay-center order number that replaces the
 * caller's order id before paying.
 */
public class PlaceOnOderResponse {

    public static class ResultsBean {

        private String orderNo;

        public String getOrderNo() {
            return orderNo;
        }
    }
}
