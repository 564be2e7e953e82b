/*
 * Fluent wrapper that routes a path through ARouter. A static jumpTo builds an instance whose
 * constructor posts routerDispatcher to the main looper, so setters chained in the same
 * main-thread call, such as requestCode, addFlags or put, apply before dispatch. routerDispatcher
 * sends http links to a registered web callback, merges query parameters into the Bundle and
 * navigates plainly or for a result; jumpByType picks by an integer open type between in-app
 * routes, the web callback and the external browser.
 */
package com.draledor.xike.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.Set;

public class RouterLink {

    /**
     * Compared with startsWith against the parsed scheme, so both http and https go to the web
     * callback.
     */
    private static String httpScheme = "http";
    private static String localScheme = "citytong";

    private Context context;
    private String path;
    /**
     * -1 means no flags; only values above zero reach the postcard.
     */
    private int flag = -1;

    /**
     * 0 by default, meaning plain navigation; any other value needs an Activity context.
     */
    private int requestCode;

    /**
     * Replaced by the caller's Bundle when one is given, so query parameters and put values are
     * written into that caller's object.
     */
    private Bundle bundle = new Bundle();
    /**
     * Static, so one callback serves every instance; while it is null, web links are dropped.
     */
    private static OnWebActivityLink onWebActivityJumpTo;

    private RouterLink() {

    }

    public static RouterLink jumpTo(Context context, String path) {
        return new RouterLink(context, path, new Bundle());
    }

    public static RouterLink jumpTo(Context context, String path, Bundle bundle) {
        return new RouterLink(context, path, bundle);
    }

