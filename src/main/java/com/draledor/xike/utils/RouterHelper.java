/*
 * Helpers over ARouter: fetch a Fragment by path, look up a route's destination class or its name,
 * and build two static lookup tables. init scans the generated ARouter route classes on a
 * background thread, loads every group into routeMap keyed by path, then fills classMap keyed by
 * destination class; it returns at once, so the maps fill in later on that thread.
 */
package com.draledor.xike.utils;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.utils.ClassUtils;
import com.alibaba.android.arouter.utils.PackageUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Description : 路由中转
 */
public class RouterHelper {
    private static final String TAG = "RouterHelper";
    /**
     * Path to route metadata, filled by init through each generated group's loadInto.
     */
    public static Map<String, RouteMeta> routeMap = new HashMap();

    /**
     * Reverse index built after routeMap; if two paths share one destination class, only one entry
     * survives.
     */
    public static Map<Class, RouteMeta> classMap = new HashMap();

    /**
     * 根据路由 获取对应的 fragment 对象，使用的 ARouter 导航方式
     */
    public static Fragment loadFragment(String path) {
        // navigation() without a context returns the built target; anything that is not a
        // Fragment, including null, gives null.
        Object navigation = ARouter.getInstance().build(path).navigation();
        if (navigation instanceof Fragment) {
            return ((Fragment) navigation);
        }
        return null;
    }

    /**
     * 根据 page 对应的路由，拿到其 Class
     */
    public static Class getDestinationClass(String path) {
        try {
            Postcard build = ARouter.getInstance().build(path);
            // completion fills in the destination on the postcard without navigating; an exception
            // from it, as for an unknown path, is caught and gives null.
            LogisticsCenter.completion(build);
            return build.getDestination();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same lookup as getDestinationClass, but returns the fully qualified class name, or an empty
     * string when no destination is found or the lookup throws.
     */
    public static String getClassName(String path) {
        String className = "";
        try {
            Postcard build = ARouter.getInstance().build(path);
            LogisticsCenter.completion(build);
            Class destination = build.getDestination();
            if (destination != null) {
                className = destination.getName();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return className;
    }

    public static void init(final Context mContext) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    Set<String> routerMap;

                    // It will rebuild router map every times when debuggable.
                    if (ARouter.debuggable() || PackageUtils.isNewVersion(mContext)) {
                        ARouter.logger.info(TAG, "Run with debug mode or new install, rebuild router map.");
                        routerMap = ClassUtils.getFileNameByPackageName(mContext, "com.alibaba.android.arouter.routes");
                        // An empty scan is not cached, yet the version is still saved below.
                        if (!routerMap.isEmpty()) {
                            mContext.getSharedPreferences("SP_AROUTER_CACHE", Context.MODE_PRIVATE).edit().putStringSet("ROUTER_MAP", routerMap).apply();
                        }

                        PackageUtils.updateVersion(mContext);    // Save new version name when router map update finish.
                    } else {
                        ARouter.logger.info(TAG, "Load router map from cache.");
                        // Copied into a new HashSet because the set getStringSet returns must not
                        // be modified.
                        routerMap = new HashSet<>(mContext.getSharedPreferences("SP_AROUTER_CACHE", Context.MODE_PRIVATE).getStringSet("ROUTER_MAP", new HashSet<String>()));
                    }

                    ARouter.logger.info(TAG, "Find router map finished, map size = " + routerMap.size());

                    for (String className : routerMap) {
                        try {
                            // Only route-group classes are loaded; each is instantiated on its
                            // own, so one failure is printed and the rest still load.
                            if (className.startsWith("com.alibaba.android.arouter.routes.ARouter$$Group")) {
                                // Load each route group into routeMap.
                                ((IRouteGroup) Class.forName(className).getConstructor().newInstance()).loadInto(routeMap);

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }


                    ARouter.logger.info(TAG, "routeMap: " + routeMap);
                    // For example paths /a and /b both pointing at class X leave one classMap
                    // entry for X, holding whichever comes later in iteration.
                    for (Map.Entry<String, RouteMeta> entry : routeMap.entrySet()) {
                        classMap.put(entry.getValue().getDestination(), entry.getValue());
                    }
                    ARouter.logger.info(TAG, "classMap: " + classMap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }


}
