package com.draledor.xike.newcore.utils;

import android.util.LruCache;

public class ClickUtils {
    private static LruCache<String, Long> lruCache = new LruCache<>(1000);

    synchronized public static boolean isFastClick(int min) {
        // Frame 1 is the caller, so each call site is throttled on its own. Calls through
        // isFastClick() all share that overload's key.
        StackTraceElement ele = new Throwable().getStackTrace()[1];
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
