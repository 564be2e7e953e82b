/*
 * Calls JavaScript functions in a WebView by building a "javascript: method(args)" URL and passing
 * it to loadUrl; invokeParamVoidForResult instead uses evaluateJavascript to ask for a return
 * value. String arguments go through escapeJsString and are quoted, while JSON, byte-list and int
 * arguments are pasted into the call as they are. Every method returns false only for a null
 * WebView; true means the call was handed to the WebView, not that the script ran. The method name
 * is inserted unchanged, so it must already be valid JS.
 */
package com.draledor.xike.core.utils;

import android.os.Build;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import java.util.Arrays;

import cn.finalteam.rxgalleryfinal.utils.Logger;

/**
 * js调用
 */

public class WebViewUtils {

    /**
     * 无参数
     *
     * @param webView
     * @param method
     * @return
     */
    public static boolean invokeParamVoid(WebView webView, String method) {
        if (webView == null)
            return false;
        // indexOf < 1 covers both "not found" (-1) and "()" at the very start; "refresh" becomes
        // "refresh()" and "refresh()" is kept, but "show(1)" becomes "show(1)()" because it holds
        // no "()".
        String call = "javascript: " + (method.indexOf("()") < 1 ? method + "()" : method);
        webView.loadUrl(call);
        return true;
    }

    /**
     * 一个字符串参数方法
     *
     * @param webView
     * @param firstS
     * @return
     */
    public static boolean invokeParamStr(WebView webView, String method, String firstS) {
        if (webView == null)
            return false;
        // 传一个字符串值
        String call = "javascript: " + method + "(\"" + escapeJsString(firstS) + "\")";
        // The argument sits in double quotes; escapeJsString escapes double quotes too, so a value
        // containing them still arrives as one JS string.
        webView.loadUrl(call);
        return true;
    }

    /**
     * 两个字符串参数方法
     *
     * @param webView
     * @param firstS
     * @return
     */
    public static boolean invokeParamStrParams(WebView webView, String method, String firstS, String SecondS) {
        if (webView == null)
            return false;
        // 传2个字符串值
        String call = method + "(\"" + escapeJsString(firstS) + "\",\"" + escapeJsString(SecondS) + "\")";
        // Logs the call without the "javascript: " prefix, which is added only when loading.
        Logger.i("method  :  " + call);
        webView.loadUrl("javascript: " + call);
        return true;
    }

    /**
     * 传字符串
     *
     * @param webView
     * @param method
     * @return
     */
    public static boolean invokeParamString(WebView webView, String method, String params) {
        if (webView == null)
            return false;
        // Single quotes are used here; escapeJsString escapes both quote kinds, so either style
        // yields the same JS string.
        String call = "javascript: " + method + "('" + escapeJsString(params) + "')";
        webView.loadUrl(call);
        return true;
    }

    /**
     * 传json
     *
     * @param webView
     * @param method
     * @param json
     * @return
     */
    public static boolean invokeParamJson(WebView webView, String method, String json) {
        if (webView == null)
            return false;
        // The JSON text is neither escaped nor quoted, so it must be a valid JS expression: method
        // "show" with {"a":1} loads javascript: show({"a":1}).
        String call = "javascript: " + method + "(" + json + ")";
        webView.loadUrl(call);
        return true;
    }

    /**
     * 传int
     *
     * @param webView
     * @param method
     * @param params
     * @return
     */
    public static boolean invokeParamInt(WebView webView, String method, int params) {
        if (webView == null)
            return false;
        String call = "javascript: " + method + "(" + params + ")";
        webView.loadUrl(call);
        return true;
    }

    /**
     * 传字节数组
     *
     * @param webView
     * @param method
     * @param params
     * @return
     */
    public static boolean invokeParamByte(WebView webView, String method, byte[] params) {
        if (webView == null)
            return false;
        // Arrays.toString yields a JS array literal of signed values, e.g. bytes 1 and 0xFF become
        // [1, -1]; a null array becomes the text null.
        String call = "javascript: " + method + "(" + Arrays.toString(params) + ")";
        webView.loadUrl(call);
        return true;
    }

