/*
 * Page-view tracking model with a tag and a view-time string. It reports that login is required
 * and round-trips through a Parcel.
 */
package com.zalsatro.cectracker.event.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalsatro.cectracksdk.cectracer.ITrackModel;

public class PageViewEvent extends ITrackModel implements Parcelable{

    public String tag;
    public String pvTime;

    /**
     * pvTime is stored as given, with no parsing or format check.
     */
    public PageViewEvent(String tag, String pvTime) {
        this.tag = tag;
        this.pvTime = pvTime;
    }

    @Override
    public boolean requireLogin() {
        return true;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * tag is written first and then pvTime, and the Parcel constructor reads them back in that
     * order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.tag);
        dest.writeString(this.pvTime);
    }

    protected PageViewEvent(Parcel in) {
        this.tag = in.readString();
        this.pvTime = in.readString();
    }

    /**
     * Used by the Parcelable mechanism to rebuild PageViewEvent instances.
     */
    public static final Parcelable.Creator<PageViewEvent> CREATOR = new Parcelable.Creator<PageViewEvent>() {
        @Override
        public PageViewEvent createFromParcel(Parcel source) {
            return new PageViewEvent(source);
        }

        @Override
        public PageViewEvent[] newArray(int size) {
            return new PageViewEvent[size];
        }
    };
}
