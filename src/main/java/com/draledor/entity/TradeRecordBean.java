/*
 * Holds records as nested DataBean objects, each with an optional DetailMap for its details. The
 * outer class has no fields, and because DataBean is static a record carries no reference to it.
 * Both nested types are Serializable because writing a DataBean also writes its detailMap, and a
 * non-Serializable field value would make that fail with NotSerializableException.
 */
package com.draledor.entity;

import java.io.Serializable;

/**
 * Ride and recharge records of the cloud card (recentPage): one DataBean a record. defaultSq tells
 * the kind (1 recharge, 2 NFC ride, 3 code ride, 4 withholding); amounts are in yuan.
 */
public class TradeRecordBean {

    public static class DataBean implements Serializable {

        private String type;
        private String time;
        /**
         * This money and DetailMap.money are separate fields; nothing in this class keeps them
         * equal.
         */
        private String money;
        private String webAppName;
        /**
         * dealTime and tradeDelay have getters but no setters, so only a reflective parser can
         * fill them; otherwise they read null.
         */
        private String dealTime;
        private String tradeDelay;
        private String status;
        /**
         * An int, so a record without the field reads 0, which is none of the kinds 1 to 4; code
         * that switches on it needs a default branch.
         */
        private int defaultSq;
        /**
         * Stays null when the record has no details, so check it before reading stations or
         * balances.
         */
        private DetailMap detailMap;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getWebAppName() {
            return webAppName;
        }

        public void setWebAppName(String webAppName) {
            this.webAppName = webAppName;
        }

        public String getDealTime() {
            return dealTime;
        }

        public String getTradeDelay() {
            return tradeDelay;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public int getDefaultSq() {
            return defaultSq;
        }

        public void setDefaultSq(int defaultSq) {
            this.defaultSq = defaultSq;
        }

        public DetailMap getDetailMap() {
            return detailMap;
        }

        /**
         * Stores the given instance itself, so later changes to that DetailMap show through this
         * record.
         */
        public void setDetailMap(DetailMap detailMap) {
            this.detailMap = detailMap;
        }

        /**
         * The record's details: amounts, order, times, stations and line of the ride.
         */
        public static class DetailMap implements Serializable {

            private String money;
            private String tradeNo;
            private String time;
            /**
             * The old and new balances are separate strings; nothing here derives one from the
             * other or from money.
             */
            private String oldBalance;
            private String balance;
            private String cardNo;
            /**
             * From transacationfees down, the fields have getters only and no code here sets them.
             */
            private String transacationfees;
            private String lineNo;
            private String lineType;
            private String payType;
            private String tradeStatus;
            private String icseq;
            private String addTime;
            private String startStationName;
            private String endStationName;
            /**
             * All times here are plain strings; their format is whatever the source wrote, with no
             * parsing in this class.
             */
            private String offTime;

            public String getMoney() {
                return money;
            }

            public void setMoney(String money) {
                this.money = money;
            }

            public String getTradeNo() {
                return tradeNo;
            }

            public void setTradeNo(String tradeNo) {
                this.tradeNo = tradeNo;
            }

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public String getOldBalance() {
                return oldBalance;
            }

            public void setOldBalance(String oldBalance) {
                this.oldBalance = oldBalance;
            }

            public String getBalance() {
                return balance;
            }

            public void setBalance(String balance) {
                this.balance = balance;
            }

            public String getCardNo() {
                return cardNo;
            }

            public void setCardNo(String cardNo) {
                this.cardNo = cardNo;
            }

            public String getTransacationfees() {
                return transacationfees;
            }

            public String getLineNo() {
                return lineNo;
            }

            public String getLineType() {
                return lineType;
            }

            public String getPayType() {
                return payType;
            }

            public String getTradeStatus() {
                return tradeStatus;
            }

            public String getIcseq() {
                return icseq;
            }

            public String getAddTime() {
                return addTime;
            }

            public String getStartStationName() {
                return startStationName;
            }

            public String getEndStationName() {
                return endStationName;
            }

            public String getOffTime() {
                return offTime;
            }
        }
    }
}
