package com.dalsanex.buscard.utlis;

import android.content.Context;
import android.os.Handler;

/**
 * The bus-card module's application context, handed over by BusCardApplication at start, and the
 * handler of the card home screen shown last.
 */
public class ContextUtil {

    public static Handler handler;

    private static Context context;

    public static void onCreate(Context context) {
        ContextUtil.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
