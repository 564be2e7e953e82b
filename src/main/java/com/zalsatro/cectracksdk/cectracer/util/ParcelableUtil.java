package com.zalsatro.cectracksdk.cectracer.util;

import android.os.Parcel;

/**
 * Bytes of a marshalled Parcel back into a Parcel, positioned at its start.
 */
public class ParcelableUtil {

    public static Parcel unmarshall(byte[] bytes) {
        Parcel parcel = Parcel.obtain();
        parcel.unmarshall(bytes, 0, bytes.length);
        parcel.setDataPosition(0);
        return parcel;
    }
}
