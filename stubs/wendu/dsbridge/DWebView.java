// Stand-in for DSBridge (wendu.dsbridge): a WebView with a small JavaScript bridge in the
// DSBridge protocol. The page calls window._dsbridge.call("namespace.method", json) with json
// {"data": arg, "_dscbstub": callbackName}; the bridge runs the @JavascriptInterface method
// method(Object) (its result is returned) or method(Object, CompletionHandler) (its result goes
// to window[callbackName]) of the object added under that namespace.
package wendu.dsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DWebView extends WebView {

    private static final String TAG = "DWebView";
    private static final String BRIDGE_NAME = "_dsbridge";

    /**
     * Only objects added through addJavascriptObject can be reached. DSBridge itself also
     * registers an internal _dsb namespace (hasNativeMethod, dsinit, returnValue, closePage), and
     * this stub lacks it, so page calls to those methods come back with code -1.
     */
    private final Map<String, Object> namespaces = new ConcurrentHashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public DWebView(Context context) {
        super(context);
        init();
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        super.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public String call(String methodName, String argStr) {
                return DWebView.this.call(methodName, argStr);
            }
        }, BRIDGE_NAME);
    }

    /**
     * Makes object's bridge methods callable from the page as "namespace.method" (just "method"
     * when namespace is null or empty); an object added under the same namespace replaces it.
     */
    public void addJavascriptObject(Object object, String namespace) {
        if (object != null) {
            namespaces.put(namespace == null ? "" : namespace, object);
        }
    }

    private String call(String methodName, String argStr) {
        JSONObject ret = new JSONObject();
        try {
            ret.put("code", -1);
            int dot = methodName.lastIndexOf('.');
            Object target = namespaces.get(dot < 0 ? "" : methodName.substring(0, dot));
            String name = methodName.substring(dot + 1);
            JSONObject args = new JSONObject(argStr == null || argStr.isEmpty() ? "{}" : argStr);
            Object arg = args.opt("data");
            String callback = args.optString("_dscbstub", null);
            Method method = target == null ? null : findMethod(target.getClass(), name);
            if (method == null || method.getAnnotation(JavascriptInterface.class) == null) {
                Log.w(TAG, "no @JavascriptInterface method for " + methodName);
                return ret.toString();
            }
            method.setAccessible(true);
            if (method.getParameterTypes().length == 2) {
                method.invoke(target, arg, handlerFor(callback));
            } else {
                ret.put("data", JSONObject.wrap(method.invoke(target, arg)));
            }
            ret.put("code", 0);
        } catch (JSONException e) {
            Log.e(TAG, "bad bridge arguments for " + methodName, e);
        } catch (Exception e) {
            Log.e(TAG, "bridge call " + methodName + " failed", e);
        }
        return ret.toString();
    }

    private static Method findMethod(Class<?> type, String name) {
        try {
            return type.getMethod(name, Object.class, CompletionHandler.class);
        } catch (NoSuchMethodException e) {
            try {
                return type.getMethod(name, Object.class);
            } catch (NoSuchMethodException ignored) {
                return null;
            }
        }
    }

    private CompletionHandler<Object> handlerFor(final String callback) {
        return new CompletionHandler<Object>() {
            @Override
            public void complete(Object retValue) {
                // A callback name that is not a plain JavaScript identifier is dropped without a
                // reply here. DSBridge itself only skips a null callback and inserts any other
                // name into the script.
                if (callback == null || !callback.matches("[A-Za-z_$][\\w$]*")) {
                    return;
                }
                JSONObject result = new JSONObject();
                try {
                    result.put("code", 0);
                    result.put("data", JSONObject.wrap(retValue));
                } catch (JSONException e) {
                    Log.e(TAG, "bad bridge result", e);
                    return;
                }
                evaluate(callback + "(" + result + ".data);delete window." + callback + ";");
            }

            @Override
            public void complete() {
                complete(null);
            }
        };
    }

    private void evaluate(final String script) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                evaluateJavascript(script, null);
            }
        });
    }
}
