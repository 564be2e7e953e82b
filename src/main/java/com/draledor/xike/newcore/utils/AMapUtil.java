package com.draledor.xike.newcore.utils;

import java.util.Locale;

/**
 * Map text helpers.
 */
public class AMapUtil {

    /** A distance in metres as short text: "850m" below 1 km, else kilometres with one decimal ("1.2km"). */
    public static String getFriendlyLengthEn(int meters) {
        if (meters < 1000) {
            return meters + "m";
        }
        return String.format(Locale.ROOT, "%.1fkm", meters / 1000f);
    }
}
