/*
 * Keeps one private SharedPreferences store, named by SP_NAME, and opens it once in a static
 * initializer from the application context. Static typed getters and savers use that store, and
 * the key-name constants are the keys callers pass to them. Every save goes through commit, so the
 * value is written to disk before the call returns. Every getter returns the caller's default when
 * the key is absent. The class can only load once BaseApplication can hand out its context,
 * because the initializer calls it on first use.
 */
package com.draledor.hce;

import android.content.Context;
import android.content.SharedPreferences;

import com.draledor.xike.core.base.BaseApplication;

public class SPUtil {

	private static SharedPreferences sp;

	private static final String SP_NAME = "nfc";

	public static final String NFC_PROCESS_KEY = "process_key";

	public static final String CARD_SEQ = "card_seq";

	public static final String OFFCARD_INFO="offcard_info";

	public static final String OFFCARD_CITY_INFO="offcard_city_info";

	public static final String HCETOKEN = "hcetoken";
	public static final String USER_TOKEN = "user_token";

	public static final String NFC_MODE = "nfc_mode";
	public static final String NFC_URL = "nfc_url";
	public static final String NFC_LOCK = "nfc_lock";


	/**
	 * 必须重新获取HCE信息
	 */
	public static final String MUST_RELOAD_HCE_INFO="must_reload_hce_info";
	public static final String R1 = "r1";
	public static final String R2 = "r2";

	public static final String MAX_OFF_TIMES = "max_off_times";

	public static final String LAST_USERID = "last_user_id";
	public static final String NFC_IF_SET_CARDINFO="nfc_if_set_cardinfo";

	public static final String AID_TYPE="aid_type";

	public static final String NFC_IF_GET_BALANCE_OK="nfc_if_get_balance_ok";

	static {
		// Runs once, the first time the class is used, so every static method below works on this
		// single shared instance.
		sp = BaseApplication.getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
	}

	private static SPUtil spUtil;

	public static void clearData(){
		// Removes every key in this store at once, including all the entries named by the
		// constants above, not just one of them.
		sp.edit().clear().commit();
	}
	public static void saveString(String key,String value){
		sp.edit().putString(key, value).commit();
	}

	public static String getString(String key,String defValue){
		return sp.getString(key, defValue);
	}
	public static void saveInt(String key,int value){
		sp.edit().putInt(key, value).commit();
	}
	public static int getInt(String key,int defValue){
		return sp.getInt(key, defValue);
	}
	public static void saveLong(String key,long value){
		sp.edit().putLong(key, value).commit();
	}
	public static long getLong(String key,long defValue){
		return sp.getLong(key, defValue);
	}
	public static void saveBoolean(String key,boolean value){
		sp.edit().putBoolean(key, value).commit();
	}
	public static boolean getBoolean(String key,boolean defValue){
		return sp.getBoolean(key, defValue);
	}
}
