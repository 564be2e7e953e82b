/*
 * Result bean extending BaseResultBean with a list of ActivityInfo entries, each a flat record of
 * string and int fields with getters and setters. getDatas returns the stored list itself, so
 * changes made through it show in the bean.
 */
package com.draledor.xike.core.bean;

import com.draledor.xike.core.base.BaseResultBean;

import java.util.List;

public class ActivitysBean extends BaseResultBean {
    /**
     * Null until setDatas is called, so callers must treat a missing list apart from an empty one.
     */
    private List<ActivityInfo> datas;

    public List<ActivityInfo> getDatas() {
        return datas;
    }

    public void setDatas(List<ActivityInfo> datas) {
        this.datas = datas;
    }

    /**
     * Static nested, so entries can be created and held without an ActivitysBean instance.
     */
    public static class ActivityInfo {
        private String activityApp;
        private String activityAppstartup;
        private String activityAreaCode;
        /**
         * Begin, end, create and last times are kept as raw strings with no parsing or validation
         * here, so any format check falls to the caller.
         */
        private String activityBegintime;
        private String activityCreater;
        private String activityCreatetime;
        private String activityDesc;
        private String activityEndtime;
        /**
         * The id is a string, so comparing two entries' ids must use equals rather than ==.
         */
        private String activityId;
        private String activityLasttime;
        private String activityName;
        private String activityNote;
        private String activityOper;
        /**
         * OS type is a free string; no set of allowed values is checked here.
         */
        private String activityOstype;
        /**
         * Position is an int that reads 0 when never set, so a 0 cannot be told apart from a
         * missing value.
         */
        private int activityPos;
        private String activityRef;
        /**
         * Unlike activityRef, the ref parameter is an int; it reads 0 until set.
         */
        private int activityRefParam;
        private String activityRefType;
        /**
         * Sequence and status are ints with the same 0 default; the setters enforce no range.
         */
        private int activitySeq;
        private int activityStatus;
        /**
         * The URL is stored as given, with no format check.
         */
        private String activityUrl;

        public String getActivityApp() {
            return activityApp;
        }

        public void setActivityApp(String activityApp) {
            this.activityApp = activityApp;
        }

        public String getActivityAppstartup() {
            return activityAppstartup;
        }

        public void setActivityAppstartup(String activityAppstartup) {
            this.activityAppstartup = activityAppstartup;
        }

        public String getActivityAreaCode() {
            return activityAreaCode;
        }

        public void setActivityAreaCode(String activityAreaCode) {
            this.activityAreaCode = activityAreaCode;
        }

        public String getActivityBegintime() {
            return activityBegintime;
        }

        /**
         * Setters store values exactly as passed, including null, with no trimming.
         */
        public void setActivityBegintime(String activityBegintime) {
            this.activityBegintime = activityBegintime;
        }

        public String getActivityCreater() {
            return activityCreater;
        }

        public void setActivityCreater(String activityCreater) {
            this.activityCreater = activityCreater;
        }

        public String getActivityCreatetime() {
            return activityCreatetime;
        }

        public void setActivityCreatetime(String activityCreatetime) {
            this.activityCreatetime = activityCreatetime;
        }

        public String getActivityDesc() {
            return activityDesc;
        }

        public void setActivityDesc(String activityDesc) {
            this.activityDesc = activityDesc;
        }

        public String getActivityEndtime() {
            return activityEndtime;
        }

        public void setActivityEndtime(String activityEndtime) {
            this.activityEndtime = activityEndtime;
        }

        public String getActivityId() {
            return activityId;
        }

        public void setActivityId(String activityId) {
            this.activityId = activityId;
        }

        public String getActivityLasttime() {
            return activityLasttime;
        }

        public void setActivityLasttime(String activityLasttime) {
            this.activityLasttime = activityLasttime;
        }

        public String getActivityName() {
            return activityName;
        }

        public void setActivityName(String activityName) {
            this.activityName = activityName;
        }

        public String getActivityNote() {
            return activityNote;
        }

        public void setActivityNote(String activityNote) {
            this.activityNote = activityNote;
        }

        public String getActivityOper() {
            return activityOper;
        }

        public void setActivityOper(String activityOper) {
            this.activityOper = activityOper;
        }

        public String getActivityOstype() {
            return activityOstype;
        }

        public void setActivityOstype(String activityOstype) {
            this.activityOstype = activityOstype;
        }

        public int getActivityPos() {
            return activityPos;
        }

        public void setActivityPos(int activityPos) {
            this.activityPos = activityPos;
        }

        public String getActivityRef() {
            return activityRef;
        }

        public void setActivityRef(String activityRef) {
            this.activityRef = activityRef;
        }

        public int getActivityRefParam() {
            return activityRefParam;
        }

        public void setActivityRefParam(int activityRefParam) {
            this.activityRefParam = activityRefParam;
        }

        public String getActivityRefType() {
            return activityRefType;
        }

        public void setActivityRefType(String activityRefType) {
            this.activityRefType = activityRefType;
        }

        public int getActivitySeq() {
            return activitySeq;
        }

        public void setActivitySeq(int activitySeq) {
            this.activitySeq = activitySeq;
        }

        public int getActivityStatus() {
            return activityStatus;
        }

        public void setActivityStatus(int activityStatus) {
            this.activityStatus = activityStatus;
        }

        public String getActivityUrl() {
            return activityUrl;
        }

        public void setActivityUrl(String activityUrl) {
            this.activityUrl = activityUrl;
        }
    }
}
