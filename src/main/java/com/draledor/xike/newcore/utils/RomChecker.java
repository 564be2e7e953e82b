package com.draledor.xike.newcore.utils;

import android.os.Build;

import java.util.Locale;

/**
 * Tells the vendor ROM from the device maker and brand; PushServiceManager picks the push channel with it.
 */
public class RomChecker {

    public static boolean isEmui() {
        return is("huawei", "honor");
    }

    public static boolean isMiui() {
        return is("xiaomi", "redmi");
    }

    public static boolean isOppo() {
        return is("oppo", "realme", "oneplus");
    }

    public static boolean isVivo() {
        return is("vivo", "iqoo");
    }

    private static boolean is(String... names) {
        String maker = (Build.MANUFACTURER + " " + Build.BRAND).toLowerCase(Locale.ROOT);
        for (String name : names) {
            if (maker.contains(name)) {
                return true;
            }
        }
        return false;
    }
}
