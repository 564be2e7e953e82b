package com.draledor.util;

/**
 * String checks of the HCE classes.
 */
public class StrUtil {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
