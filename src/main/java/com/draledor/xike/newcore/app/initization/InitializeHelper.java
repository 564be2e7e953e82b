/*
 * Starts the app's modules and third-party SDKs. init first copies the static fields of a
 * BuildConfig class into a shared map. It then finds IAppProvider routes in ARouter's provider
 * index by reflection and runs them in groups, lowest priority value first. Within each group,
 * init runs on the calling thread, initDelay waits for that thread's idle time, and initAsync runs
 * in parallel on a pool, with the whole group awaited before the next one starts. One lazily
 * created instance holds the application context and that pool, which also runs the Helper
 * installs and the risk-manager setup. The other methods start SDKs in a fixed order, open the
 * wallet H5 pages after wallet SDK init, and give each process its own WebView data directory.
 */
package com.draledor.xike.newcore.app.initization;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.os.MessageQueue;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.baidu.mobstat.StatService;
import com.ccb.ccbwalletsdk.CCBWalletSDK;
import com.ccb.ccbwalletsdk.CCBWalletSDKResultListener;
import com.ccb.facelib.impl.FaceInstance;
import com.ccb.riskstublib.EsafeProbeOffline;
import com.ralmetra.api.RALMETRA;
import com.ralmetra.api.ResponseThirdSDKListener;
import com.ralmetra.api.SDKInitListener;
import com.ralmetra.entity.ExtensionConfig;
import com.draledor.xike.core.config.CoreBuildConfig;
import com.draledor.xike.core.utils.AppSpUtils;
import com.draledor.xike.core.utils.ProgressBarHelper;
import com.draledor.xike.core.utils.ToastUtils;
import com.draledor.xike.newcore.app.coreinit.CoreApplication;
import com.draledor.xike.newcore.datapersist.CoreUser;
import com.draledor.xike.newcore.push.PushServiceManager;
import com.draledor.xike.share.ShareRouterMgr;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.secneo.ccbEsafe.Helper;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.xr.xrsdk.XRTaskCenterManager;
import com.yd.saas.ydsdk.manager.YdConfig;

import hc.mhis.paic.com.essclibrary.EsscSDK;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 初始化帮助类
 */

public class InitializeHelper {
    /**
     * Pool sizes scale with the core count: with 4 cores there are 5 core threads and a maximum of
     * 9.
     */
    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    private static final int CORE_POOL_SIZE = CPU_COUNT + 1;
    private static final int MAXIMUM_POOL_SIZE = CPU_COUNT * 2 + 1;
    /**
     * Filled by init before any provider runs and passed to every CoreProvider; it stays null
     * until init has been called.
     */
    public static Map<String, Object> buildMap;
    /**
     * volatile so that the double-checked lock in getInstance gives other threads a fully built
     * object.
     */
    private static volatile InitializeHelper instance;

    /**
     * Always the application context (see getInstance), so the singleton does not keep an Activity
     * alive.
     */
    private final Context context;
    private final ThreadFactory threadFactory;
    /**
     * Runs the initAsync work and the Helper installs; setThreadExecutor can replace it.
     */
    private ThreadPoolExecutor threadPoolExecutor;
    private boolean everisk = false;

