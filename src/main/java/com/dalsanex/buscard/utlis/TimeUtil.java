package com.dalsanex.buscard.utlis;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The current date and time as the bus-card requests send them.
 */
public class TimeUtil {

    /** yyyyMMdd */
    public static String getCurrentDate() {
        return com.draledor.xike.core.utils.TimeUtil.getCurrentDate();
    }

    /** HHmmss */
    public static String getCurrentTime() {
        return new SimpleDateFormat("HHmmss", Locale.CHINA).format(new Date());
    }

    /** yyyyMMddHHmmss (the callers catch IOException, which it never throws here) */
    public static String getCurrentWholeDate() throws IOException {
        return com.draledor.xike.core.utils.TimeUtil.getCurrentWholeDate();
    }
}
