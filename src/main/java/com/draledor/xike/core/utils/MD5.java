package com.draledor.xike.core.utils;

/**
 * MD5 digest of a string as 32 lower-case hex characters (DataUtil.md5); null if it cannot be made.
 */
public class MD5 {

    public static String MD5(String text) {
        return DataUtil.md5(text);
    }

    public static String MD5Encode(String text) {
        return DataUtil.md5(text);
    }
}
