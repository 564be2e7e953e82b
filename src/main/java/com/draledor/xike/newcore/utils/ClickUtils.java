package com.draledor.xike.newcore.utils;

import android.util.LruCache;

public class ClickUtils {
    private static LruCache<String, Long> lruCache = new LruCache<>(1000);

    synchronized public static boolean isFastClick(int min) {
        // The first frame outside this class is the caller, so each call site is throttled on
        // its own, including calls made through isFastClick().
        StackTraceElement[] trace = new Throwable().getStackTrace();
        int i = 1;
        while (i < trace.length - 1 && ClickUtils.class.getName().equals(trace[i].getClassName())) {
            i++;
        }
        StackTraceElement ele = trace[i];
        String key = ele.getClassName() + ele.getMethodName() + ele.getLineNumber();
        long currentTime = System.currentTimeMillis();
        Long lastClickTime = lruCache.get(key);
        if (lastClickTime == null || lastClickTime == 0) {
            lruCache.put(key, currentTime);
            return false;
        }

        boolean flag = true;
        // The stored time moves only on an accepted click. A gap of exactly min still counts as
        // fast.
        if (currentTime - lastClickTime > min) {
            lruCache.put(key, currentTime);
            flag = false;
        }
        return flag;
    }

    public static boolean isFastClick() {
        return isFastClick(500);
    }
}
