/*
 * Only getters exist and there is no constructor, so each DataBean's fields stay null unless a
 * reflective parser fills them from the reply.
 */
package com.draledor.entity;

/**
 * Activities of /ActivityCenter/activity/query that the card home offers to share.
 */
public class ShareActivityBean {

    /**
     * Static, so entries need no outer instance.
     */
    public static class DataBean {

        private String activityId;
        private String activityUrl;
        private String couponId;
        private String name;

        public String getActivityId() {
            return activityId;
        }

        public String getActivityUrl() {
            return activityUrl;
        }

        public String getCouponId() {
            return couponId;
        }

        public String getName() {
            return name;
        }
    }
}
