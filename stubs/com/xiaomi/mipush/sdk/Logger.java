// Stand-in for MiPush's logger holder (com.xiaomi.mipush.sdk.Logger): the MiPushClient stand-in writes its log to
// the logger the app sets.
package com.xiaomi.mipush.sdk;

import android.content.Context;

import com.xiaomi.channel.commonutils.logger.LoggerInterface;

public class Logger {
    static LoggerInterface logger;

    public static void setLogger(Context context, LoggerInterface newLogger) {
        logger = newLogger;
    }
}
