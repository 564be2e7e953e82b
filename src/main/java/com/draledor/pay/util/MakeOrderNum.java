/*
 * Builds order numbers from a prefix and the current timestamp; the first method also appends a
 * counter, the second a suffix. Both methods lock on the shared lockObj, so the timestamp read and
 * the counter update happen for one caller at a time. On any exception they print the stack trace
 * and return an empty string.
 */
package com.draledor.pay.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MakeOrderNum {
	private static int maxPerMSECSize = 1000;
	private static long orderNumCount = 0;
	private static Object lockObj = "lockerOrder";


	/*********************************************************************
	 * 方法说明： 生成单号
	 *********************************************************************
	 */
	public static String makeOrderNum(String prefixStr) { // yyyyMMddHHmmssSSS
		try {
			synchronized (lockObj) {
				SimpleDateFormat simDataFmt = new SimpleDateFormat(
						"yyyyMMddHHmmssSSS");
				java.util.Date currDate = new Date();
				String s = simDataFmt.format(currDate);
				long datas = Long.parseLong(s);

				// The counter runs 0 to 999 and wraps to 0 once it reaches 1000.
				if (orderNumCount >= maxPerMSECSize) {
					orderNumCount = 0;
				}
				// String concatenation, not addition: with a counter of 7 this builds "10007", and
				// dropping the first character leaves "0007".
				String linStr = "" + maxPerMSECSize + orderNumCount;
				linStr = linStr.substring(1);

				s = datas + linStr;
				// Incremented after use, so the first number after a wrap carries counter 0.
				orderNumCount++;
				return prefixStr + s;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}


	/*********************************************************************
	 * 方法说明： 生成单号
	 *********************************************************************
	 */
	public static String makeOrderNumNew(String prefixStr, String suffixStr) { //yyyyMMddHHmmss
		try {
			synchronized (lockObj) {
				// Second precision and no counter, so two calls within the same second with the
				// same prefix and suffix return the same string.
				SimpleDateFormat simDataFmt = new SimpleDateFormat("yyyyMMddHHmmss");
				java.util.Date currDate = new Date();
				String s = simDataFmt.format(currDate);
				long datas = Long.parseLong(s);
				return prefixStr + datas + suffixStr;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}



}
