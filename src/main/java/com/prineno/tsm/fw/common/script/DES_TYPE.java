package com.prineno.tsm.fw.common.script;

/**
 * Cipher of {@link DesUtil}: single DES (16 hex digit key) or double-length 3DES (32 hex digits, K1-K2-K1), in ECB
 * or CBC mode. {@link #valueOf(int)} reads the number of the TSM modules (CryptoModule): 0 DES ECB, 1 DES CBC,
 * 2 3DES ECB, 3 3DES CBC, 4 3DES ECB with padding removed on decryption.
 */
public enum DES_TYPE {
	DES_ECB, DES_CBC, DES2_ECB, DES2_ECB_Padding, DES2_CBC;

	public static DES_TYPE valueOf(int type) {
		switch (type) {
		case 0:
			return DES_ECB;
		case 1:
			return DES_CBC;
		case 2:
			return DES2_ECB;
		case 3:
			return DES2_CBC;
		case 4:
			return DES2_ECB_Padding;
		default:
			throw new IllegalArgumentException("no DES type " + type);
		}
	}
}
