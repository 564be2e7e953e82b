/*
 * Click tracking model holding one tag string. It can be built from a string resource id or a
 * plain string, reports no login need, and round-trips through a Parcel.
 */
package com.zalsatro.cectracker.event.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalsatro.cectracksdk.cectracer.ITrackModel;
import com.draledor.xike.newcore.app.coreinit.CoreApplication;

public class ClickEvent extends ITrackModel implements Parcelable{

    public String tag;

    /**
     * Looks up the text through CoreApplication.context, so that context must be set first. An
     * unknown resource id throws Resources.NotFoundException.
     */
    public ClickEvent(int tagRid) {
        this(CoreApplication.context.getResources().getString(tagRid));
    }

    public ClickEvent(String tag) {
        this.tag = tag;
    }

    @Override
    public boolean requireLogin() {
        return false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The only field, written here and read back by the Parcel constructor.
        dest.writeString(this.tag);
    }

    protected ClickEvent(Parcel in) {
        this.tag = in.readString();
    }

    /**
     * Used by the Parcelable mechanism to rebuild ClickEvent instances from a Parcel.
     */
    public static final Parcelable.Creator<ClickEvent> CREATOR = new Parcelable.Creator<ClickEvent>() {
        @Override
        public ClickEvent createFromParcel(Parcel source) {
            return new ClickEvent(source);
        }

        @Override
        public ClickEvent[] newArray(int size) {
            return new ClickEvent[size];
        }
    };
}
