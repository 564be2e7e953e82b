package com.draledor.home.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Response of queryMyLandList: the lands (station boards) the user holds.
 */
public class MyLandBean {

    public static class BodyBean {
        private List<ListBean> list;

        /**
         * Never null: a body without a list gives an empty list.
         */
        public List<ListBean> getList() {
            return list == null ? new ArrayList<>() : list;
        }

        /**
         * One held land and the days left on it.
         */
        public static class ListBean {
            private String landName;
            private int days;

            public String getLandName() {
                return landName;
            }

            public int getDays() {
                return days;
            }
        }
    }
}