    private InitializeHelper(Context context) {
        this.context = context;

        // Gives each worker thread a counter in its name so initialization threads can be told
        // apart in logs and traces.
        threadFactory = new ThreadFactory() {
            private final AtomicInteger mCount = new AtomicInteger(1);
            @Override
            public Thread newThread(Runnable r) {
                return new Thread(r, "Initialize #" +-mCount.getAndIncrement());
            }
        };

        // The queue is an unbounded LinkedBlockingQueue, so the pool grows only to CORE_POOL_SIZE;
        // further tasks wait in the queue instead of starting threads up to the maximum.
        threadPoolExecutor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), threadFactory);
    }

    /**
     * Only the first call's context is used; later calls return the same instance whatever context
     * they pass.
     */
    public static InitializeHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (InitializeHelper.class) {
                if (instance == null) {
                    instance = new InitializeHelper(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * buildConfig must be a class whose static fields fill buildMap. Any exception, including a
     * reflection failure while reading ARouter's index, is printed and ends initialization without
     * being rethrown. Runs on the calling thread and blocks until every provider's initAsync has
     * finished.
     */
    public void init(Class buildConfig) {
        try {
            Log.e("InitializeHelper1", System.currentTimeMillis() + "");
            // Must happen before execute so that CoreProvider instances receive the filled map.
            buildMap = BuildMapWrapper(buildConfig);
            Log.e("InitializeHelper2", System.currentTimeMillis() + "");
            // Reads ARouter's static provider index by reflection; if that map holds no
            // IAppProvider routes, no provider runs.
            Class<?> aClass = Class.forName("com.alibaba.android.arouter.core.Warehouse");
            Field providersIndex = aClass.getDeclaredField("providersIndex");
            providersIndex.setAccessible(true);
            Map<String, RouteMeta> routeMetaMap = (Map<String, RouteMeta>) providersIndex.get(null);

            Map<Integer, List<RouteMeta>> serviceMap = new TreeMap<>();

            // Keeps only routes whose destination implements IAppProvider and groups them by
            // priority. The TreeMap keeps its keys ascending, so priorities 5, 1, 1 give {1=[a,
            // b], 5=[c]}.
            for (Map.Entry<String, RouteMeta> entry : routeMetaMap.entrySet()) {
                if (IAppProvider.class.isAssignableFrom(entry.getValue().getDestination())) {
                    int priority = entry.getValue().getPriority();

                    // Routes with the same priority share one list, in the order the index map
                    // iterates them.
                    List<RouteMeta> metaList = serviceMap.get(priority);

                    if (metaList == null) {
                        metaList = new ArrayList<>();
                    }
                    metaList.add(entry.getValue());
                    serviceMap.put(priority, metaList);
                }
            }
            long startTime = System.currentTimeMillis();
            Log.e("InitializeHelper3", startTime + "");
            execute((TreeMap<Integer, List<RouteMeta>>) serviceMap);
            Log.d("InitializeHelper", "app init success!! total " + (System.currentTimeMillis() - startTime) + "ms");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Consumes the map one priority group per call and recurses through finally until the map is
     * empty. In each group, every provider is built with its no-arg constructor and gets init in
     * turn on this thread, and its initDelay is queued for idle time. All of the group's initAsync
     * calls then run on the pool. With {1=[a, b], 5=[c]} the order is a.init, b.init, then
     * a.initAsync and b.initAsync in parallel, a wait, then c.
     */
    private void execute(final TreeMap<Integer, List<RouteMeta>> serviceMap) {
        if (serviceMap == null || serviceMap.isEmpty()) {
            return;
        }

        // Removing the entry is what lets the recursion end.
        Map.Entry<Integer, List<RouteMeta>> firstEntry = serviceMap.pollFirstEntry();

        if (firstEntry == null) {
            return;
        }

        List<RouteMeta> routeMetaList = firstEntry.getValue();
        final List<IAppProvider> serviceList = new ArrayList<>();
        try {
            // One count per route; each async task counts down in finally, so a failing initAsync
            // still releases the wait.
            final CountDownLatch lock = new CountDownLatch(routeMetaList.size());

            for (int i = 0; i < routeMetaList.size(); i++) {
                // If construction or init throws here, the rest of this group is skipped,
                // including its initAsync calls, and the finally below still moves on to the next
                // group.
                IAppProvider provider = (IAppProvider) routeMetaList.get(i).getDestination().getConstructor().newInstance();
                serviceList.add(provider);

                final String clsName = provider.getClass().getName();

                Log.d("InitializeHelper", clsName + "init start! ");

                long startTime = System.currentTimeMillis();
                // Only CoreProvider implementations receive the BuildConfig map, and they get it
                // before init.
                if (provider instanceof CoreProvider) {
                    ((CoreProvider) provider).buildMap(buildMap);
                }
                provider.init(context);
                Log.d("InitializeHelper", clsName + "init success, cost " + (System.currentTimeMillis() - startTime) + " ms");

                // Registered right after each provider's init, so the delayed work runs in the
                // same provider order.
                initDelay(context, provider);
            }

            for (int i = 0; i < serviceList.size(); i++) {
                final IAppProvider service = serviceList.get(i);

                final String clsName = service.getClass().getName();

                threadPoolExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Log.d("InitializeHelper", clsName + "initAsync start! ");

                            long startTime = System.currentTimeMillis();
                            service.initAsync(context);

                            Log.d("InitializeHelper", clsName + "initAsync success, cost " + (System.currentTimeMillis() - startTime) + " ms");
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            lock.countDown();
                        }
                    }
                });

            }

            // Blocks the calling thread, which may be the main thread, until every initAsync in
            // this group has ended.
            lock.await();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Sits in finally so that a failure in one group does not stop the later groups.
            execute(serviceMap);
        }
    }

    /**
     * Needs a Looper on the calling thread because it uses that thread's message queue. The
     * handler runs once, when the queue first becomes idle, and returning false removes it
     * afterwards.
     */
    private void initDelay(final Context context, final IAppProvider service) {
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {

            @Override
            public boolean queueIdle() {
                service.initDelay(context);

                return false;
            }
        });
    }

    /**
     * Tasks submitted after this call go to the given executor, and the threads it creates from
     * then on take this class's naming factory.
     */
    public void setThreadExecutor(ThreadPoolExecutor threadExecutor) {
        threadExecutor.setThreadFactory(threadFactory);
        this.threadPoolExecutor = threadExecutor;
    }

    /**
     * obj must be a Class. Fields are read with get(null); a field that fails that way, such as an
     * instance field or an inaccessible one, is printed and left out. Null values are stored as an
     * empty string, so DEBUG=false and FLAVOR=null give {DEBUG=false, FLAVOR=""}.
     */
    public static Map<String, Object> BuildMapWrapper(Object obj) {
        Class cl = (Class) obj;

        Map<String, Object> maps = new HashMap<String, Object>();

        Field[] fields = cl.getDeclaredFields();

        for (Field f : fields) {
            Object value = null;
            try {
                value = f.get(null);

                String name = f.getName();

                if (value == null) {
                    value = "";
                }

                maps.put(name, value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Log.d("InitializeHelper", "BuildConfig " + maps);
        return maps;
    }

    /**
     * Starts the SDKs in a fixed order on the calling thread; an exception from any one is printed
     * and skips every call after it. The WebView setup comes first when isCCB because a data
     * directory suffix can only be set before any WebView is created in the process.
     */
    public void sdkInit(boolean isCCB) {
        try {
            if (isCCB) {
                Log.e("initPieWebView2", System.currentTimeMillis() + "");
                initPieWebView();
            }
            initOaid(context);
            EsscSDK.init(CoreApplication.application, "https://ssc.mohrss.gov.cn");

            initYQ(context.getApplicationContext());
            initPushSdkOptional(context);
            UMenginit(context);
            XRTaskCenterManager.getInstance().init(CoreApplication.application, CoreBuildConfig.JUHE_APPID, CoreBuildConfig.WX_APP_ID, false);
            initBaiduTrack(context);
            ShareRouterMgr.get().initShareSdk(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initOaid(Context context) {
    }

    /**
     * Returns at once; the three installs run in order on the pool, and the caller is not told
     * when they finish.
     */
    public void initCCBPartOne() {
        threadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Helper.install(CoreApplication.application);
                    com.secneo.ccbFa.Helper.install(CoreApplication.application);
                    com.secneo.ccbFl.Helper.install(CoreApplication.application);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Also asynchronous: the native library is loaded before the risk manager is opened, and
     * openRiskManger's result is only written to the log.
     */
    public void initCCBPartTwo() {
        threadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    System.loadLibrary("nllvm1624623999");
                    Log.e("Pitt", "openRiskManger " + EsafeProbeOffline.getInstance().openRiskManger(context));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    public void UMenginit(Context context) {
        UMConfigure.setLogEnabled(false);
        UMConfigure.init(context.getApplicationContext(), "YOUR_UMENG_APPKEY", "YQ_TEST_CHANNEL", UMConfigure.DEVICE_TYPE_PHONE, "");
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);

        UMConfigure.setProcessEvent(true);
    }

    /**
     * Runs only in the release environment, and stats authorization follows whether the user has
     * accepted the privacy terms. Inside this branch APP_ENV equals "release", so setDebugOn
     * receives false.
     */
    public void initBaiduTrack(Context context) {
        if (CoreBuildConfig.APP_ENV.equals("release")) {
            StatService.setAuthorizedState(context.getApplicationContext(), CoreUser.hasPrivacy());
            StatService.autoTrace(context);
            StatService.setOn(context, 16);
            StatService.setDebugOn(!TextUtils.equals(CoreBuildConfig.APP_ENV, "release"));
        }
    }

    private void initYQ(Context context) {
        YdConfig.getInstance().init(context, CoreBuildConfig.YQ_APPID, "", CoreBuildConfig.APP_DEBUG);
    }

    /**
     * Push starts unless the user turned it off; with no stored "pushStatus" value the flag
     * defaults to true.
     */
    public void initPushSdkOptional(Context context) {
        boolean isConfirm = AppSpUtils.getInstance().getBoolean(context, "pushStatus", true);
        if (isConfirm) {
            PushServiceManager.getInstance().initPushService(context);
        }
    }

    /**
     * Shows a progress bar, initializes the wallet SDK, and hides the bar in onSuccess or
     * onFailed. A jumpType of 0 also starts the risk-manager setup on the pool without waiting for
     * it.
     */
    public void initRalmeTra(final Activity activity, final int jumpType) {
        ProgressBarHelper.showProgress("正在查询开卡信息，请稍后...", activity);
        if (jumpType == 0) {
            initCCBPartTwo();
        }
        RALMETRA.instance().initSDK(activity, CoreBuildConfig.CCB_APPKEY, CoreBuildConfig.CCB_B_PUBLIC_URL, CoreBuildConfig.CCB_B_PUBLIC_KEY, CoreBuildConfig.CCB_S_PUBLIC_URL, CoreBuildConfig.CCB_S_PUBLIC_KEY, new SDKInitListener() {
            @Override
            public void onSuccess(String s) {
                // Dispatches on jumpType. 0 sets the face-check parameters and the physical back
                // button, then opens Main_Standard. 1 opens the same page without that setup. 2
                // and 3 open Main2_Standard and Main3_Standard with theme "0001". Any other value
                // only hides the bar.
                ProgressBarHelper.hideProgress();
                if (jumpType == 0) {
                    ExtensionConfig extensionConfig = new ExtensionConfig();
                    extensionConfig.setApplication(activity.getApplication());
                    extensionConfig.setFaceSDK_appSecretS(CoreBuildConfig.CCB_LIVE_APPKEY);
                    extensionConfig.setFaceSDK_chnlId(CoreBuildConfig.CCB_LIVE_CHANNEL_NO);
                    extensionConfig.setFaceSDK_chnlTxnCd(CoreBuildConfig.CCB_LIVE_CHANNEL_TRADE_NO);
                    extensionConfig.setFaceSDK_isDeteExepInfo(true);
                    extensionConfig.setFaceSDK_isDetectFailReg(true);
                    RALMETRA.configureExtendFuncParam(extensionConfig);
                    //钱包定制参数
                    Map<String, String> params = new HashMap<>();
                    params.put("physicalBackButton", "1");
                    RALMETRA.setSpecialRequirements(params);

                    Map<String, String> map = new HashMap<String, String>();
                    map.put("TrdPt_Cst_OrCd", CoreUser.getUserId());
                    CCBWalletSDK.intoCustomizedH5Activity(activity, "ShrWlt", "Main_Standard", map, "com.draledor.newbuscard.ccb.CCBH5CustomActivity");
                    Log.e("LEOLEO", FaceInstance.getInstance().getVersion() + "");
                } else if (jumpType == 1) {
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("TrdPt_Cst_OrCd", CoreUser.getUserId());
                    CCBWalletSDK.intoCustomizedH5Activity(activity, "ShrWlt", "Main_Standard", map, "com.draledor.newbuscard.ccb.CCBH5CustomActivity");
                } else if (jumpType == 2) {
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("TrdPt_Cst_OrCd", CoreUser.getUserId());
                    map.put("Theme", "0001");
                    RALMETRA.instance().intoCustomizedH5Activity(activity, "ShrWlt", "Main2_Standard", map, "com.draledor.newbuscard.ccb.CCBH5CustomActivity");
                } else if (jumpType == 3) {
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("TrdPt_Cst_OrCd", CoreUser.getUserId());
                    map.put("Theme", "0001");
                    RALMETRA.instance().intoCustomizedH5Activity(activity, "ShrWlt", "Main3_Standard", map, "com.draledor.newbuscard.ccb.CCBH5CustomActivity");
                }

            }

            @Override
            public void onFailed(String msg) {
                try {
                    if (!TextUtils.isEmpty(msg)) {
                        //解析JSON字符串
                        JsonParser parser = new JsonParser();
                        // The failure message is expected as JSON with Head.Txn_Rsp_Inf. Any other
                        // shape throws, is printed and gets the general message below.
                        JsonObject obj = parser.parse(msg).getAsJsonObject();
                        JsonObject headObj = obj.getAsJsonObject("Head");
                        JsonElement errMsg = headObj.get("Txn_Rsp_Inf");
                        String errorDefaultMesg = errMsg.getAsString();
                        ToastUtils.show(errorDefaultMesg);
                        ProgressBarHelper.hideProgress();
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ToastUtils.show("开卡信息获取失败，请稍后重试。");
                ProgressBarHelper.hideProgress();
            }

            @Override
            public void invokeOtherSDKWithHandle(String s, String s1, final ResponseThirdSDKListener responseThirdSDKListener) {
                if ("0001".equals(s)) {
                    //正面
                    CCBWalletSDK.openOcrFront(activity, new CCBWalletSDKResultListener() {
                        @Override
                        public void onResult(String data) {
                            responseThirdSDKListener.onRespSDKWithHandle(data);
                        }
                    });
                } else if ("0002".equals(s)) {
                    //反面
                    CCBWalletSDK.openOcrBack(activity, new CCBWalletSDKResultListener() {
                        @Override
                        public void onResult(String data) {
                            responseThirdSDKListener.onRespSDKWithHandle(data);
                        }
                    });
                } else if ("0003".equals(s)) {
                    //银行卡
                    CCBWalletSDK.openOcrBankCard(activity, new CCBWalletSDKResultListener() {
                        @Override
                        public void onResult(String data) {
                            responseThirdSDKListener.onRespSDKWithHandle(data);
                        }
                    });
                }
            }

            @Override
            public void invokeOtherSDKWithHandle(String s, String s1, String s2, Map map) {

            }

            @Override
            public void onReceiveH5Result(String s) {
                Log.e("LEO", "钱包H5页面关闭后返回：" + s);
            }
        });
    }

    /**
     * From Android P on, a WebView data directory may serve only one process, so every process
     * except the main one gets a suffix equal to its own name. The main process keeps the default
     * directory, and below P nothing is done.
     */
    public void initPieWebView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {

            String processName = getCurrentProcessName(CoreApplication.application);
            if (!isMainProcess(CoreApplication.application)) {
                WebView.setDataDirectorySuffix(processName);
            }

        }
    }

    /**
     * The main process carries the package name, so the two are compared; when no current name is
     * found, "" is returned and the result is false.
     */
    public static boolean isMainProcess(Context context) {
        Context ctx = context.getApplicationContext();
        String mainProcessName = ctx.getPackageName();
        String processName = getCurrentProcessName(context);
        return mainProcessName.equals(processName);
    }

    /**
     * From P on, the name is read directly; before P, the running processes are scanned for this
     * pid. Any exception during the scan is printed and leaves "" as the result.
     */
    public static String getCurrentProcessName(Context context) {
        String processName = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            processName = Application.getProcessName();
        } else {
            int currentProcPid = android.os.Process.myPid();
            try {
                ActivityManager manager = (ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
                for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
                    if (processInfo.pid == currentProcPid) {
                        processName = processInfo.processName;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return processName;
    }
}
