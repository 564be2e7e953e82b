/*
 * Ad tracking model with a position id, an ad id and four time strings. It reports that it does
 * not need login, and it can be written to a Parcel and rebuilt from one.
 */
package com.zalsatro.cectracker.event.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalsatro.cectracksdk.cectracer.ITrackModel;

public class AdEvent extends ITrackModel implements Parcelable{

    public String positionId;
    public String adId;
    public String time1;
    public String time2;
    public String time3;
    public String time4;

    /**
     * The short form leaves all four time fields null. Parcel writes and reads null strings back
     * as null.
     */
    public AdEvent(String positionId, String adId) {
        this.positionId = positionId;
        this.adId = adId;
    }

    public AdEvent(String positionId, String adId, String time1, String time2, String time3, String time4){
        this.positionId = positionId;
        this.adId = adId;
        this.time1 = time1;
        this.time2 = time2;
        this.time3 = time3;
        this.time4 = time4;
    }

    /**
     * Returns false, unlike LocationEvent, NetEvent and PageViewEvent.
     */
    @Override
    public boolean requireLogin() {
        return false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcel values are read back by position, so this write order must match the Parcel
     * constructor exactly. Reordering one side shifts every later field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.positionId);
        dest.writeString(this.adId);
        dest.writeString(this.time1);
        dest.writeString(this.time2);
        dest.writeString(this.time3);
        dest.writeString(this.time4);
    }

    protected AdEvent(Parcel in) {
        this.positionId = in.readString();
        this.adId = in.readString();
        this.time1 = in.readString();
        this.time2 = in.readString();
        this.time3 = in.readString();
        this.time4 = in.readString();
    }

    /**
     * The Parcelable mechanism looks up this static field by the name CREATOR to rebuild
     * instances.
     */
    public static final Parcelable.Creator<AdEvent> CREATOR = new Parcelable.Creator<AdEvent>() {
        @Override
        public AdEvent createFromParcel(Parcel source) {
            return new AdEvent(source);
        }

        @Override
        public AdEvent[] newArray(int size) {
            return new AdEvent[size];
        }
    };
}
