package com.dalsanex.gztong.utils;

/**
 * String helpers of the old version's utils.
 */
public class StringUtils {

    public static String subString(String source, int begin, int end) {
        return source.substring(begin, end);
    }
}
