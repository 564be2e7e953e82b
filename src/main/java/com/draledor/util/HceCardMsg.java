/*
 * Forwards card requests to native methods and returns their string results unchanged. The
 * constructor loads the native library, so the methods run on an instance whose library was
 * loaded. The get05 to get17 readers choose what to read by a fixed flag string, and
 * getInitPurchaseInfo chooses one of two native initializers by card type.
 */
package com.draledor.util;

public class HceCardMsg {

	private native String purchase(String info,String predebit,String touchCardNumber);

	private native String initialize(String info,String predebit,String costs);

	private native String initializefcp(String info,String predebit,String touchCardNumber);

	private native String readbinary(String flag,String info,String date);
	
	private native String getbalance(String info,String predebit);
	
	/**
	 * Each reader passes its flag as readbinary's first argument, followed by its own two
	 * arguments in order.
	 */
	protected String get05(String validDate,String type){
		return readbinary("05", validDate, type);
	}
	protected String get15(String validDate,String type){
		return readbinary("15", validDate, type);
	}
	protected String get17(String validDate,String type){
		return readbinary("17", validDate, type);
	}
	
	protected String get16(String validDate,String type){
		return readbinary("16", validDate, type);
	}
	
	
	/**
	 * Card type "06" uses initialize and "09" uses initializefcp; any other type, null included,
	 * returns an empty string.
	 */
	protected String getInitPurchaseInfo(String cardType,String initinfo,String date,String predebit){
		String purchase ="";
		if ("06".equals(cardType)) {
			purchase =initialize(initinfo, date, predebit);
		}else if ("09".equals(cardType)) {
			purchase =initializefcp(initinfo, date, predebit);
		}
		return purchase;
	}

	//获取余额
	protected String getBalance(String info,String predebit){
		return getbalance(info, predebit);
	}

	//消费指令
	protected String getPurchaseInfo(String info,String predebit,String touchCardNumber){
		String purchase =purchase(info, predebit, touchCardNumber);
		return purchase;
	}

	public HceCardMsg() {
		super();
		// Runs for each new instance; the runtime ignores later loads of a library name it has
		// already loaded.
		try {
			System.loadLibrary("JNI_ANDROID_TEST");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
