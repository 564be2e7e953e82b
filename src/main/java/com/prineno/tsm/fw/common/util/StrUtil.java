package com.prineno.tsm.fw.common.util;

/**
 * Hex conversions under the lower-case names the TSM modules call (the work is done by {@link TransUtil}).
 */
public class StrUtil {

	public static byte[] hexString2Bytes(String hex) {
		return TransUtil.HexString2Bytes(hex);
	}

	public static String bytes2HexString(byte[] b) {
		return TransUtil.Bytes2HexString(b);
	}
}
