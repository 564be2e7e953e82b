package com.prineno.tsm.fw.common.util;

import java.nio.charset.StandardCharsets;

/**
 * Hex / ASCII conversions of the TSM tools: byte arrays as upper-case hex strings ("0AFF"), text as the hex of its
 * bytes, and the two-byte big-endian length prefix of HSM messages.
 */
public class TransUtil {

	private static final char[] HEX = "0123456789ABCDEF".toCharArray();

	/** {0x0A, 0xFF} gives "0AFF". */
	public static String Bytes2HexString(byte[] b) {
		char[] out = new char[b.length * 2];
		for (int i = 0; i < b.length; i++) {
			out[2 * i] = HEX[(b[i] >> 4) & 0x0F];
			out[2 * i + 1] = HEX[b[i] & 0x0F];
		}
		return new String(out);
	}

	/** "0aFF" gives {0x0A, 0xFF}; an odd last digit is ignored, a character that is not hex throws NumberFormatException. */
	public static byte[] HexString2Bytes(String hex) {
		byte[] out = new byte[hex.length() / 2];
		for (int i = 0; i < out.length; i++) {
			int hi = Character.digit(hex.charAt(2 * i), 16), lo = Character.digit(hex.charAt(2 * i + 1), 16);
			if (hi < 0 || lo < 0) {
				throw new NumberFormatException("not hex: " + hex.substring(2 * i, 2 * i + 2));
			}
			out[i] = (byte) (hi << 4 | lo);
		}
		return out;
	}

	/** At least two upper-case hex digits: 9 gives "09", 200 gives "C8". */
	public static String ToHexString(int n) {
		return String.format("%02X", n);
	}

	/** Text whose bytes are written as hex: "3132" gives "12". */
	public static String ascii2string(String hex) {
		return new String(HexString2Bytes(hex), StandardCharsets.UTF_8);
	}

	/** The reverse of ascii2string: "12" gives "3132". */
	public static String StrToAcsii(String data) {
		return Bytes2HexString(data.getBytes(StandardCharsets.UTF_8));
	}

	/** The first two bytes as a big-endian short: {0x00, 0x17} gives 23. */
	public static short bytesToShort(byte[] b) {
		return (short) ((b[0] & 0xFF) << 8 | (b[1] & 0xFF));
	}
}
