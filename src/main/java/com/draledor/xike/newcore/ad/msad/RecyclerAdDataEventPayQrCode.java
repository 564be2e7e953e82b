/*
 * A Parcelable type with no fields. Writing it puts nothing into the parcel and reading it
 * consumes nothing, so any two instances parcel identically.
 */
package com.draledor.xike.newcore.ad.msad;

import android.os.Parcel;
import android.os.Parcelable;

public class RecyclerAdDataEventPayQrCode implements Parcelable {
    protected RecyclerAdDataEventPayQrCode(Parcel in) {

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The creator rebuilds instances through the protected Parcel constructor. newArray returns an
     * array of the requested size with every slot null.
     */
    public static final Creator<RecyclerAdDataEventPayQrCode> CREATOR = new Creator<RecyclerAdDataEventPayQrCode>() {
        @Override
        public RecyclerAdDataEventPayQrCode createFromParcel(Parcel in) {
            return new RecyclerAdDataEventPayQrCode(in);
        }

        @Override
        public RecyclerAdDataEventPayQrCode[] newArray(int size) {
            return new RecyclerAdDataEventPayQrCode[size];
        }
    };
}
