/*
 * Sets up the core module through the app provider hooks. buildMap fills CoreBuildConfig from a
 * map of values. init copies the debug, version and app-id values into DebugLog and CoreApp, then
 * starts routing, the HTTP helpers and the base application. initDelay later installs the
 * refresh-layout defaults, the web-link handler and the OkHttp client. init reads the
 * CoreBuildConfig values that buildMap writes, so buildMap must run first for the map to take
 * effect. The static fields are shared with the rest of the app.
 */
package com.draledor.xike.newcore.app.coreinit;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
import com.draledor.xike.core.base.BaseApplication;
import com.draledor.xike.core.config.CoreBuildConfig;
import com.draledor.xike.network.DownloadHttpClientOption;
import com.draledor.xike.network.HttpClientOption;
import com.draledor.xike.network.util.HttpActivityTaskMgr;
import com.draledor.xike.newcore.app.initization.CoreBuildConfigInit;
import com.draledor.xike.newcore.app.initization.CoreProvider;
import com.draledor.xike.newcore.app.initization.InitializeHelper;
import com.draledor.xike.newcore.config.CoreApp;
import com.draledor.xike.newcore.datapersist.CoreUser;
import com.draledor.xike.newcore.utils.DebugLog;
import com.draledor.xike.utils.RouterHelper;
import com.draledor.xike.utils.RouterLink;
import com.draledor.xike.utils.RouterLog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshFooterCreator;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.log.LoggerInterceptor;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class CoreApplication implements CoreProvider {
    public static Application application;
    public static Context context;
    public static boolean hasInitWebView;

    @Override
    public void buildMap(Map<String, Object> buildConfigs) {
        // Delegates to CoreBuildConfigInit, where a value from an environment-specific config
        // class can take precedence over the map entry.
        CoreBuildConfigInit.init(buildConfigs);
    }

    @Override
    public void init(Context context) {

        DebugLog.setDebug(CoreBuildConfig.APP_DEBUG);
        CoreApp.isDebug = CoreBuildConfig.APP_DEBUG;
        CoreApp.setVersion(CoreBuildConfig.VERSION_NAME);
        CoreApp.appId = CoreBuildConfig.APP_ID;
        // The error-level timestamp logs placed between the steps show how long each step took.
        Log.e("initi time core1", System.currentTimeMillis() + "");
        RouterHelper.init(context);
        Log.e("initi time core2", System.currentTimeMillis() + "");
        HttpActivityTaskMgr.init((Application) context.getApplicationContext());
        Log.e("initi time okhttputils3", System.currentTimeMillis() + "");
        HttpClientOption.init(CoreApplication.context);
        Log.e("initi time okhttputils4", System.currentTimeMillis() + "");
        DownloadHttpClientOption.init();
        // Third-party SDK setup runs only when CoreUser.hasPrivacy() is true at this moment.
        // Otherwise this hook skips it.
        BaseApplication.onCreate(context);

        //sdk初始化
        if (CoreUser.hasPrivacy()) {
            InitializeHelper.getInstance(context).sdkInit(false);
        }

    }

    @Override
    public void initAsync(Context context) {

    }

    @Override
    public void initDelay(Context context) {
        initRefreshWidget();
        initRouterLink();
        //优先级靠后的请求
        Log.e("initi time okhttputils1", System.currentTimeMillis() + "");
        // The HTTP client built here is the deferred, lower-priority part of startup and runs
        // after the refresh and router setup.
        initOkHttp(context);
        Log.e("initi time okhttputils2", System.currentTimeMillis() + "");
    }

    private void initRouterLink() {
        RouterLog.debug = CoreBuildConfig.APP_DEBUG;
        RouterLink.setOnWebActivityLink(new RouterLink.OnWebActivityLink() {
            @Override
            public void onLink(int flag, String url, String title) {
                Bundle bundle = new Bundle();
                if (flag == 2 || !TextUtils.isEmpty(title)) {
                    bundle.putString("title", title);
                } else {
                    bundle.putString("title", "WEB_HTML_TITLE_HIDDEN");
                }
                bundle.putString("url", url);
                // Opens the core web page route with the title and url extras.
                ARouter.getInstance().build
                        ("/core/OtherHtmlActivity").with(bundle).navigation();

            }
        });
    }

    private void initOkHttp(Context context) {
        try {
            // Adds a logging interceptor tagged xike, sets 60-second connect and read timeouts,
            // and applies the certificate setting from CoreBuildConfig.CECURSCOM.
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.addInterceptor(new LoggerInterceptor("xike"))
                    .connectTimeout(60000L, TimeUnit.MILLISECONDS)
                    .readTimeout(60000L, TimeUnit.MILLISECONDS);
            HttpClientOption.setCertificate(builder, CoreBuildConfig.CECURSCOM);
            OkHttpUtils.initClient(builder.build());
        } catch (Exception e) {
            // Any failure, including one from the certificate step, is only printed.
            // OkHttpUtils.initClient is then skipped, and startup carries on.
            e.printStackTrace();
        }

    }

    private void initRefreshWidget() {
        Log.e("initi time4", System.currentTimeMillis() + "");
        // These creators are static, process-wide defaults. They must be registered before a
        // SmartRefreshLayout is created for that layout to pick them up.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                //设置主题颜色
                layout.setPrimaryColorsId(android.R.color.white, android.R.color.black);
                //设置内容是否偏移
                return new ClassicsHeader(context).setSpinnerStyle(SpinnerStyle.Translate);
            }
        });


        //全局设置（优先级最低）
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                //指定为经典Footer，默认是 BallPulseFooter

                return new ClassicsFooter(context).setSpinnerStyle(SpinnerStyle.Translate);
            }
        });
        Log.e("initi time5", System.currentTimeMillis() + "");

    }


}
