/*
 * Runs a named JavaScript function in a WebView by loading a "javascript: " URL that holds the
 * call. Each method returns false and loads nothing when the WebView is null, and true otherwise.
 * The methods differ only in how they write their arguments into the call text.
 */
package com.dalsanex.gztong.utils;

import android.webkit.WebView;

import java.util.Arrays;

/**
 * 此类是android调用JS方法的工具类
 * */
public class WebViewUtils {
	
	/**
	 * 无参数调用
	 * @param functionName:javascript内方法名字
	 * 
	 * */
	public static boolean invokeParamVoid(WebView webView, String functionName) {
		boolean result = true;
		if (webView == null) {
			return false;
		}
		// Appends "()" unless it appears after the first character, so "refresh" becomes
		// "refresh()" while "refresh()" is kept as is.
		if (functionName.indexOf("()") < 1) {
			functionName += "()";
		}
		String 	URL = "javascript: " + functionName;
		webView.loadUrl(URL);
		
		return result;
	}
	
	
	public static boolean invokeParamStr(WebView webView, String functionName,
			String paramStr) {

		if (webView == null) {
			return false;
		}
		// Wraps the argument in double quotes, as in show("abc"); invokeParamString below uses
		// single quotes instead.
		String JavaScriptFunction = functionName + "(\"" + paramStr + "\")";

		String URL = "javascript: " + JavaScriptFunction;
		webView.loadUrl(URL);
		return true;
	}
	
	
	/**
	 * 一个String字符串参数
	 */
	public static boolean invokeParamString(WebView webView, String functionName,
			String paramStr) {

		if (webView == null) {
			return false;
		}
		
		
		String JavaScriptFunction = functionName + "('" + paramStr + "')";

		String URL = "javascript: " + JavaScriptFunction;
		webView.loadUrl(URL);
		return true;
	}
	

	public static boolean invokeParamJson(WebView webView, String functionName,
			String paramJSon) {
		if (webView == null) {
			return false;
		}
		// paramJSon goes in unquoted, so JSON object text reaches JavaScript as an object literal,
		// as in fn({"a":1}).
		String JavaScriptFunction = functionName + "(" + paramJSon + ")";

		String URL = "javascript: " + JavaScriptFunction;
		webView.loadUrl(URL);
		return true;
	}
	
	public static boolean invokeParamInt(WebView webView, String functionName,
			int param) {
		if (webView == null) {
			return false;
		}
		String JavaScriptFunction = functionName + "(" + param + ")";
		
		String URL = "javascript: " + JavaScriptFunction;
		webView.loadUrl(URL);
		return true;
	}
	
	public static boolean invokeParamByte(WebView webView, String functionName,
			byte []param) {
		if (webView == null) {
			return false;
		}
		// Arrays.toString writes the bytes as signed decimals in brackets, so the function
		// receives an array such as [1, -2, 3].
		String JavaScriptFunction = functionName + "(" + Arrays.toString(param) + ")";
		
		String URL = "javascript: " + JavaScriptFunction;
		webView.loadUrl(URL);
		return true;
	}

	public static boolean invokeParamTwoParms(WebView webView,
			String functionName, String s, String code) {

		if (webView == null) {
			return false;
		}
		// Passes two single-quoted string arguments, as in fn('a','b'); the overload below passes
		// three.
		String JavaScriptFunction = functionName + "('" + s + "','" + code + "')";
		
		String URL = "javascript: " + JavaScriptFunction;
		webView.loadUrl(URL);
		return true;
	}
	
	public static boolean invokeParamTwoParms(WebView webView,
			String functionName, String s, String vounter, String code) {

		if (webView == null) {
			return false;
		}
		String JavaScriptFunction = functionName + "('" + s + "','" + vounter + "','" + code + "')";
		
		String URL = "javascript: " + JavaScriptFunction;
		webView.loadUrl(URL);
		return true;
	}

}
