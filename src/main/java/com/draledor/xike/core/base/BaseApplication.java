/*
 * Process-wide static state: the context, the selected app key, a server host and port, and a
 * lazily created singleton that opens the local xUtils database. onCreate must receive an
 * Application instance, since it casts to Application. It initializes xUtils before getInstance
 * creates the singleton, whose constructor opens the database "gzt" with
 * CoreBuildConfig.VERSION_CODE as its version.
 */
package com.draledor.xike.core.base;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.draledor.xike.core.config.CoreBuildConfig;
import com.draledor.xike.core.utils.SpUtils;

import org.xutils.DbManager;
import org.xutils.x;

/**
 * application
 */

public class BaseApplication {
    public DbManager dbManager;
    public static final String DEFAULT_APPKEY = "YOUR_APP_KEY";
    /**
     * Stays DEFAULT_APPKEY until loadSelectedKey reads the saved preference.
     */
    public static String APPKEY = DEFAULT_APPKEY;
    public static String IP;
    /**
     * -1 means no port has been loaded; IP and PORT are set together only after a successful
     * parse.
     */
    public static int PORT = -1;
    public static boolean getonlineMoney;
    private static Context context;

    private static BaseApplication application;
    public static String info;

    public static String getInfo() {
        return info;
    }

    public static void setInfo(String info) {
        BaseApplication.info = info;
    }

    public static String webViewAppCacheDir;

    public static Context getContextObject() {
        return context;
    }

    public static BaseApplication getInstance() {
        if (application == null) {
            application = new BaseApplication();
        }
        return application;
    }

    public static void onCreate(Context baseContext) {
        context = baseContext;
        webViewAppCacheDir = baseContext.getDir("database", Context.MODE_PRIVATE).getPath();
        x.Ext.init((Application) baseContext);
        getInstance();
    }

    public static void loadSelectedKey(Context context) {
        SharedPreferences pref = context.getSharedPreferences("gotye_api", Context.MODE_PRIVATE);
        APPKEY = pref.getString("selected_key", DEFAULT_APPKEY);
        String ip_port = pref.getString("selected_ip_port", null);
        // Example: a saved "host:8080" splits into "host" and "8080", setting IP to "host" and
        // PORT to 8080. "host:abc" fails to parse and leaves both as they were, as does a missing
        // or empty value. APPKEY is overwritten on every call, falling back to DEFAULT_APPKEY.
        if (!TextUtils.isEmpty(ip_port)) {
            String ss[] = ip_port.split(":");
            if (ss != null && ss.length >= 2) {
                try {
                    int p = Integer.parseInt(ss[1]);
                    IP = ss[0];
                    PORT = p;
                } catch (Exception e) {
                }
            }
        }
    }


    private BaseApplication() {
        dbManager = nativeDB();
    }

    private DbManager nativeDB() {
        // 本地数据库初始化
        return x.getDb(new DbManager.DaoConfig()
                .setDbName("gzt")
                .setDbVersion(CoreBuildConfig.VERSION_CODE)
                .setDbUpgradeListener(new DbManager.DbUpgradeListener() {
                    @Override
                    public void onUpgrade(DbManager db, int oldVersion, int newVersion) {

                    }
                })
        );
    }

    public static void setUserId(String uid) {
        SpUtils.getInstance().save("UserInfo", "userId", uid);
    }

    public static Context getContext() {
        return context;
    }
}