    /**
     * 传成功失败和字符串
     *
     * @param webView
     * @param method
     * @return
     */
    public static boolean invokeParamByteList(WebView webView, String method, String params) {
        if (webView == null)
            return false;
        // params is pasted raw, as in the JSON variant.
        String call = "javascript: " + method + "(" + params + ")";
        webView.loadUrl(call);
        return true;
    }

    /**
     * 两个参数js方法
     *
     * @param webView
     * @param method
     * @return
     */
    public static boolean invokeParamTwoParms(WebView webView, String method, String firstS, String SecondS) {
        if (webView == null)
            return false;
        String call = "javascript: " + method + "('" + escapeJsString(firstS) + "','" + escapeJsString(SecondS) + "')";
        webView.loadUrl(call);

        return true;
    }

    /**
     * 三个参数js方法
     *
     * @param webView
     * @param method
     * @return
     */
    public static boolean invokeParamThreeParms(WebView webView, String method, String firstS, String SecondS, String thirdS) {
        if (webView == null)
            return false;
        String call = "javascript: " + method + "('" + escapeJsString(firstS) + "','" + escapeJsString(SecondS) + "','" + escapeJsString(thirdS) + "')";
        webView.loadUrl(call);

        return true;
    }

    /**
     * 五个参数js方法
     *
     * @param webView
     * @param method
     * @return
     */
    public static boolean invokeParamFourParms(WebView webView, String method, String firstS, String SecondS, String thirdS, String fourS, String fiveS) {
        // Despite the name this takes five string arguments, each single-quoted and escaped.
        if (webView == null)
            return false;
        String call = "javascript: " + method + "('" + escapeJsString(firstS) + "','" + escapeJsString(SecondS) + "','" + escapeJsString(thirdS) + "','" + escapeJsString(fourS) + "','" + escapeJsString(fiveS) + "')";
        webView.loadUrl(call);

        return true;
    }

    /**
     * 无参数, 返回一个值(简单类型如String, int, boolean等类型)
     * @param webView
     * @param method
     * @return
     */
    public static String invokeParamVoidForResult(WebView webView, String method) {
        // A one-element array lets the anonymous callback store the value, since captured locals
        // must be effectively final.
        final String[] result = new String[1];

        if (webView == null)
            return null;
        String call = "javascript: " + (method.indexOf("()") < 1 ? method + "()" : method);

        // Below KITKAT no script is evaluated and the array's initial null is returned.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            webView.evaluateJavascript(call, new ValueCallback<String>()  {
                @Override
                public void onReceiveValue(String value) {
                    result[0] = value;
                    //此处为 js 返回的结果
                }
            });
        }

        return result[0];
    }

    /**
     * 字典参数js方法
     *
     * @param webView
     * @param method
     * @return
     */
    public static boolean invokeParamMap(WebView webView, String method, String firstS) {
        if (webView == null)
            return false;
        String call = "javascript: " + method + "('" + escapeJsString(firstS) + "')";
        webView.loadUrl(call);

        return true;
    }

    /**
     * A null value returns null, which the callers' concatenation turns into the text null, so JS
     * receives the string 'null'. Each character is mapped on its own, so the case order does not
     * matter; It's "x" becomes It\'s \"x\". The extra 16 capacity leaves room for escapes.
     */
    private static String escapeJsString(String value) {
        if (value == null)
            return null;
        StringBuilder sb = new StringBuilder(value.length() + 16);
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '\\': sb.append("\\\\"); break;
                case '\'': sb.append("\\'"); break;
                case '"': sb.append("\\\""); break;
                // Raw line breaks and U+2028/U+2029 would end a JS string literal, so they are
                // written as escapes.
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '%': sb.append("\\u0025"); break;
                case '\u2028': sb.append("\\u2028"); break;
                case '\u2029': sb.append("\\u2029"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
}
