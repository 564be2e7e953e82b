package com.draledor.entity;

/**
 * The equity cards the user has bought (getEquityCardInfos). Times read "yyyy-MM-dd HH:mm:ss";
 * equityCardType 0 is a week card, any other value a month card.
 */
public class EquityCardInfoBean {

    public static class DataBean {

        private String createTime;
        private String startTime;
        private int equityCardType;

        public String getCreateTime() {
            return createTime;
        }

        public String getStartTime() {
            return startTime;
        }

        public int getEquityCardType() {
            return equityCardType;
        }
    }
}
