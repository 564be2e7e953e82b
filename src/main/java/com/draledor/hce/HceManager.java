/*
 * Singleton entry point to native card functions. Every method other than getInstance is
 * implemented in the native library that getInstance loads.
 */
package com.draledor.hce;

public class HceManager
{
	private static HceManager hceManager = null;

	public native String PurchaseSemioffline(String seldatetime, String termno, String str);
	
	public static HceManager getInstance()
	{
		try {
			// The library load is attempted on every call to getInstance, before the instance
			// check.
			System.loadLibrary("JNI_ANDROID_TEST");
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		if (null ==hceManager)
			hceManager = new HceManager();
		
		return hceManager;
	}
	
	public native String initialize(String btype, String str);

	public native String initializefcp(String btype, String str);
	
	public native String InitToken(String token);

	public native String getcardno(String btype, String str);

	public native String getbalance(String btype);
	
	public native String getbalance(String btype, String str);
	
	public native String purchase(String money, String data);

	public native String deduct(String money, String data);

	public native String SetParam(String txpe, String data, String log);
}