    public static void jumpOutSideWeb(Context context, String url) {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Deprecated
    public static RouterLink jumpTo(Context context, int type, String url, String title) {
        return jumpByType(context, type, url, title);
    }

    /**
     * Any url starting with a slash is routed directly whatever the type; '' + url turns null into
     * the text null, which falls through to the switch.
     */
    public static RouterLink jumpByType(Context context, int type, String url, String title) {
        RouterLog.d("RouterLink", "type: " + type + " Uri: " + url + " title: " + title);
        Bundle bundle = new Bundle();
        bundle.putInt(PageDispatcherKey.ToUrlTypeKey, type);
        bundle.putString(PageDispatcherKey.TitleKey, title);
        if (("" + url).startsWith("/")) {
            return jumpTo(context, url, bundle);
        } else {
            switch (type) {// url打开方式
//                0、1: 应用内打开路由目标页面
//                2: 应用内h5页面
//                3: 转跳外部浏览器
//                4: 微信小程序相关
                case 0:
                case 1:
                case 4:
                    return jumpTo(context, url, bundle);
                case 2:
                    if (onWebActivityJumpTo != null) {
                        onWebActivityJumpTo.onLink(type, url, title);
                    }
                    break;
                case 3:
                    jumpOutSideWeb(context, url);
                    break;
                default:
                    break;
            }
            return new RouterLink();
        }
    }


    private RouterLink(Context context, String path, Bundle bundle) {
        RouterLog.d("RouterLink", "Uri: " + path + " Bundle: " + bundle);
        this.context = context;
        this.path = path;
        if (bundle != null) {
            this.bundle = bundle;
        }
        // An empty or null path stops before the handler is created, so nothing is dispatched.
        if (TextUtils.isEmpty(path)) {
            Log.e("RouterLink", "router path is Empty! ");
            return;
        }
        mHandler = new THandler(this);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                routerDispatcher();
            }
        });
    }

    THandler mHandler;

    /**
     * Main-looper handler holding the link weakly; a posted Runnable runs directly and bypasses
     * handleMessage, which reaches the link only for plain sent messages and only if it was not
     * collected.
     */
    static class THandler extends Handler {
        private WeakReference<RouterLink> mWeakReference;

        public THandler(RouterLink routerLink) {
            super(Looper.getMainLooper());
            mWeakReference = new WeakReference<>(routerLink);
        }

        @Override
        public void handleMessage(Message msg) {
            RouterLink routerLink = mWeakReference.get();
            if (routerLink == null) {
                return;
            }
            routerLink.routerDispatcher();
        }
    }

    /**
     * <h3>路由分发，解析url,找到路由并进行跳转</h3>
     */
    private void routerDispatcher() {
        if (TextUtils.isEmpty(path) || path.equals("null")) {
            Toast.makeText(context, "path is Empty!", Toast.LENGTH_SHORT).show();
            Log.e("RouterLink", "router path is Empty! ");
            return;
        }
        try {
            Uri uri = Uri.parse(path);
            // '' + null gives null as text for a path without a scheme, so it does not match http
            // and falls through; http links go to the web callback with type -1 and an empty
            // title.
            if (("" + uri.getScheme()).startsWith(httpScheme)) {
                if (onWebActivityJumpTo != null) {
                    onWebActivityJumpTo.onLink(-1, path, "");
                }
                return;
            }
            // Rewrite only when the path starts with /WXMiniProgram and the open type is 4; uri
            // still holds the original, so its query is merged below.
            if (path.startsWith("/WXMiniProgram") && 4 == bundle.getInt(PageDispatcherKey.ToUrlTypeKey, 0)) {
                path = "/home/WXMiniProDispatchActivity";
            } else {
                if (path.startsWith("/")) {
                    // 路径中 url= 之后的参数可能会需要进行encode
                    if (path.contains("url=")) {
                        String[] split = path.split("url=", 2);
                        path = split[0] + "url=" + URLEncoder.encode(split[1], "UTF-8");
                        uri = Uri.parse(path);
                    }
                    // Only the path goes to ARouter; the query is read from uri below.
                    path = uri.getPath();
                } else {
                    path = uri.getPath();
                }
            }

            Set<String> parameterNames = null;
            //跳转的时候根据参数匹配
            if (!TextUtils.isEmpty(uri.getQuery())) {
                parameterNames = uri.getQueryParameterNames();
                for (String key : parameterNames) {
                    bundle.putString(key, uri.getQueryParameter(key));

                }
            }
            Postcard postcard = ARouter.getInstance().build(path);

            if (bundle != null) {
                postcard.with(bundle);
            }
            if (flag > 0) {
                postcard.withFlags(flag);
            }
            if (requestCode == 0) {
                postcard.navigation(context, new NavCallback() {
                    @Override
                    public void onArrival(Postcard postcard) {
                    }

                    @Override
                    public void onLost(Postcard postcard) {
                        Toast.makeText(context, "功能暂未上线，敬请期待！", Toast.LENGTH_SHORT).show();
                    }
                });
            } else if (context instanceof Activity) {
                postcard.navigation(((Activity) context), requestCode, new NavCallback() {
                    @Override
                    public void onArrival(Postcard postcard) {
                    }

                    @Override
                    public void onLost(Postcard postcard) {
                        Toast.makeText(context, "功能暂未上线，敬请期待！", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Has effect only before the posted dispatch runs; BusActivityDispatcher chains it straight
     * after jumpTo.
     */
    public RouterLink requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public RouterLink addFlags(int flag) {
        this.flag = flag;
        return this;
    }

    /**
     * Types are checked in this order, so a String takes the first branch although it is also a
     * CharSequence and Serializable; Integer and Long match only Serializable; null and unmatched
     * types are skipped.
     */
    public RouterLink put(String key, Object value) {
        // 动态参数混入
        if (value instanceof String) {
            bundle.putString(key, (String) value);
        } else if (value instanceof Boolean) {
            bundle.putBoolean(key, (Boolean) value);
        } else if (value instanceof Double) {
            bundle.putDouble(key, (Double) value);
        } else if (value instanceof Byte) {
            bundle.putByte(key, (Byte) value);
        } else if (value instanceof Character) {
            bundle.putChar(key, (Character) value);
        } else if (value instanceof Short) {
            bundle.putShort(key, (Short) value);
        } else if (value instanceof Float) {
            bundle.putFloat(key, (Float) value);
        } else if (value instanceof CharSequence) {
            bundle.putCharSequence(key, (CharSequence) value);
        } else if (value instanceof Parcelable) {
            bundle.putParcelable(key, (Parcelable) value);
        } else if (value instanceof Parcelable[]) {
            bundle.putParcelableArray(key, (Parcelable[]) value);
        } else if (value instanceof Serializable) {
            bundle.putSerializable(key, (Serializable) value);
        }
        return this;
    }

    /**
     * web加载链接回调
     */
    public static void setOnWebActivityLink(OnWebActivityLink onWebActivityJumpTo) {
        RouterLink.onWebActivityJumpTo = onWebActivityJumpTo;
    }

    public static void addInterceptor() {
    }


    /**
     * type is jumpByType's open type, or -1 when routerDispatcher meets an http path.
     */
    public interface OnWebActivityLink {
        void onLink(int type, String url, String title);
    }
}
