/*
 * Network-status tracking model with one string field. It requires login and round-trips through a
 * Parcel. AutoTrackControl builds it from the networkType parameter for event type 2.
 */
package com.zalsatro.cectracker.event.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalsatro.cectracksdk.cectracer.ITrackModel;

public class NetEvent  extends ITrackModel implements Parcelable{

    public String netStatus;

    /**
     * When AutoTrackControl finds no networkType value, this holds the text "null".
     */
    public NetEvent(String netStatus) {
        this.netStatus = netStatus;
    }

    @Override
    public boolean requireLogin() {
        return true;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The only field, read back by the Parcel constructor.
        dest.writeString(this.netStatus);
    }

    protected NetEvent(Parcel in) {
        this.netStatus = in.readString();
    }

    public static final Parcelable.Creator<NetEvent> CREATOR = new Parcelable.Creator<NetEvent>() {
        @Override
        public NetEvent createFromParcel(Parcel source) {
            return new NetEvent(source);
        }

        @Override
        public NetEvent[] newArray(int size) {
            return new NetEvent[size];
        }
    };
}
