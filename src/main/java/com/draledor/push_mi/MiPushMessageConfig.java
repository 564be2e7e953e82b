/*
 * Registers and enables Xiaomi push only when running in the app's main process, then installs a
 * logger that discards every SDK message, in whichever process calls it. The listener is stored in
 * the public static sListener; init itself never invokes it. shouldInit decides the process by
 * matching the current pid and process name against the running-process list.
 */
package com.draledor.push_mi;

import android.app.ActivityManager;
import android.content.Context;

import com.draledor.xike.core.config.CoreBuildConfig;
import com.draledor.xike.push_mi.IMiPushApi;
import com.xiaomi.channel.commonutils.logger.LoggerInterface;
import com.xiaomi.mipush.sdk.Logger;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.List;

public class MiPushMessageConfig {
    public static IMiPushApi.OnRegisterIdRefreshListener sListener;

    public static void init(Context context, String appId, String appKey, IMiPushApi.OnRegisterIdRefreshListener listener) {
        sListener = listener;
        // In any other process of the app, registration is skipped but the silent logger is still
        // set.
        if (shouldInit(context)) {
            MiPushClient.registerPush(context, appId, appKey);
            MiPushClient.enablePush(context);
        }
        LoggerInterface newLogger = new LoggerInterface() {

            @Override
            public void setTag(String tag) {
                // ignore
            }

            @Override
            public void log(String content, Throwable t) {
            }

            @Override
            public void log(String content) {
            }
        };
        Logger.setLogger(context, newLogger);
    }

    private static boolean shouldInit(Context context) {
        ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        // The main process is recognised by the application id, which is an Android app's default
        // process name.
        String mainProcessName = CoreBuildConfig.APPLICATION_ID;
        int myPid = android.os.Process.myPid();
        // Returns true only when one entry matches both this pid and the main process name; with
        // no match or an empty list it returns false.
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }
}
