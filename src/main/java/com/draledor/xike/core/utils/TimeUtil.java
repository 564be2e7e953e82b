package com.draledor.xike.core.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Current time as text in the formats the requests use, and display formatting of
 * compact dates ("yyyyMMdd..." from the server).
 */
public class TimeUtil {

    private static String now(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }

    /** yyyyMMdd */
    public static String getCurrentDate() {
        return now("yyyyMMdd");
    }

    /** yyyyMMddHHmmss */
    public static String getCurrentWholeDate() {
        return now("yyyyMMddHHmmss");
    }

    /** yyyy-MM-dd HH:mm:ss */
    public static String getCurrentWholeDateEx() {
        return now("yyyy-MM-dd HH:mm:ss");
    }

    /** yyyy-MM-dd HH:mm:ss.SSS */
    public static String getCurrentDateString() {
        return now("yyyy-MM-dd HH:mm:ss.SSS");
    }

    /**
     * "yyyyMMdd..." to "yyyy-MM-dd"; other text is returned unchanged.
     */
    public static String formatDate(String date) {
        return reformat(date, "yyyyMMdd", "yyyy-MM-dd");
    }

    /**
     * "yyyyMMddHHmmss..." to "yyyy-MM-dd HH:mm:ss"; other text is returned unchanged.
     */
    public static String formatDateHour(String date) {
        return reformat(date, "yyyyMMddHHmmss", "yyyy-MM-dd HH:mm:ss");
    }

    private static String reformat(String date, String from, String to) {
        if (date == null || date.length() < from.length()) {
            return date;
        }
        try {
            SimpleDateFormat in = new SimpleDateFormat(from, Locale.CHINA);
            in.setLenient(false);
            return new SimpleDateFormat(to, Locale.CHINA).format(in.parse(date.substring(0, from.length())));
        } catch (ParseException e) {
            return date;
        }
    }
}
