package com.draledor.xike.core.utils;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Order numbers for H5 payments: prefix + yyyyMMddHHmmssSSS + 3-digit counter + 8 random digits,
 * so the last 28 characters are unique without the prefix.
 */
public class MakeOrderNum {
    private static final SecureRandom RANDOM = new SecureRandom();
    private static int counter = 0;

    public static synchronized String makeOrderNum2(String prefix) {
        counter = (counter + 1) % 1000;
        String time = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.CHINA).format(new Date());
        return prefix + time + String.format(Locale.US, "%03d%08d", counter, RANDOM.nextInt(100000000));
    }
}
