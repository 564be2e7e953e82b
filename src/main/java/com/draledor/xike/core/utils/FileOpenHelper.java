package com.draledor.xike.core.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.draledor.xike.network.callback.base.CusAction;
import com.draledor.xike.newcore.app.coreinit.CoreApplication;

import java.io.File;

/**
 * Intents that open a downloaded file (an APK goes to the package installer), and the
 * "install unknown apps" permission check before a download.
 */
public class FileOpenHelper {
    private static final String APK_MIME = "application/vnd.android.package-archive";

    public static Intent getApkInstallIntent(Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, APK_MIME);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    /**
     * A view intent for the file at path (through the app's FileProvider "&lt;package&gt;.fileprovider"
     * on Android 7+); null when the file does not exist.
     */
    public static Intent openFile(String path) {
        File file = path == null ? null : new File(path);
        if (file == null || !file.isFile()) {
            return null;
        }
        Context context = CoreApplication.context;
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file)
                : Uri.fromFile(file);
        int dot = file.getName().lastIndexOf('.');
        String extension = dot < 0 ? "" : file.getName().substring(dot + 1).toLowerCase();
        if ("apk".equals(extension)) {
            return getApkInstallIntent(uri);
        }
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, mime == null ? "*/*" : mime);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    /**
     * Runs action when the app may install packages (always before Android 8); otherwise opens
     * the system page where the user allows it, and the action does not run.
     */
    public static void requestPackageInstalls(Activity activity, CusAction<?> action) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O
                || activity.getPackageManager().canRequestPackageInstalls()) {
            action.onNext(null);
            return;
        }
        ToastUtils.show("请允许安装未知来源应用后重试");
        activity.startActivity(new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                Uri.parse("package:" + activity.getPackageName())));
    }
}
