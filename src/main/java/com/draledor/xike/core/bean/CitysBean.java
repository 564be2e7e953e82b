/*
 * Holds the city list from a result response and defines CityInfoBean, the Parcelable element type
 * for each city. BaseResultBean supplies the shared response fields. CityInfoBean writes its ten
 * values to a Parcel in one fixed order and reads them back in that same order through the
 * protected constructor. CREATOR is the hook Android uses to rebuild instances from a Parcel, one
 * at a time or as an array. Adding or removing a field means editing writeToParcel and the Parcel
 * constructor together.
 */
package com.draledor.xike.core.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.draledor.xike.core.base.BaseResultBean;

import java.util.List;

public class CitysBean extends BaseResultBean {

    /**
     * Null until setData is called; the getter returns it as is, so callers must handle null.
     */
    private List<CityInfoBean> data;

    public List<CityInfoBean> getData() {
        return data;
    }

    public void setData(List<CityInfoBean> data) {
        this.data = data;
    }

    /**
     * Per-city record. Unlike CityMsg, status here is an int, there are no add or modify times,
     * and an image string is included.
     */
    public static class CityInfoBean implements Parcelable {

        private String ccCardAdder;
        private String ccCardChname;
        private String ccCardCity;
        private String ccCardCityId;
        private String ccCardDesc;
        private String ccCardId;
        private String ccCardModer;
        private String ccCardName;
        private int ccCardStatus;
        private String ccCardImg; //城市图片

        public String getCcCardAdder() {
            return ccCardAdder;
        }

        public void setCcCardAdder(String ccCardAdder) {
            this.ccCardAdder = ccCardAdder;
        }

        public String getCcCardChname() {
            return ccCardChname;
        }

        public void setCcCardChname(String ccCardChname) {
            this.ccCardChname = ccCardChname;
        }

        public String getCcCardCity() {
            return ccCardCity;
        }

        public void setCcCardCity(String ccCardCity) {
            this.ccCardCity = ccCardCity;
        }

        public String getCcCardCityId() {
            return ccCardCityId;
        }

        public void setCcCardCityId(String ccCardCityId) {
            this.ccCardCityId = ccCardCityId;
        }

        public String getCcCardDesc() {
            return ccCardDesc;
        }

        public void setCcCardDesc(String ccCardDesc) {
            this.ccCardDesc = ccCardDesc;
        }

        public String getCcCardId() {
            return ccCardId;
        }

        public void setCcCardId(String ccCardId) {
            this.ccCardId = ccCardId;
        }

        public String getCcCardModer() {
            return ccCardModer;
        }

        public void setCcCardModer(String ccCardModer) {
            this.ccCardModer = ccCardModer;
        }

        public String getCcCardName() {
            return ccCardName;
        }

        public void setCcCardName(String ccCardName) {
            this.ccCardName = ccCardName;
        }

        public int getCcCardStatus() {
            return ccCardStatus;
        }

        public void setCcCardStatus(int ccCardStatus) {
            this.ccCardStatus = ccCardStatus;
        }

        public String getCcCardImg() {
            return ccCardImg;
        }

        public void setCcCardImg(String ccCardImg) {
            this.ccCardImg = ccCardImg;
        }

        /**
         * 0 means the parcel carries no file descriptors, only plain strings and an int.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Write order defines the wire layout: nine strings, the int status at position nine, then
         * the image string.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.ccCardAdder);
            dest.writeString(this.ccCardChname);
            dest.writeString(this.ccCardCity);
            dest.writeString(this.ccCardCityId);
            dest.writeString(this.ccCardDesc);
            dest.writeString(this.ccCardId);
            dest.writeString(this.ccCardModer);
            dest.writeString(this.ccCardName);
            // The only non-string value. Its slot must match the readInt in the Parcel
            // constructor, or every later read takes the wrong type.
            dest.writeInt(this.ccCardStatus);
            dest.writeString(this.ccCardImg);
        }

        public CityInfoBean() {
        }

        /**
         * Reads in exactly the order writeToParcel wrote. If one read shifts position, for example
         * a field is inserted in one place only, the values land in the wrong fields.
         */
        protected CityInfoBean(Parcel in) {
            this.ccCardAdder = in.readString();
            this.ccCardChname = in.readString();
            this.ccCardCity = in.readString();
            this.ccCardCityId = in.readString();
            this.ccCardDesc = in.readString();
            this.ccCardId = in.readString();
            this.ccCardModer = in.readString();
            this.ccCardName = in.readString();
            this.ccCardStatus = in.readInt();
            this.ccCardImg = in.readString();
        }

        /**
         * Android requires a public static field with exactly this name to unparcel the class.
         * Without it, reading the bean from a Bundle or Intent fails.
         */
        public static final Parcelable.Creator<CityInfoBean> CREATOR = new Parcelable.Creator<CityInfoBean>() {
            @Override
            public CityInfoBean createFromParcel(Parcel source) {
                return new CityInfoBean(source);
            }

            @Override
            public CityInfoBean[] newArray(int size) {
                // Returns an array whose slots are all null; Android fills them as it reads each
                // element.
                return new CityInfoBean[size];
            }
        };
    }
}
