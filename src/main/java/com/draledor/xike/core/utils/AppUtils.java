package com.draledor.xike.core.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;

import com.draledor.xike.newcore.app.coreinit.CoreApplication;

import java.util.List;

/**
 * Installed-app checks and version names through the PackageManager.
 */
public class AppUtils {

    public static boolean isInstallApk(String packageName) {
        return getAppVersion(CoreApplication.context, packageName) != null;
    }

    /**
     * Version name of an installed package; null when it is not installed.
     */
    public static String getAppVersion(Context context, String packageName) {
        if (packageName == null || packageName.isEmpty()) {
            return null;
        }
        try {
            String version = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
            return version == null ? "" : version;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * This app's version name.
     */
    public static String getVersionName() {
        return UserInfoUtils.getVersionName(CoreApplication.context);
    }

    /**
     * true when the app's main process (named after the package) is running.
     */
    public static boolean isMainProcessAlive(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (context.getPackageName().equals(process.processName)) {
                    return true;
                }
            }
        }
        return false;
    }
}
