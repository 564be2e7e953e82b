/*
 * Holds a response made of a status code, a message and a list of card entries, each entry a
 * DataBean with activity times, counts, limits, a price and reserved slots. The class has no logic
 * of its own: each field is private and each accessor just returns or stores it, with no check,
 * copy or conversion. Unset int fields read as 0, and unset String, List and Object fields read as
 * null.
 */
package com.draledor.entity;

import java.util.List;

public class EquityCardsBean {

    /**
     * Both code and msg are kept as plain text; nothing in this class compares or interprets them.
     */
    private String code;
    private String msg;
    /**
     * The list is stored and returned as the same reference, so changes made through the list from
     * getData() show up in this bean. It stays null until setData is called.
     */
    private List<DataBean> data;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested, so entries can be created without an outer EquityCardsBean instance.
     */
    public static class DataBean {

        /**
         * Start and end times are kept as raw strings; nothing here parses them or checks that the
         * start comes before the end.
         */
        private String activityEndTime;
        private String activityStartTime;
        /**
         * The counts, limits and price in this class are primitive ints, so a value that was never
         * set cannot be told apart from a real 0.
         */
        private int equityCardId;
        private String equityCardName;
        private int equityCardNumPerDay;
        private int equityCardTotalNum;
        /**
         * This count is a separate field from equityCardTotalNum; no code here keeps the two in
         * step or bounds one by the other.
         */
        private int equityCardTotalNumNow;
        /**
         * The reserve slots are typed Object and hold whatever value was set, with no type check.
         * A fifth slot is declared separately further down.
         */
        private Object equityResever1;
        private Object equityResever2;
        private Object equityResever3;
        private Object equityResever4;
        private int maxPreferentAmountPerTrans;
        /**
         * This amount is text, while price and maxPreferentAmountPerTrans are ints, so callers
         * must convert it themselves before doing arithmetic with those fields.
         */
        private String perferntDiscountMoney;
        private int preferentNumPerDay;
        private int preferentialWay;
        private int price;
        private String pushMsg;
        private int equityCardType;//卡片类型
        private int equityCardValidTime;//有效时长
        private Object equityResever5;

        public int getPreferentialWay() {
            return preferentialWay;
        }

        public void setPreferentialWay(int preferentialWay) {
            this.preferentialWay = preferentialWay;
        }

        public String getPushMsg() {
            return pushMsg;
        }

        public void setPushMsg(String pushMsg) {
            this.pushMsg = pushMsg;
        }

        public int getEquityCardValidTime() {
            return equityCardValidTime;
        }

        public void setEquityCardValidTime(int equityCardValidTime) {
            this.equityCardValidTime = equityCardValidTime;
        }

        public String getActivityStartTime() {
            return activityStartTime;
        }

        public void setActivityStartTime(String activityStartTime) {
            this.activityStartTime = activityStartTime;
        }

        public String getEquityCardName() {
            return equityCardName;
        }

        public void setEquityCardName(String equityCardName) {
            this.equityCardName = equityCardName;
        }

        public int getEquityCardTotalNumNow() {
            return equityCardTotalNumNow;
        }

        public void setEquityCardTotalNumNow(int equityCardTotalNumNow) {
            this.equityCardTotalNumNow = equityCardTotalNumNow;
        }

        public int getEquityCardTotalNum() {
            return equityCardTotalNum;
        }

        public void setEquityCardTotalNum(int equityCardTotalNum) {
            this.equityCardTotalNum = equityCardTotalNum;
        }

        public Object getEquityResever5() {
            return equityResever5;
        }

        public void setEquityResever5(Object equityResever5) {
            this.equityResever5 = equityResever5;
        }

        public String getActivityEndTime() {
            return activityEndTime;
        }

        public void setActivityEndTime(String activityEndTime) {
            this.activityEndTime = activityEndTime;
        }

        public int getPreferentNumPerDay() {
            return preferentNumPerDay;
        }

        public void setPreferentNumPerDay(int preferentNumPerDay) {
            this.preferentNumPerDay = preferentNumPerDay;
        }

        public Object getEquityResever2() {
            return equityResever2;
        }

        public void setEquityResever2(Object equityResever2) {
            this.equityResever2 = equityResever2;
        }

        public Object getEquityResever1() {
            return equityResever1;
        }

        public void setEquityResever1(Object equityResever1) {
            this.equityResever1 = equityResever1;
        }

        public int getEquityCardId() {
            return equityCardId;
        }

        public void setEquityCardId(int equityCardId) {
            this.equityCardId = equityCardId;
        }

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public Object getEquityResever4() {
            return equityResever4;
        }

        public void setEquityResever4(Object equityResever4) {
            this.equityResever4 = equityResever4;
        }

        public Object getEquityResever3() {
            return equityResever3;
        }

        public void setEquityResever3(Object equityResever3) {
            this.equityResever3 = equityResever3;
        }

        public int getEquityCardNumPerDay() {
            return equityCardNumPerDay;
        }

        public void setEquityCardNumPerDay(int equityCardNumPerDay) {
            this.equityCardNumPerDay = equityCardNumPerDay;
        }

        public String getPerferntDiscountMoney() {
            return perferntDiscountMoney;
        }

        public void setPerferntDiscountMoney(String perferntDiscountMoney) {
            this.perferntDiscountMoney = perferntDiscountMoney;
        }

        public int getMaxPreferentAmountPerTrans() {
            return maxPreferentAmountPerTrans;
        }

        public void setMaxPreferentAmountPerTrans(int maxPreferentAmountPerTrans) {
            this.maxPreferentAmountPerTrans = maxPreferentAmountPerTrans;
        }

        public int getEquityCardType() {
            return equityCardType;
        }

        public void setEquityCardType(int equityCardType) {
            this.equityCardType = equityCardType;
        }
    }
}
