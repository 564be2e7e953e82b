package com.prineno.common;

import java.security.SecureRandom;

/**
 * Conversions of the client library: the hex / ASCII ones of {@link com.prineno.tsm.fw.common.util.TransUtil}, plus
 * random factors and empty checks.
 */
public class TransUtil extends com.prineno.tsm.fw.common.util.TransUtil {

    private static final SecureRandom RANDOM = new SecureRandom();

    /** count random bytes as 2 * count hex digits. */
    public static String GetRan(int count) {
        byte[] b = new byte[count];
        RANDOM.nextBytes(b);
        return Bytes2HexString(b);
    }

    public static boolean IsEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /** True when s has content. */
    public static boolean Judge(String s) {
        return !IsEmpty(s);
    }
}
