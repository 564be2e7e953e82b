/*
 * Location tracking model with latitude, longitude, altitude, bearing, speed and an optional tag.
 * It reports that login is required and round-trips through a Parcel.
 */
package com.zalsatro.cectracker.event.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalsatro.cectracksdk.cectracer.ITrackModel;

public class LocationEvent extends ITrackModel implements Parcelable{

    public double latitude; // 纬度
    public double longitude;  // 经度
    public double altitude; // 海拔
    public float direction; // 方向角
    public float speed;   // 速度
    public String eventTag;

    /**
     * The tag-only form leaves every numeric field at 0.
     */
    public LocationEvent(String tag) {
        this.eventTag = tag;
    }

    /**
     * Longitude comes before latitude, the reverse of the field order. Passing values as (lat,
     * lon) stores them swapped. eventTag stays null here.
     */
    public LocationEvent(double longitude, double latitude, double altitude, float direction, float speed) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.altitude = altitude;
        this.direction = direction;
        this.speed = speed;
    }

    /**
     * Returns true, unlike AdEvent and ClickEvent.
     */
    @Override
    public boolean requireLogin() {
        return true;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * eventTag is written first, then the doubles and floats. The Parcel constructor reads them in
     * this same sequence, so any change must be made on both sides.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.eventTag);
        dest.writeDouble(this.latitude);
        dest.writeDouble(this.longitude);
        dest.writeDouble(this.altitude);
        dest.writeFloat(this.direction);
        dest.writeFloat(this.speed);
    }

    protected LocationEvent(Parcel in) {
        this.eventTag = in.readString();
        this.latitude = in.readDouble();
        this.longitude = in.readDouble();
        this.altitude = in.readDouble();
        this.direction = in.readFloat();
        this.speed = in.readFloat();
    }

    /**
     * Used by the Parcelable mechanism to rebuild LocationEvent instances.
     */
    public static final Parcelable.Creator<LocationEvent> CREATOR = new Parcelable.Creator<LocationEvent>() {
        @Override
        public LocationEvent createFromParcel(Parcel source) {
            return new LocationEvent(source);
        }

        @Override
        public LocationEvent[] newArray(int size) {
            return new LocationEvent[size];
        }
    };
}
