package com.prineno.tsm.fw.common.util;

import java.io.UnsupportedEncodingException;

/**
 * Base64 of the TSM tools over java.util.Base64: standard alphabet with padding, one line; decoding skips line
 * breaks.
 */
public class Base64 {

	public static String encode(byte[] data) {
		return java.util.Base64.getEncoder().encodeToString(data);
	}

	public static byte[] decode(String str) throws UnsupportedEncodingException {
		return java.util.Base64.getMimeDecoder().decode(str.getBytes("US-ASCII"));
	}
}
