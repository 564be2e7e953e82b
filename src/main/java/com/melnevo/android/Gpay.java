/*
 * Checks an '&'-separated payment string and, if it passes, starts GZTPayActivity for a result
 * with request code 1. It returns a JSON status string either way.
 */
package com.melnevo.android;

import android.app.Activity;
import android.content.Intent;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Gpay {

	private Activity context; 

    public Gpay(Activity context)
    {
        this.context = context;
    }
    
	public String setValue(String value){
		String results ="{\"code\":300,\"message\":\"参数传递出错\"}";
		// 解析
		if(value!=null&&value.contains("&")){
		Intent intent = new Intent(context,GZTPayActivity.class);
		String key[] = value.split("&");
		// Only 8 or 14 fields pass, so "a&b" gives code 300.
		if(key!=null&&(key.length==14||key.length==8)){
			if(isNumeric1(key[0])||isNumeric(key[0])){
				results ="{\"code\":200,\"message\":\"等待支付\"}";
		intent.putExtra("value",value);
		context.startActivityForResult(intent, 1);}}}
		return results;
	}
	/**
	 * 功能描述：判断输入的字符串是否为数字
	 */
	public static boolean isNumeric(String str) {
		// The pattern needs at least two characters, so a lone digit such as "7" fails here and is
		// accepted by isNumeric1 instead.
		Pattern pattern = Pattern.compile("[0-9]+.?[0-9]+");
		Matcher isNum = pattern.matcher(str);
		return isNum.matches();
	}
	
	public static boolean isNumeric1(String str) {
		Pattern pattern = Pattern.compile("[1-9]");
		Matcher isNum = pattern.matcher(str);
		return isNum.matches();
	}
	
}
