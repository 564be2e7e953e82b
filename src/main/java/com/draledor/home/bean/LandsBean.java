package com.draledor.home.bean;

import java.util.List;

/**
 * Body of queryOnSellLandList: the lands (station boards) that can be booked near a position.
 */
public class LandsBean {

    /**
     * Null when the response carries no list; callers check for that.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One land on sale. Prices are in fen.
     */
    public static class ListBean {
        private int id;
        private String landName;
        /**
         * Full price for one month.
         */
        private double priceMonth1;
        /**
         * Discounted prices for one, two and three months.
         */
        private double discountPriceMonth1;
        private double discountPriceMonth2;
        private double discountPriceMonth3;

        public int getId() {
            return id;
        }

        public String getLandName() {
            return landName;
        }

        public double getPriceMonth1() {
            return priceMonth1;
        }

        public double getDiscountPriceMonth1() {
            return discountPriceMonth1;
        }

        public double getDiscountPriceMonth2() {
            return discountPriceMonth2;
        }

        public double getDiscountPriceMonth3() {
            return discountPriceMonth3;
        }
    }
}
