package com.draledor.cityTong;

import android.app.Application;
import android.content.Context;

import com.alibaba.android.arouter.facade.template.IInterceptorGroup;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.utils.PackageUtils;
import com.draledor.xike.newcore.app.coreinit.CoreApplication;
import com.draledor.xike.newcore.app.initization.InitializeHelper;

import java.io.File;
import java.lang.reflect.Field;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.jar.JarEntry;

/**
 * The application: sets the core's static context, loads the route tables, starts the router, then runs the
 * modules' init providers (/core/init first) with this app's BuildConfig.
 */
public class CityTongApplication extends Application {
    private static final String ROUTES = "com.alibaba.android.arouter.routes";

    @Override
    public void onCreate() {
        super.onCreate();
        CoreApplication.application = this;
        CoreApplication.context = this;
        loadRouteTables(this);
        if (BuildConfig.DEBUG) {
            ARouter.openLog();
            ARouter.openDebug();
        }
        ARouter.init(this);
        InitializeHelper.getInstance(this).init(BuildConfig.class);
    }

    /**
     * On a phone the router finds its tables by scanning the dex files; here they are found on the class path.
     * The tables go to ARouter's indexes as its own start does with them (each group table to the group index, which
     * generated root tables fill on a phone), and the group tables' names to the cache that RouterHelper reads.
     */
    static void loadRouteTables(Context context) {
        Set<String> tables = new HashSet<>();
        try {
            Enumeration<URL> urls = CityTongApplication.class.getClassLoader().getResources(ROUTES.replace('.', '/'));
            while (urls.hasMoreElements()) {
                URL url = urls.nextElement();
                if ("jar".equals(url.getProtocol())) {
                    Enumeration<JarEntry> entries = ((JarURLConnection) url.openConnection()).getJarFile().entries();
                    while (entries.hasMoreElements()) {
                        addTable(tables, entries.nextElement().getName().replace('/', '.'));
                    }
                } else {
                    String[] names = new File(url.toURI()).list();
                    for (String name : names == null ? new String[0] : names) {
                        addTable(tables, ROUTES + "." + name);
                    }
                }
            }
            Set<String> groupTables = new HashSet<>();
            for (String table : tables) {
                if (table.contains("$$Group$$")) {
                    groupTables.add(table);
                }
            }
            context.getSharedPreferences("SP_AROUTER_CACHE", Context.MODE_PRIVATE).edit().putStringSet("ROUTER_MAP", groupTables).commit();
            PackageUtils.isNewVersion(context);
            PackageUtils.updateVersion(context);
            Class<?> warehouse = Class.forName("com.alibaba.android.arouter.core.Warehouse");
            Map<String, Class<? extends IRouteGroup>> groups = index(warehouse, "groupsIndex");
            for (String table : tables) {
                Object loader = Class.forName(table).getConstructor().newInstance();
                if (loader instanceof IRouteRoot) {
                    ((IRouteRoot) loader).loadInto(groups);
                } else if (loader instanceof IProviderGroup) {
                    ((IProviderGroup) loader).loadInto(index(warehouse, "providersIndex"));
                } else if (loader instanceof IInterceptorGroup) {
                    ((IInterceptorGroup) loader).loadInto(index(warehouse, "interceptorsIndex"));
                } else if (loader instanceof IRouteGroup) {
                    groups.put(table.substring(table.lastIndexOf("$$") + 2), ((IRouteGroup) loader).getClass());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> T index(Class<?> warehouse, String name) throws Exception {
        Field field = warehouse.getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(null);
    }

    /** Keeps the route tables themselves, not their inner classes. */
    private static void addTable(Set<String> tables, String name) {
        if (name.startsWith(ROUTES + ".ARouter$$") && name.endsWith(".class")) {
            String className = name.substring(0, name.length() - ".class".length());
            if (className.lastIndexOf('$') == className.lastIndexOf("$$") + 1) {
                tables.add(className);
            }
        }
    }
}
