package com.prineno.common;

/**
 * Cipher of {@link DesUtil}: single DES (16 hex digit key) or double-length 3DES (32 hex digits), ECB or CBC.
 * Same names as {@link com.prineno.tsm.fw.common.script.DES_TYPE}.
 */
public enum DES_TYPE {
    DES_ECB, DES2_ECB, DES2_CBC
}
