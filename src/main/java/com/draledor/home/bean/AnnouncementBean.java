/*
 * Models an announcement response as a DataBean wrapper whose result list holds AnnouncementInfo
 * records. Each record is a flat set of fields with plain getters and setters. getDatas unwraps
 * the list, so callers get a list even when the wrapper itself is null. Nothing in this class
 * assigns data, so it must be filled from outside before getDatas returns any records.
 */
package com.draledor.home.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Description 公告
 */
public class AnnouncementBean extends com.draledor.xike.core.base.BaseResultBean {

    /**
     * Stays null until something outside this class sets it. getDatas is the only place that reads
     * it.
     */
    private DataBean data;

    /**
     * When data is null, a new empty list is returned, so anything added to it is lost. Otherwise
     * the list held by data is returned itself, so adding or removing items through the result
     * changes the bean's contents.
     */
    public List<AnnouncementInfo> getDatas() {
        return data == null ? new ArrayList<>() : data.result;
    }

    /**
     * Has one private field and no accessors. The outer class can still read result, because Java
     * lets an enclosing class reach the private members of its nested classes.
     */
    public static class DataBean {
        /**
         * Starts as an empty list, so a DataBean built through its constructor gives a non-null
         * result until the field is overwritten.
         */
        private List<AnnouncementInfo> result = new ArrayList<>();
    }

    /**
     * A single announcement record. Every field except the three reserv ones is a String,
     * including noticeSeq, startTime, endTime and isDel. Any ordering or range check on them needs
     * parsing by the caller. For example, as strings "10" sorts before "9", and null must be
     * allowed for.
     */
    public static class AnnouncementInfo {
        private String id;
        private String mobileType;
        private String noticeName;
        private String noticePos;
        private String noticeUrl;
        private String noticeRefType;
        private String noticeRefParam;
        private String noticeStatus;
        private String noticeSeq;
        private String startTime;
        private String endTime;
        private String noticeDesc;
        private String orgCode;
        private String isDel;
        private String ownerCity;
        private String createTime;
        private String createUserId;
        private String updateTime;
        private String updateUserId;
        /**
         * The three reserv fields are typed Object, so their getters return whatever object was
         * stored, and callers must check its runtime type before casting.
         */
        private Object reserv1;
        private Object reserv2;
        private Object reserv3;

        /**
         * The getters and setters from here on only read or assign their field. None of them
         * trims, validates or substitutes a default for null.
         */
        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getMobileType() {
            return mobileType;
        }

        public void setMobileType(String mobileType) {
            this.mobileType = mobileType;
        }

        public String getNoticeName() {
            return noticeName;
        }

        public void setNoticeName(String noticeName) {
            this.noticeName = noticeName;
        }

        public String getNoticePos() {
            return noticePos;
        }

        public void setNoticePos(String noticePos) {
            this.noticePos = noticePos;
        }

        public String getNoticeUrl() {
            return noticeUrl;
        }

        public void setNoticeUrl(String noticeUrl) {
            this.noticeUrl = noticeUrl;
        }

        public String getNoticeRefType() {
            return noticeRefType;
        }

        public void setNoticeRefType(String noticeRefType) {
            this.noticeRefType = noticeRefType;
        }

        public String getNoticeRefParam() {
            return noticeRefParam;
        }

        public void setNoticeRefParam(String noticeRefParam) {
            this.noticeRefParam = noticeRefParam;
        }

        public String getNoticeStatus() {
            return noticeStatus;
        }

        public void setNoticeStatus(String noticeStatus) {
            this.noticeStatus = noticeStatus;
        }

        public String getNoticeSeq() {
            return noticeSeq;
        }

        public void setNoticeSeq(String noticeSeq) {
            this.noticeSeq = noticeSeq;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getNoticeDesc() {
            return noticeDesc;
        }

        public void setNoticeDesc(String noticeDesc) {
            this.noticeDesc = noticeDesc;
        }

        public String getOrgCode() {
            return orgCode;
        }

        public void setOrgCode(String orgCode) {
            this.orgCode = orgCode;
        }

        public String getIsDel() {
            return isDel;
        }

        public void setIsDel(String isDel) {
            this.isDel = isDel;
        }

        public String getOwnerCity() {
            return ownerCity;
        }

        public void setOwnerCity(String ownerCity) {
            this.ownerCity = ownerCity;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getCreateUserId() {
            return createUserId;
        }

        public void setCreateUserId(String createUserId) {
            this.createUserId = createUserId;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public String getUpdateUserId() {
            return updateUserId;
        }

        public void setUpdateUserId(String updateUserId) {
            this.updateUserId = updateUserId;
        }

        public Object getReserv1() {
            return reserv1;
        }

        public void setReserv1(Object reserv1) {
            this.reserv1 = reserv1;
        }

        public Object getReserv2() {
            return reserv2;
        }

        public void setReserv2(Object reserv2) {
            this.reserv2 = reserv2;
        }

        public Object getReserv3() {
            return reserv3;
        }

        public void setReserv3(Object reserv3) {
            this.reserv3 = reserv3;
        }
    }
}
