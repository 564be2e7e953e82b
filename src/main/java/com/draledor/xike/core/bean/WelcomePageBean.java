/*
 * Result bean with a public list of DatasBean ad entries. getDatas turns a null list into an empty
 * one. Result is a separate holder wrapping another list of the same entry type.
 */
package com.draledor.xike.core.bean;

import com.draledor.xike.core.base.BaseResultBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WelcomePageBean extends BaseResultBean implements Serializable {

    public List<DatasBean> data;

    /**
     * A null field gives a new empty ArrayList each call. Adding to that list does not store
     * anything in the bean.
     */
    public List<DatasBean> getDatas() {
        return data == null ? new ArrayList<>() : data;
    }


    /**
     * Public fields only; the int fields default to 0 and the strings to null when absent.
     */
    public static class DatasBean {

        public int adGroupId;
        public int adId;
        public String adName;
        public String adPositName;
        public String imgUrl;
        public int isCarousel;
        public int isParam;
        public int orderId;
        public int refType;
        public String refUrl;
        public int showPriorty;
        public int userType;
    }

    public static class Result {
        public List<DatasBean> result;
    }
}
