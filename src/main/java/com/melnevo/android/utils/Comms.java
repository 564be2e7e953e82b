/*
 * Static helpers shared across the app: layout constants, endpoint strings, unit conversion, a
 * network check, logging gated by a flag, and a JSON envelope for payloads. encryption builds a
 * JSON object with two random factors, CipherUtil ciphertext and a MAC over the factors joined
 * with the ciphertext. decryption reads the same four keys, checks the MAC in the same order, and
 * only then decrypts and Base64-decodes to UTF-8 text. checkData turns transport error sentinels
 * into toasts and result codes, and otherwise checks that the reply decrypts.
 */
package com.melnevo.android.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import com.prineno.common.CipherUtil;
import com.prineno.common.TransUtil;
import com.prineno.tsm.fw.common.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.SecureRandom;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class Comms {


	public static int viewHith = 50;//文字输入框高度
	
	public static String itemTextcolor = "#777676";//字体灰色
	public static String titleTextcolor = "#000000";//字体黑色
	public static String lineColor = "#CDB4B5B3";//线条颜色
	public static String white = "#ffffff";//线条颜色
	
	/**
	 * Both printLogInfo and printLogDebug log only while this is true.
	 */
	public static boolean flag = false;
	public static String URL = "https://sdkservice.payment.example:13578/sdkservice/";

	/**
	 * Holds the density last read by dip2px and stays 0 until the first call.
	 */
	public static float phoneScale = 0;

	/**
	 * These strings are joined from URL once, when the class loads, so changing URL later leaves
	 * them unchanged.
	 */
	public static String bankList = URL + "WebService/queryBankCard";//查询银行卡接口
	public static String sendMsg = URL + "WebService/openQuickPayFirst";//小额支付-发送验证码接口
	public static String selectbank = URL + "prineno/trans4ZJZF/trans4ZJZF/validateBankCard.do";//小额支付-选择银行卡接口
	public static String validation = URL + "WebService/openQuickPaySecond";//小额支付-验证校验码接口
	public static String sendMsgPay = URL + "WebService/sendMsgForPay";//创建订单-发送验证码接口
	public static String surePay = URL + "WebService/validateMsgForPay";//创建订单-验证校验码接口
	public static String scorePay = URL + "PointService/pointPay";//金额积分支付
	public static String trading = URL + "WebService/sdkinterface";//交易记录接口
	public static String chongz =  URL + "WebService/sdkinterface";//充值接口
	public static String unBindBankCard = URL + "WebService/unBindBankCard";//卡片解绑
	public static String mospUrl = "http://mosp.payment.example:13520/payservice/business/mosp";
	public static String exceptionUrl = mospUrl+"/tradeRecord/queryTradeRecordForApp.do";//移动异常订单查询接口
	public static String zhongjExUrl = URL+"WebService/queryStatus";//中间接口异常订单查询接口


	/**
	 * dip转px
	 * @param context
	 * @param dipValue
	 * @return
	 */
	public static int dip2px(Context context, float dipValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		phoneScale = scale;
		// Adding 0.5 before truncating rounds positive values to the nearest pixel: 10 dip at
		// density 2.75 gives 27.5 + 0.5, which truncates to 28.
		return (int) (dipValue * scale + 0.5f);
	}

	/**
	 * 空检查 所有为空的情况，返回true
	 * 
	 * @param obj
	 *            字符串
	 */
	@SuppressWarnings("unused")
	public static boolean IsNull(String obj) {
		// The text "null" and whitespace-only strings also count as empty; for example "  " trims
		// to length 0 and gives true.
		if (obj == null || (obj.equals("null")) || obj.equals("")
				|| obj.trim().length() <= 0)
			return true;
		else
			return false;
	}

	/**
	 * 网络是否存在
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getApplicationContext().getSystemService(
						Context.CONNECTIVITY_SERVICE);
		if (connectivity == null) {
			return false;
		} else {
			// Returns true at the first network of any type whose state is CONNECTED, and false
			// when the list is null or empty.
			NetworkInfo[] info = connectivity.getAllNetworkInfo();
			if (info != null && info.length > 0) {
				for (int i = 0; i < info.length; i++) {
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * 获取随机数
	 */
	public static String GetRan(int nLen) {
		// nLen counts random bytes, not characters of the returned string; a negative value throws
		// NegativeArraySizeException.
		byte[] bRandom = new byte[nLen];
		SecureRandom rd = new SecureRandom();
		rd.nextBytes(bRandom);
		return TransUtil.Bytes2HexString(bRandom);

	}

	/**
	 * 计算密文并分离
	 * 
	 * @param data
	 * @return
	 * @throws JSONException
	 */
	public static String decryption(String data) throws JSONException {
		printLogDebug("decryption ===== data---------- ! ", data);
		String deData = "";
		// getString throws JSONException if any of the four keys is missing, and that exception
		// passes to the caller.
		JSONObject json = new JSONObject(data);
		String deDivisor1 = json.getString("deDivisor1");
		printLogInfo("decryption ===== deDivisor1 :", deDivisor1);

		String deDivisor2 = json.getString("deDivisor2");
		printLogInfo("decryption ===== deDivisor2 :", deDivisor2);
		
		String enData = json.getString("enData");
		printLogInfo("decryption ===== enData :", enData);
		
		String mac = json.getString("mac");
		// The MAC input is deDivisor1 + deDivisor2 + enData, the same order encryption uses, and
		// it is checked before any decryption is attempted.
		boolean flag = CipherUtil.CheckMac(deDivisor1, deDivisor2, deDivisor1
				+ deDivisor2 + enData, "", mac);
		if (!flag) {
			printLogDebug("decryption ===== mac ver check error ! ", mac);
			deData = "mac_error";
		} else {
			deData = CipherUtil.DeData(deDivisor1, deDivisor2, enData);
			try {
				deData = new String(Base64.decode(deData), "UTF-8");
				printLogInfo("decryption =====解密后 deData :", deData);
			} catch (UnsupportedEncodingException e) {
				// Callers can therefore get three kinds of result: decoded text, the "mac_error"
				// sentinel, or null.
				deData = null;
				printLogDebug("decryption ==== The error msg : ", e.getMessage());
			}
		}
		return deData;
	}

	/**
	 * 计算密文加Mac并返回
	 * 
	 * @param strJson
	 * @return
	 * @throws JSONException
	 */
	public static String encryption(String strJson) throws JSONException {
		JSONObject data = new JSONObject();
		// deDivisor1 为加密因子
		String deDivisor1 = GetRan(8);
		printLogInfo("encryption ===== deDivisor1 :", deDivisor1);
		
		// deDivisor2 为加密因子
		String deDivisor2 = GetRan(8);
		printLogInfo("encryption ===== deDivisor2 :", deDivisor2);
		
		// 加密后的明文
		String sEnData = CipherUtil.EnData(deDivisor1, deDivisor2, strJson);
		printLogInfo("encryption ===== sEnData :", sEnData);
		
		// MAC密文
		String sMac = CipherUtil.CipherMac(deDivisor1, deDivisor2, deDivisor1
				+ deDivisor2 + sEnData, "");
		printLogInfo("encryption ===== Mac :", sMac);
		
		data.put("deDivisor1", deDivisor1);
		data.put("deDivisor2", deDivisor2);
		data.put("mac", sMac);
		data.put("enData", sEnData);
		return data.toString();
	}

	/**
	 * 计算密文加Mac并返回手机号码
	 * 
	 * @param strJson
	 * @return
	 * @throws JSONException
	 */
	public static String encryptionPhone(String strJson, String phone) throws JSONException {
		// Builds the same envelope as encryption, plus a sellerPhone field that is stored as plain
		// text and is neither in the ciphertext nor in the MAC input.
		JSONObject data = new JSONObject();
		// deDivisor1 为加密因子
		String deDivisor1 = GetRan(8);
		printLogInfo("encryption ===== deDivisor1 :", deDivisor1);
		
		// deDivisor2 为加密因子
		String deDivisor2 = GetRan(8);
		printLogInfo("encryption ===== deDivisor2 :", deDivisor2);
		
		// 加密后的明文
		String sEnData = CipherUtil.EnData(deDivisor1, deDivisor2, strJson);
		printLogInfo("encryption ===== sEnData :", sEnData);
		
		// MAC密文
		String sMac = CipherUtil.CipherMac(deDivisor1, deDivisor2, deDivisor1
				+ deDivisor2 + sEnData, "");
		printLogInfo("encryption ===== Mac :", sMac);
		
		data.put("deDivisor1", deDivisor1);
		data.put("deDivisor2", deDivisor2);
		data.put("mac", sMac);
		data.put("sellerPhone", phone);
		data.put("enData", sEnData);
		printLogInfo("encryptionPhone ===== data :", data.toString());
		return data.toString();
	}

	/**
	 * 检测数据返回
	 * 
	 * @param netData
	 * @return
	 */
	public static String checkData(String netData, Context context) {

		// Returns "success", "out_time" only for a timeout, or "false" otherwise; the decrypted
		// text is used only to test validity and is then dropped. A null netData throws
		// NullPointerException.
		String deData = "success";
		if (netData.equals("error_connection")) {
			Toast.makeText(context, "连接服务器失败！", Toast.LENGTH_SHORT).show();
			deData = "false";
		} else if (netData.equals("connect_time")) {
			Toast.makeText(context, "连接超时！", Toast.LENGTH_SHORT).show();
			deData = "false";
		} else if (netData.equals("out_time")) {
			Toast.makeText(context, "服务器未响应！", Toast.LENGTH_SHORT).show();
			deData = "out_time";
		} else if (netData.equals("error_io")) {
			Toast.makeText(context, "获取数据出错！", Toast.LENGTH_SHORT).show();
			deData = "false";
		} else if (netData.equals("certificate_ex")) {
			Toast.makeText(context, "安全证书异常！", Toast.LENGTH_SHORT).show();
			deData = "false";
		} else {
			try {
				String decrypted = decryption(netData);
				if (decrypted != null && decrypted.length() > 0 && !decrypted.equals("mac_error")) {
				} else {
					Toast.makeText(context, "数据异常！", Toast.LENGTH_SHORT).show();
					deData = "false";
				}
			} catch (JSONException e) {
				deData = "false";
				Toast.makeText(context, "数据解密异常！", Toast.LENGTH_SHORT).show();
				e.printStackTrace();
			}
		}

		return deData;
	}

	/**
	 * 检测数据返回
	 * 
	 * @param netData
	 * @return
	 */
	public static String httpDada(String netData, Context context) {

		// Checks the same sentinels as checkData but never decrypts, and here "out_time" also maps
		// to "false".
		String deData = "success";
		if (netData.equals("error_connection")) {
			Toast.makeText(context, "连接服务器失败！", Toast.LENGTH_SHORT).show();
			deData = "false";
		} else if (netData.equals("connect_time")) {
			Toast.makeText(context, "连接超时！", Toast.LENGTH_SHORT).show();
			deData = "false";
		} else if (netData.equals("out_time")) {
			Toast.makeText(context, "服务器未响应！", Toast.LENGTH_SHORT).show();
			deData = "false";
		} else if (netData.equals("error_io")) {
			Toast.makeText(context, "获取数据出错！", Toast.LENGTH_SHORT).show();
			deData = "false";
		} else if (netData.equals("certificate_ex")) {
			Toast.makeText(context, "安全证书异常！", Toast.LENGTH_SHORT).show();
			deData = "false";
		} 

		return deData;
	}

	/**
	 * 设置金额
	 * 
	 * @param 金额
	 *            ，长度
	 * @return
	 */
	public static String setPrice(int obj, int len) {
		int istrLen = 0;
		String strMoney = obj+"";
		istrLen = strMoney.length();
	
		// Pads with zeros on the left up to len: setPrice(125, 6) gives "000" + "125" = "000125".
		// When the number is longer than len, strCopy gets a negative count, returns "" and
		// nothing is cut.
		strMoney = strCopy("0", len-istrLen) + strMoney;
		
		return strMoney;

	}

	/**
	 * 功能说明 把字符串按次数拼接字符串
	 * 
	 * @param str要把按次数拼接的字符串
	 * @param num表示拼接次数
	 * @return 返回拼接好的字符串
	 */
	public static String strCopy(String str, int num) {
		StringBuffer sb = new StringBuffer();
		// A zero or negative num skips the loop and yields "".
		for (int i = 0; i < num; i++) {
			sb.append(str);
		}
		return sb.toString();
	}
	
	/**
	 * 打印日志——info
	 * @param printName
	 * @param printM
	 */
	public static void printLogInfo(String printName,String printM){
		if (flag) {
			Log.i(printName, printM);
		}
	}
	
	/**
	 * 打印日志——Debug
	 * @param printName
	 * @param printM
	 */
	public static void printLogDebug(String printName,String printM){
		if (flag) {
			Log.d(printName, printM);
		}
	}

	/**
	 * 获取imei号
	 * @param context
	 * @return
	 */
	public static String getIMEI(Context context){
		TelephonyManager telephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
		// Without phone-state permission this call throws SecurityException.
		return telephonyManager.getDeviceId();
	}
	
	 public static boolean isNumeric(String str){ 
	        if (str == null) {
	            return false;
	        }
	        // "[0-9]*" also matches an empty string, so isNumeric("") returns true, while "-5" and
	        // "1.5" return false.
	        Pattern pattern = Pattern.compile("[0-9]*"); 
	        Matcher isNum = pattern.matcher(str);
	        if( !isNum.matches() ){ 
	            return false; 
	        } 
	        return true; 
	     }

	 
}
