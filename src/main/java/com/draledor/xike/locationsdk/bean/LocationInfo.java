/*
 * Holds one location result, with its place names, coordinates, altitude, direction, speed and
 * success flag, and can travel between components either as a Parcelable or through Java
 * serialization. writeToParcel and the Parcel constructor form a pair that must write and read the
 * fields in the same order, and the latitude, longitude and altitude getters turn a zero reading
 * into a plain 0.
 */
package com.draledor.xike.locationsdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class LocationInfo implements Parcelable, Serializable {
    private boolean isSuccess = false;
    /**
     * A string flag, not a boolean, defaulting to the text false; it is kept apart from isSuccess.
     */
    private String isLocation = "false";
    private String province = "";
    private String city = "";
    private String district = "";
    private String detailLocation = "";
    private String errorMsg = "";
    /**
     * Unlike the other strings, street starts as null, so callers of getStreet must allow for
     * null.
     */
    private String street;
    private double latitude;
    private double longitude;
    private double altitude;
    private float direction;
    private float speed;


    public LocationInfo() {

    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; moving one field here without
     * moving it there shifts every later value into the wrong field.
     */
    protected LocationInfo(Parcel in) {
        isSuccess = in.readByte() != 0;
        isLocation = in.readString();
        province = in.readString();
        city = in.readString();
        district = in.readString();
        detailLocation = in.readString();
        errorMsg = in.readString();
        latitude = in.readDouble();
        longitude = in.readDouble();
        altitude = in.readDouble();
        direction = in.readFloat();
        speed = in.readFloat();
        street = in.readString();
    }

    /**
     * Sets only the four place names; success stays false, isLocation stays the text false, street
     * stays null and the numbers stay 0.
     */
    public LocationInfo(String province, String city, String district, String detailLocation) {
        this.province = province;
        this.city = city;
        this.district = district;
        this.detailLocation = detailLocation;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public float getDirection() {
        return direction;
    }

    public void setDirection(float direction) {
        this.direction = direction;
    }

    public double getAltitude() {
        // Dividing by 10 equals 0 only for zero, negative zero or a value so small it underflows,
        // so -0.0 comes back as 0 while 12.5 gives 1.25, not 0, and is returned unchanged.
        return altitude / 10 == 0 ? 0 : altitude;
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }

    public double getLatitude() {
        return latitude / 10 == 0 ? 0 : latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude / 10 == 0 ? 0 : longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getIsLocation() {
        return isLocation;
    }

    public void setIsLocation(String isLocation) {
        this.isLocation = isLocation;
    }


    public String getErrorMsg() {
        return errorMsg;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getDetailLocation() {
        return detailLocation;
    }

    public void setDetailLocation(String detailLocation) {
        this.detailLocation = detailLocation;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    /**
     * Lists only the place names and the two status strings; coordinates, street, speed, direction
     * and success do not appear.
     */
    @Override
    public String toString() {
        return "LocationInfo{" +
                "province='" + province + '\'' +
                ", city='" + city + '\'' +
                ", district='" + district + '\'' +
                ", detailLocation='" + detailLocation + '\'' +
                ", isLocation='" + isLocation + '\'' +
                ", erroMsg='" + errorMsg + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flag goes out as byte 1 or 0, and the constructor treats any non-zero byte as true.
        dest.writeByte((byte) (isSuccess ? 1 : 0));
        dest.writeString(isLocation);
        dest.writeString(province);
        dest.writeString(city);
        dest.writeString(district);
        dest.writeString(detailLocation);
        dest.writeString(errorMsg);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeDouble(altitude);
        dest.writeFloat(direction);
        dest.writeFloat(speed);
        // street is written last to match its read position at the end of the Parcel constructor.
        dest.writeString(street);
    }

    /**
     * Android uses CREATOR to rebuild instances and arrays when unparceling.
     */
    public static final Creator<LocationInfo> CREATOR = new Creator<LocationInfo>() {
        @Override
        public LocationInfo createFromParcel(Parcel in) {
            return new LocationInfo(in);
        }

        @Override
        public LocationInfo[] newArray(int size) {
            return new LocationInfo[size];
        }
    };
}
