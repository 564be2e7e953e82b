package com.prineno.tsm.fw.common.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * Dates of the licence check, as "yyyyMMdd" text.
 */
public class TimeUtil {

	/**
	 * True when the date from is not after the date to: a licence issued on from is valid on to. Text that is not a
	 * date gives false.
	 */
	public static boolean DiffDate(String from, String to) {
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		format.setLenient(false);
		try {
			return !format.parse(from).after(format.parse(to));
		} catch (ParseException e) {
			return false;
		}
	}
}
