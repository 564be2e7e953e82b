package com.draledor.xike.network.util.disklurcache;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable to bytes and back, for caching parsed results on disk.
 */
public class ParcelableUtil {

    /**
     * The parcel's bytes, or null when the object cannot be written.
     */
    public static byte[] marshall(Parcelable parcelable) {
        Parcel parcel = Parcel.obtain();
        try {
            parcelable.writeToParcel(parcel, 0);
            return parcel.marshall();
        } catch (Exception e) {
            return null;
        } finally {
            parcel.recycle();
        }
    }

    public static <T> T unmarshall(byte[] bytes, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        try {
            parcel.unmarshall(bytes, 0, bytes.length);
            parcel.setDataPosition(0);
            return creator.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }
}
