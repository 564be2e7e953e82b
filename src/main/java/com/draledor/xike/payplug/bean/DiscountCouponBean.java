/*
 * Models a list of coupons. The outer bean extends BaseResultBean and holds a list of DatasBean
 * entries, and each entry can be passed between Android components as a Parcelable or written by
 * Java serialization. Each DatasBean also carries a DiscountCouponState that starts as NO. The
 * Parcel path writes and reads ten fields in one fixed order and leaves that state out, while Java
 * serialization keeps it.
 */
package com.draledor.xike.payplug.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.draledor.xike.core.base.BaseResultBean;

import java.io.Serializable;
import java.util.List;

/**
 * 优惠券
 */

public class DiscountCouponBean extends BaseResultBean implements Serializable{

    /**
     * No setter exists and the field is private, so it is filled only by deserialization and is
     * otherwise null.
     */
    private List<DatasBean> data;

    /**
     * Returns the list itself, not a copy, so edits by the caller change this bean; it may be
     * null, and the method name differs from the field name data.
     */
    public List<DatasBean> getDatas() {
        return data;
    }

    public static class DatasBean implements Parcelable, Serializable{
        /**
         * money : 10
         * cardId : sams201611131533
         * name : 薯条体验券1
         * useMoney : 1
         * startTime : 1478937185952
         * endTime : 1510820118357
         * state : 0
         * userName : 123
         * useType : 1
         * discount : 0.5
         */

        private int money;
        private String cardId;
        private String name;
        private int useMoney;
        /**
         * Declared long because sample values such as 1478937185952 exceed the int maximum of
         * 2147483647; endTime is the same.
         */
        private long startTime;
        private long endTime;
        private int state;
        private String userName;
        private int useType;
        private double discount;

        @Override
        public String toString() {
            return "DatasBean{" +
                    "money=" + money +
                    ", cardId='" + cardId + '\'' +
                    ", name='" + name + '\'' +
                    ", useMoney=" + useMoney +
                    ", startTime=" + startTime +
                    ", endTime=" + endTime +
                    ", state=" + state +
                    ", userName='" + userName + '\'' +
                    ", useType=" + useType +
                    ", discount=" + discount +
                    ", mDiscountCouponState=" + mDiscountCouponState +
                    '}';
        }

        /**
         * Defaults to NO and is skipped by writeToParcel, so a coupon rebuilt from a Parcel always
         * starts at NO again, whatever state it had. The field is not transient, so Java
         * serialization does keep it.
         */
        private DiscountCouponState mDiscountCouponState = DiscountCouponState.NO;

        /**
         * Reads in exactly the order writeToParcel writes: int, two strings, int, two longs, int,
         * string, int, double. Inserting or reordering a field on only one side shifts every later
         * read.
         */
        protected DatasBean(Parcel in) {
            money = in.readInt();
            cardId = in.readString();
            name = in.readString();
            useMoney = in.readInt();
            startTime = in.readLong();
            endTime = in.readLong();
            state = in.readInt();
            userName = in.readString();
            useType = in.readInt();
            discount = in.readDouble();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(money);
            dest.writeString(cardId);
            dest.writeString(name);
            dest.writeInt(useMoney);
            dest.writeLong(startTime);
            dest.writeLong(endTime);
            dest.writeInt(state);
            dest.writeString(userName);
            dest.writeInt(useType);
            dest.writeDouble(discount);
        }

        /**
         * Returns 0 because the bean holds no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Android looks up this public static field by name to rebuild DatasBean objects and
         * arrays from a Parcel.
         */
        public static final Creator<DatasBean> CREATOR = new Creator<DatasBean>() {
            @Override
            public DatasBean createFromParcel(Parcel in) {
                return new DatasBean(in);
            }

            @Override
            public DatasBean[] newArray(int size) {
                return new DatasBean[size];
            }
        };

        /**
         * Leaves the numbers at zero, the strings null and the state NO.
         */
        public DatasBean() {
        }

        public int getMoney() {
            return money;
        }

        public void setMoney(int money) {
            this.money = money;
        }

        public String getCardId() {
            return cardId;
        }

        public void setCardId(String cardId) {
            this.cardId = cardId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getUseMoney() {
            return useMoney;
        }

        public void setUseMoney(int useMoney) {
            this.useMoney = useMoney;
        }

        public long getStartTime() {
            return startTime;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public int getUseType() {
            return useType;
        }

        public void setUseType(int useType) {
            this.useType = useType;
        }

        public double getDiscount() {
            return discount;
        }

        public void setDiscount(double discount) {
            this.discount = discount;
        }

        public DiscountCouponState getDiscountCouponState() {
            return mDiscountCouponState;
        }

        public void setDiscountCouponState(DiscountCouponState discountCouponState) {
            mDiscountCouponState = discountCouponState;
        }

        /**
         * Returns the same shared CREATOR instance as the field.
         */
        public static Creator<DatasBean> getCREATOR() {
            return CREATOR;
        }
    }

    /**
     * Kept per coupon and not written to a Parcel. See the note on mDiscountCouponState.
     */
    public enum DiscountCouponState{
        YES,NO,CANNO
    }
}
