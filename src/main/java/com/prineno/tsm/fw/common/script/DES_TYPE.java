package com.prineno.tsm.fw.common.script;

/**
 * Cipher of {@link DesUtil}: single DES (16 hex digit key) or double-length 3DES (32 hex digits, K1-K2-K1), in ECB
 * or CBC mode.
 */
public enum DES_TYPE {
	DES_ECB, DES_CBC, DES2_ECB, DES2_ECB_Padding, DES2_CBC
}
