/*
 * Static helpers for an Android app's HTTP layer: input checks, display unit conversion,
 * device-state queries and a JSON envelope scheme. encryption builds a JSON object holding two
 * random 8-digit divisors, the CipherUtil ciphertext and a MAC over divisors plus ciphertext.
 * decryption reverses this, checking the MAC before it decrypts and Base64-decodes to UTF-8 text.
 * checkData maps transport error markers to toasts and otherwise runs decryption to validate a
 * reply, returning "success" or "false". Logging in the envelope code goes through printLogInfo
 * and printLogDebug, which emit only while the static flag is true.
 */
package com.dalsanex.gztong.cpf.httputils;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.widget.Toast;

import com.prineno.common.CipherUtil;
import com.prineno.tsm.fw.common.util.Base64;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.security.SecureRandom;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class Utils {
	
	/**
	 * Returns true only for a non-empty string that is not the literal text "null"; unlike IsNull,
	 * a whitespace-only string such as " " counts as present here.
	 */
	public static boolean noNull(String str) {
		return (str != null && str.length() > 0 && !str.equals("null")) ? true : false;
	}

	/**
	 * Treats null, the literal "null" and whitespace-only text as empty; for example "  " trims to
	 * length 0 and returns true.
	 */
	public static boolean IsNull(String str) {
		if (str == null || str.equals("null") || str.equals("") || str.trim().length() <= 0) {
			return true;
		}
		return false;
	}

	

	/**
	 * Screens a raw reply: an empty string or one of the four marker words shows a toast and
	 * yields false, and any other text counts as real data. val must not be null, since it is
	 * logged and measured first, and the caller needs a thread that can show a Toast.
	 */
	public static boolean judgeDate(String val, Context context) {
		boolean hasValue = false;
		Log.i("http---返回数据：", val);
		if (val.length() <= 0) {
			Toast.makeText(context, "连接服务器失败！", Toast.LENGTH_SHORT).show();
		} else {
			if (val.equals("error")) {
				Toast.makeText(context, "连接服务器错误！", Toast.LENGTH_SHORT).show();
			} else if (val.equals("serverTimeOut")) {
				Toast.makeText(context, "服务器超时！", Toast.LENGTH_SHORT).show();
			} else if (val.equals("postError")) {
				Toast.makeText(context, "请求错误！", Toast.LENGTH_SHORT).show();
			} else if (val.equals("serverError")) {
				Toast.makeText(context, "服务器响应错误！", Toast.LENGTH_SHORT).show();
			} else {
				hasValue = true;
			}
		}

		return hasValue;
	}

	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to nearest; for example 301px at density 2.0 gives
		// 150.5 + 0.5 = 151.
		return (int) (pxValue / scale + 0.5f);
	}

	public static boolean isPkgInstalled(Context context, String pkgName) {
		// An empty or null name, or any lookup that throws NameNotFoundException, is reported as
		// not installed.
		if (pkgName == null || "".equals(pkgName))
			return false;

		try {
			if (context.getPackageManager().getApplicationInfo(pkgName, 0) == null)
				return false;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return false;
		}

		return true;
	}

	/**
	 * 验证手机格式
	 */
	public static boolean isMobileNO(String mobiles) {

		String telRegex = "^1[3|4|5|7|8]\\d{9}$";// 第1位为数字1，第二位为3、4、5、7、8中的一个，后面是9位数字
		// Null or empty input returns false before the pattern is tried.
		if (TextUtils.isEmpty(mobiles))
			return false;
		else
			return mobiles.matches(telRegex);
	}

	/**
	 * 判断屏幕是否被锁
	 */
	public static boolean isScreenLocked(Context c) {
		KeyguardManager mKeyguardManager = (KeyguardManager) c.getSystemService(Context.KEYGUARD_SERVICE);
		return mKeyguardManager.inKeyguardRestrictedInputMode();
	}

	/**
	 * 获取屏幕参数
	 */
	public static DisplayMetrics getDisplayMetrics(Context context) {
		Resources mResources;
		// A null context falls back to the system-wide Resources, so callers without a Context
		// still get metrics.
		if (context == null) {
			mResources = Resources.getSystem();

		} else {
			mResources = context.getResources();
		}
		DisplayMetrics mDisplayMetrics = mResources.getDisplayMetrics();
		return mDisplayMetrics;
	}

    /**
     * USERNAME and CITY are public mutable statics, so any code can read or overwrite them; CITY
     * starts with a preset value.
     */
    public static String USERNAME = "";
	public static String CITY = "贵州";
    /**
     * 判断当前网络是否可用
     */
    public static boolean isNetworkAvailable(Context activity)
    {

        ConnectivityManager connectivityManager = (ConnectivityManager) activity
                .getApplicationContext().getSystemService(
                        Context.CONNECTIVITY_SERVICE);

        if (connectivityManager == null)
        {
            return false;
        }
        else
        {
            // Returns true as soon as any interface reports CONNECTED; a null or empty array, or
            // no connected entry, gives false.
            NetworkInfo[] networkInfo = connectivityManager.getAllNetworkInfo();
            if (networkInfo != null && networkInfo.length > 0)
            {
                for (int i = 0; i < networkInfo.length; i++)
                {
                    if (networkInfo[i].getState() == NetworkInfo.State.CONNECTED)
                    {

                        return true;
                    }
                }
            }
        }
        return false;
    }


    /**
     * 获取随机数
     * @param rL
     * length
     */
    public static String GetRan(int rL)
    {
        String sRan = "";
        int ii;
        // Each digit comes from nextInt(9), so digits range from 0 to 8. An rL of 8 gives an
        // 8-character string, and an rL of 0 or less returns "".
        Random ran = new SecureRandom();
        for (int i = 0; i < rL; i++)
        {
            ii = ran.nextInt(9);
            sRan = sRan + ii;
        }
        return sRan;
    }

    /**
     * 本地取图片
     * @param url 图片地址
     * @return
     * 		null or Bitmap
     */
    public static Bitmap getbitMap(String url)
    {
        Bitmap bitmap = null;

        File file = new File(url);
        // A missing file returns null; decodeFile also returns null when the file cannot be
        // decoded.
        if (file.exists())
        {
            bitmap = BitmapFactory.decodeFile(url);
        }
        return bitmap;
    }

    public static int dpToPx(Resources res, int dp)
    {
        // The cast truncates rather than rounds; for example 10dp at density 1.5 gives 15, and 3dp
        // at 1.5 gives 4.5, which becomes 4.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, res.getDisplayMetrics());

    }

    /**
     * Expects keys deDivisor1, deDivisor2, enData and mac, and any missing key throws
     * JSONException to the caller. The MAC is checked over divisor1 + divisor2 + enData with an
     * empty fourth argument, mirroring how encryption computes it.
     */
    public static String decryption(String sData)throws JSONException{

        printLogDebug("decryption ===== data---------- ! ", sData);
        JSONObject oj = new JSONObject(sData);
        String deDiv11 = oj.getString("deDivisor1");
        printLogInfo("decryption ===== deDivisor1 :", deDiv11);
        String deDiv22 = oj.getString("deDivisor2");
        printLogInfo("decryption ===== deDivisor2 :", deDiv22);
        String sEnData = oj.getString("enData");
        printLogInfo("decryption ===== enData :", sEnData);
        String sMac = oj.getString("mac");
        String ver;

        if (!CipherUtil.CheckMac(deDiv11, deDiv22, deDiv11 + deDiv22 + sEnData, "", sMac))
        {
            printLogDebug("decryption ===== mac ver check error ! ", sMac);
            // A MAC mismatch returns this sentinel string instead of throwing; checkData tests for
            // it.
            ver = "mac_error";
        } else
        {
            String res1 = CipherUtil.DeData(deDiv11, deDiv22, sEnData);
            try {
                // DeData yields Base64 text, and its decoded bytes are read as UTF-8; if that
                // charset is unavailable the method returns null.
                byte[] s = Base64.decode(res1);
                ver = new String(s,"UTF-8");
                printLogInfo("decryption =====解密后 deData :", ver);
            } catch (UnsupportedEncodingException e)
            {
                ver = null;
                printLogDebug("decryption ==== The error msg : " , e.getMessage());
            }
        }

        return ver;
    }



    /**
     * Produces the envelope that decryption expects. Two fresh 8-digit divisors key CipherUtil for
     * both the ciphertext of strJson and the MAC, which covers the concatenation divisor1 +
     * divisor2 + ciphertext, the same input CheckMac verifies.
     */
    public static String encryption(String strJson) throws JSONException {
        JSONObject data = new JSONObject();
        String deDiv11 = GetRan(8);
        printLogInfo("encryption ===== deDivisor1 :", deDiv11);
        String deDiv22 = GetRan(8);
        printLogInfo("encryption ===== deDivisor2 :", deDiv22);
        String sEnData = CipherUtil.EnData(deDiv11, deDiv22, strJson);
        printLogInfo("encryption ===== sEnData :", sEnData);
        String sMac = CipherUtil.CipherMac(deDiv11, deDiv22, deDiv11 + deDiv22 + sEnData, "");
        printLogInfo("encryption ===== Mac :", sMac);
        data.put("deDivisor1", deDiv11);
        data.put("deDivisor2", deDiv22);
        data.put("mac", sMac);
        data.put("enData", sEnData);
        return data.toString();
    }

    /**
     * Gate for printLogInfo and printLogDebug; while it is false, divisors, ciphertext and
     * plaintext are never written to the log.
     */
    public static boolean flag = false;
    public static void printLogInfo(String tag, String msg)
    {
        if (flag)
        {
            Log.i(tag, msg);
        }
    }

    public static void printLogDebug(String tag, String msg)
    {
        if (flag)
        {
            Log.d(tag, msg);
        }
    }


    public static int BANK_NUM = 0;


    /**
     * The four transport markers each show their own toast and return "false"; any other text must
     * decrypt to non-empty text without a MAC error to return "success". The decrypted text is
     * discarded, so a caller needing it must call decryption again, and retData must be non-null.
     */
    public static String checkData(String retData, Context context)
    {

        String rstr = "success";
        if (retData.equals("error_connection"))
        {
            Toast.makeText(context, "连接服务器失败！", Toast.LENGTH_SHORT).show();
            rstr = "false";
            return rstr;
        } else if (retData.equals("out_time"))
        {
            Toast.makeText(context, "连接超时！", Toast.LENGTH_SHORT).show();
            rstr = "false";
            return rstr;
        } else if (retData.equals("error_io"))
        {
            Toast.makeText(context, "获取数据出错！", Toast.LENGTH_SHORT).show();
            rstr = "false";
            return rstr;
        } else if (retData.equals("certificate_ex"))
        {
            Toast.makeText(context, "安全证书异常！", Toast.LENGTH_SHORT).show();
            rstr = "false";
            return rstr;
        } else
        {
            try
            {
                String sData = decryption(retData);

                // Covers the null returned on a charset failure, empty plaintext and the MAC
                // sentinel.
                if (sData == null || sData.length() <= 0 || sData.equals("mac_error"))
                {
                    Toast.makeText(context, "数据异常！", Toast.LENGTH_SHORT).show();
                    rstr = "false";
                    return rstr;
                }
            } catch (JSONException e)
            {
                rstr = "false";
                Toast.makeText(context, "数据解密异常！", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
                return rstr;
            }

        }

        return rstr;

    }



    public static boolean isNumeric(String str){
        if(str==null)
        {
            return false;
        }
        // "[0-9]*" also matches "", so an empty string counts as numeric; only null or a non-digit
        // character returns false.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        if( !isNum.matches() ){
            return false;
        }
        return true;
    }

    /**
     * 邮箱验证
     */
    public static boolean isEmail(String email)
    {

        String str = "^([a-zA-Z0-9]*[-_]?[a-zA-Z0-9]+)*@([a-zA-Z0-9]*[-_]?[a-zA-Z0-9]+)+[\\.][A-Za-z]{2,3}([\\.][A-Za-z]{2})?$";
        Pattern p = Pattern.compile(str);
        Matcher m = p.matcher(email);
        return m.matches();
    }
}
