/*
 * Holds thirty-five mutable properties with getters and setters, whose names cover packet, seller,
 * location, paging and sorting data. Android Parcelable support lets an instance travel between
 * components. writeToParcel flattens every field in a fixed order, and the Parcel constructor,
 * reached through CREATOR, reads them back in that same order. Any field that is added, removed or
 * retyped must change at the same position in both methods, or every later field is read from the
 * wrong bytes.
 */
package com.draledor.xishangjie.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class NearRedPacket implements Parcelable {

    private String landSellerNumber;
    private int distance;
    private String orderId;
    private String sellerName;
    /**
     * Boxed so it can be null when unset. The four min/max bounds are the only nullable numbers
     * here, and they are parcelled with writeValue instead of writeDouble.
     */
    private Double maxLon;
    private int pageSize;
    private String idss;
    /**
     * Primitive, so an unset lon reads as 0.0 rather than null, unlike the boxed bounds.
     */
    private double lon;
    private int sum;
    private String type;
    private int balance;
    private Double maxLat;
    private String sellerNumber;
    private Double minLat;
    private String reserved3;
    private String reserved2;
    private String reserved1;
    /**
     * A long, while updateTime is held as a String, so comparing these times needs a conversion
     * first.
     */
    private long overdueTime;
    private int redpacketId;
    private String state;
    private int territoryMoney;
    private double lat;
    private int receiveMoney;
    private String reserved4;
    private Double minLon;
    private String sellerPhone;
    private String updateTime;
    private String userId;
    private String queryType;
    private String sortColumn;
    private int money;
    private long createTime;
    private String sortOrder;
    private int currentPage;
    private int companyMoney;

    public String getLandSellerNumber() {
        return landSellerNumber;
    }

    public void setLandSellerNumber(String landSellerNumber) {
        this.landSellerNumber = landSellerNumber;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getSellerName() {
        return sellerName;
    }

    public void setSellerName(String sellerName) {
        this.sellerName = sellerName;
    }

    /**
     * May return null. Assigning the result to a double unboxes it and throws NullPointerException
     * when the bound was never set; the other three bound getters behave the same way.
     */
    public Double getMaxLon() {
        return maxLon;
    }

    public void setMaxLon(Double maxLon) {
        this.maxLon = maxLon;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public String getIdss() {
        return idss;
    }

    public void setIdss(String idss) {
        this.idss = idss;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public int getSum() {
        return sum;
    }

    public void setSum(int sum) {
        this.sum = sum;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getBalance() {
        return balance;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public Double getMaxLat() {
        return maxLat;
    }

    public void setMaxLat(Double maxLat) {
        this.maxLat = maxLat;
    }

    public String getSellerNumber() {
        return sellerNumber;
    }

    public void setSellerNumber(String sellerNumber) {
        this.sellerNumber = sellerNumber;
    }

    public Double getMinLat() {
        return minLat;
    }

    public void setMinLat(Double minLat) {
        this.minLat = minLat;
    }

    public String getReserved3() {
        return reserved3;
    }

    public void setReserved3(String reserved3) {
        this.reserved3 = reserved3;
    }

    public String getReserved2() {
        return reserved2;
    }

    public void setReserved2(String reserved2) {
        this.reserved2 = reserved2;
    }

    public String getReserved1() {
        return reserved1;
    }

    public void setReserved1(String reserved1) {
        this.reserved1 = reserved1;
    }

    public long getOverdueTime() {
        return overdueTime;
    }

    public void setOverdueTime(long overdueTime) {
        this.overdueTime = overdueTime;
    }

    public int getRedpacketId() {
        return redpacketId;
    }

    public void setRedpacketId(int redpacketId) {
        this.redpacketId = redpacketId;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public int getTerritoryMoney() {
        return territoryMoney;
    }

    public void setTerritoryMoney(int territoryMoney) {
        this.territoryMoney = territoryMoney;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public int getReceiveMoney() {
        return receiveMoney;
    }

    public void setReceiveMoney(int receiveMoney) {
        this.receiveMoney = receiveMoney;
    }

    public String getReserved4() {
        return reserved4;
    }

    public void setReserved4(String reserved4) {
        this.reserved4 = reserved4;
    }

    public Double getMinLon() {
        return minLon;
    }

    public void setMinLon(Double minLon) {
        this.minLon = minLon;
    }

    public String getSellerPhone() {
        return sellerPhone;
    }

    public void setSellerPhone(String sellerPhone) {
        this.sellerPhone = sellerPhone;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getQueryType() {
        return queryType;
    }

    public void setQueryType(String queryType) {
        this.queryType = queryType;
    }

    public String getSortColumn() {
        return sortColumn;
    }

    public void setSortColumn(String sortColumn) {
        this.sortColumn = sortColumn;
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(String sortOrder) {
        this.sortOrder = sortOrder;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getCompanyMoney() {
        return companyMoney;
    }

    public void setCompanyMoney(int companyMoney) {
        this.companyMoney = companyMoney;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null and readString returns that null, so unset String fields
        // survive the round trip unchanged.
        dest.writeString(this.landSellerNumber);
        dest.writeInt(this.distance);
        dest.writeString(this.orderId);
        dest.writeString(this.sellerName);
        // writeValue writes a type tag before the value, so a null maxLon round-trips as null.
        // writeDouble has no way to represent null and would fail on unboxing.
        dest.writeValue(this.maxLon);
        dest.writeInt(this.pageSize);
        dest.writeString(this.idss);
        // lon and lat are written as bare doubles with no type tag, so they must be read back with
        // readDouble at the matching position.
        dest.writeDouble(this.lon);
        dest.writeInt(this.sum);
        dest.writeString(this.type);
        dest.writeInt(this.balance);
        dest.writeValue(this.maxLat);
        dest.writeString(this.sellerNumber);
        dest.writeValue(this.minLat);
        dest.writeString(this.reserved3);
        dest.writeString(this.reserved2);
        dest.writeString(this.reserved1);
        // overdueTime and createTime use writeLong, which keeps the full 64-bit value that
        // writeInt would truncate.
        dest.writeLong(this.overdueTime);
        dest.writeInt(this.redpacketId);
        dest.writeString(this.state);
        dest.writeInt(this.territoryMoney);
        dest.writeDouble(this.lat);
        dest.writeInt(this.receiveMoney);
        dest.writeString(this.reserved4);
        dest.writeValue(this.minLon);
        dest.writeString(this.sellerPhone);
        dest.writeString(this.updateTime);
        dest.writeString(this.userId);
        dest.writeString(this.queryType);
        dest.writeString(this.sortColumn);
        dest.writeInt(this.money);
        dest.writeLong(this.createTime);
        dest.writeString(this.sortOrder);
        dest.writeInt(this.currentPage);
        // companyMoney is written last. A field appended after it must also be read last in the
        // Parcel constructor.
        dest.writeInt(this.companyMoney);
    }

    /**
     * Builds an empty instance to fill through the setters: every String and Double starts null
     * and every primitive starts at zero.
     */
    public NearRedPacket() {
    }

    /**
     * Rebuilds an instance from a Parcel positioned at data written by writeToParcel, matching its
     * order and types read for read. For example, the fifth write is writeValue(maxLon), so the
     * fifth read here must be readValue.
     */
    protected NearRedPacket(Parcel in) {
        this.landSellerNumber = in.readString();
        this.distance = in.readInt();
        this.orderId = in.readString();
        this.sellerName = in.readString();
        // readValue returns the boxed Double that was written, or null when null was written; the
        // cast keeps the field nullable.
        this.maxLon = (Double) in.readValue(Double.class.getClassLoader());
        this.pageSize = in.readInt();
        this.idss = in.readString();
        this.lon = in.readDouble();
        this.sum = in.readInt();
        this.type = in.readString();
        this.balance = in.readInt();
        this.maxLat = (Double) in.readValue(Double.class.getClassLoader());
        this.sellerNumber = in.readString();
        this.minLat = (Double) in.readValue(Double.class.getClassLoader());
        this.reserved3 = in.readString();
        this.reserved2 = in.readString();
        this.reserved1 = in.readString();
        this.overdueTime = in.readLong();
        this.redpacketId = in.readInt();
        this.state = in.readString();
        this.territoryMoney = in.readInt();
        this.lat = in.readDouble();
        this.receiveMoney = in.readInt();
        this.reserved4 = in.readString();
        this.minLon = (Double) in.readValue(Double.class.getClassLoader());
        this.sellerPhone = in.readString();
        this.updateTime = in.readString();
        this.userId = in.readString();
        this.queryType = in.readString();
        this.sortColumn = in.readString();
        this.money = in.readInt();
        this.createTime = in.readLong();
        this.sortOrder = in.readString();
        this.currentPage = in.readInt();
        this.companyMoney = in.readInt();
    }

    /**
     * Android finds this public static field by the name CREATOR when unparcelling, so its name
     * and type must stay as they are.
     */
    public static final Parcelable.Creator<NearRedPacket> CREATOR = new Parcelable.Creator<NearRedPacket>() {
        @Override
        public NearRedPacket createFromParcel(Parcel source) {
            // Delegates to the Parcel constructor, which consumes exactly the entries that one
            // writeToParcel call produced.
            return new NearRedPacket(source);
        }

        @Override
        public NearRedPacket[] newArray(int size) {
            // Returns an array of nulls of the requested size for Parcel to fill when it reads an
            // array of this type.
            return new NearRedPacket[size];
        }
    };
}
