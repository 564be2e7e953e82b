/*
 * Formats epoch-millisecond times, or the current time, as strings at a fixed GMT+08:00 offset,
 * building a new SimpleDateFormat on every call. Variants without a pattern use yyyy-MM-dd
 * HH:mm:ss. The formatDate variants print the stack trace and return an empty string if formatting
 * throws, for example on an invalid pattern, while formatNowDate lets such exceptions reach the
 * caller.
 */
package com.zalsatro.cectracker.util;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

public class DateUtil {

    public static String formatNowDate(String formatStr){
        // A new formatter per call means no instance is shared between threads, since
        // SimpleDateFormat keeps mutable state while it formats.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(formatStr);
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        return simpleDateFormat.format(System.currentTimeMillis());
    }

    public static String formatNowDate(){
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        return simpleDateFormat.format(System.currentTimeMillis());
    }

    public static String formatDate(long date){
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
            return simpleDateFormat.format(date);
        }catch (Exception e){
            e.printStackTrace();
            return "";
        }
    }

    public static String formatDate(long date,String formatString){
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(formatString);
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
            return simpleDateFormat.format(date);
        }catch (Exception e){
            e.printStackTrace();
            return "";
        }
    }
}
