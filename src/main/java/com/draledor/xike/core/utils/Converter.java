/*
 * Converts the first len bytes of an array into an uppercase hexadecimal string, two characters
 * per byte, using a lookup table.
 */
package com.draledor.xike.core.utils;

/**
 * 数据转换器
 */
public class Converter
{
	//十六进制值表
	private static final byte[] HEX_CHAR_TABLE = {(byte) '0', (byte) '1', (byte) '2', (byte) '3', (byte) '4', (byte) '5', (byte) '6', (byte) '7', (byte) '8', (byte) '9', (byte) 'A', (byte) 'B', (byte) 'C', (byte) 'D', (byte) 'E', (byte) 'F'};

	/**
	 * 将字节数组转换为十六进制字符串，最多转换len个字节
	 * @param bits 输入字节数组
	 * @param len 转换的字节数，输出长度为2*len，输入中多余的字节被截去
	 * @return 返回输出的字符串，若输入不足len个字节则尾部以0值字节填充
	 */
	public static String getHexString(byte[] bits, int len) {
		int i, j;
		byte[] bytes = new byte[len * 2];
		for (i = 0, j = 0; (i < bits.length) && (j < len); i++, j++) {
			// The high nibble goes to even index 2j and the low nibble to 2j+1, so 0x3C writes '3'
			// then 'C'.
			bytes[j << 1] = HEX_CHAR_TABLE[(bits[i] & 0xFF) >>> 4];
			bytes[(j << 1) | 1] = HEX_CHAR_TABLE[(bits[i] & 0x0F)];
		}
		return new String(bytes);
	}
}
