package com.prineno.tsm.fw.common.module;

import com.prineno.tsm.fw.common.util.StrUtil;
import com.prineno.tsm.fw.common.util.TransUtil;

/**
 * 字符串模块
 */
public class StringModule {
	/**
	 * Package-private. Every method is static except AcsiiToStr, which needs an instance.
	 */
	StringModule() {
	}

	/**
	 * 字符串选取
	 * 
	 * @param src - 源数据
	 * @param start - 开始位置
	 * @param end - 结束位置
	 * @return 目标数据
	 */
	public static String substr(String src, Integer start, Integer end) {
		return src.substring(start, end);
	}

	/**
	 * 字符串获取长度
	 * 
	 * @param src 源数据
	 * @return 目标长度
	 */
	public static Integer len(String src) {
		return src.length();
	}

	/**
	 * 异或操作
	 * 
	 * @param src - 源数据
	 * @param dest - 目标数据
	 * @return 结果数据
	 */
	public static String xor(String src, String dest) {
		byte[] bytes = StrUtil.hexString2Bytes(src);
		byte[] destBytes = StrUtil.hexString2Bytes(dest);
		// The loop length comes from src. A shorter dest throws an index exception, and extra dest
		// bytes are ignored.
		for (int i = 0; i < bytes.length; i++)
			bytes[i] = (byte) (bytes[i] ^ destBytes[i]);
		return StrUtil.bytes2HexString(bytes);
	}
	
	/**
	 * 取反操作
	 * @param data - 源数据
	 * @return 结果数据
	 */
	public static String negate(String data) {
		 byte[] bytes = StrUtil.hexString2Bytes(data);
		 for (int i = 0; i < bytes.length; i++)
			 bytes[i] = (byte) (bytes[i] ^ 0xFFFFFFFF);

		 return StrUtil.bytes2HexString(bytes);
	 }

	/**
	 * 字符串转整形
	 * 
	 * @param src - 源数据
	 * @return 目标数据
	 */
	public static Integer hexstrtoint(String src) {
		return Integer.parseInt(src, 16);
	}

	/**
	 * 整形转字符串
	 * 
	 * @param value - 源数据
	 * @param pad - padding
	 * @return 目标数据
	 */
	public static String int2string(Integer value, Integer pad) {
		// pad is ignored, and the value is printed in decimal.
		return value.toString();
	}

	/**
	 * 整形转字符串
	 * 
	 * @param data - 源数据
	 * @param telength - 长度
	 * @return 目标数据
	 */
	public static String int2hexstring(Integer data, Integer telength) {
		// telength is a minimum width, and longer values are not cut. For example, (255, 4) gives
		// "00FF".
		return String.format("%0" + telength + "X", data);
	}

	/**
	 * 字符串转ascii数组
	 * 
	 * @param data - 源数据
	 * @return 目标数据
	 */
	public static String string2ascii(String data) {
		StringBuffer sb = new StringBuffer();
		try {
			byte[] buffer = data.getBytes("US-ASCII");
			// Both branches append the same thing, two hex digits a byte. Characters outside ASCII
			// become '?' (0x3F).
			for (int i = 0; i < buffer.length; i++) {
				if (i != buffer.length - 1)
					sb.append(String.format("%02x", buffer[i]));
				else
					sb.append(String.format("%02x", buffer[i]));
			}
		} catch (Exception e) {
			return "";
		}
		return sb.toString();
	}

	/**
	 * 取前缀
	 * 
	 * @param data - 源数据
	 * @return 前缀
	 */
	public static String clearSuffix(String data) {
		String temp = data.substring(data.lastIndexOf("/") + 1);
		// "/a/b.tar.gz" gives "b.tar". A name with no dot throws.
		return temp.substring(0, temp.lastIndexOf("."));
	}

	/**
	 * 获取文件名称
	 * 
	 * @param data - 源数据
	 * @return 文件名称
	 */
	public static String getFileName(String data) {
		return data.substring(data.lastIndexOf("/") + 1);
	}

	/**
	 * 获取文件路径
	 * 
	 * @param data - 源数据
	 * @return 文件路径
	 */
	public static String getFilePath(String data) {
		return data.substring(0, data.lastIndexOf("/"));
	}

	/**
	 * 获取文件父路径
	 * 
	 * @param data - 源数据
	 * @return 文件路径
	 */
	public static String getFileParentPath(String data) {
		String temp = data.substring(0, data.lastIndexOf("/"));
		// "/a/b/c.txt" gives "/a". Fewer than two slashes throws.
		return temp.substring(0, temp.lastIndexOf("/"));
	}

	/**
	 * ASCII转字符串
	 * 
	 * @param data - 源数据
	 * @return 结果数据
	 */
	public static String ascii2string(String data) {
		StringBuffer sb = new StringBuffer();
		String[] arry = new String[data.length() / 2];

		for (int i = 0; i < data.length() / 2; i++)
			arry[i] = data.substring(i * 2, i * 2 + 2);

		for (int i = 0; i < arry.length; i++)
			sb.append((char) Integer.parseInt(arry[i], 16));

		return sb.toString();
	}

	/**
	 * 奇偶校验
	 * 
	 * @param data - 源数据
	 * @return 结果数据
	 */
	public static String ParityCheck(String data) {
		byte[] bytes = StrUtil.hexString2Bytes(data);
		for (int i = 0; i < bytes.length; i++) {
			
			byte b = bytes[i];
			int count = 0;
			// Counts bits 1 to 7, then sets or clears bit 0 so each byte has an odd number of
			// ones. For example, 0x00 becomes 0x01 and 0x02 stays 0x02.
			for (int j = 1; j < 8; j++){
				if(((b >> j) & 0x01) == 1)
					count += 1;
			}
			bytes[i] = (byte)(count % 2 == 0 ? (0x01 | b) : (0xfe & b));
		}
		
		return StrUtil.bytes2HexString(bytes);
	}

	/**
	 * 字符串转ascii
	 * 
	 * @param data - 源数据
	 * @return 结果数据
	 */
	public static String StrToAcsii(String data) {
		return TransUtil.StrToAcsii(data);
	}

	/**
	 * ascii转字符串
	 * 
	 * @param data - 源数据
	 * @return 结果数据
	 */
	public String AcsiiToStr(String data) {
		return TransUtil.ascii2string(data);
	}
	
	/**
	 * 清除填充
	 * 
	 * @param data - 源数据
	 * @return 结果数据
	 */
	public static String ClearPadding(String data) {		
		// Trailing "00" bytes are dropped, then a final "80" byte. Without that "80" the result is "",
		// not data. "11228000" gives "1122".
		int end = data.length();
		while (end >= 2 && data.substring(end - 2, end).equals("00"))
			end -= 2;
		if (end >= 2 && data.substring(end - 2, end).equals("80"))
			return data.substring(0, end - 2);
		return "";
	}
	
	/**
	 * 清除开头0字符
	 * 
	 * @param data - 源数据
	 * @return 结果数据
	 */
	public static String ClearHeaderZero(String data) {
		// Strips only one leading "00". Input shorter than two characters throws.
		if(data.substring(0, 2).equals("00"))
			return data.substring(2, data.length());
		return data;
	}
}
