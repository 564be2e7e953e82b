package com.prineno.common;

/**
 * Padding of {@link DesUtil}: NOPADDING none; PADDING 0x80 then zeros only when the data is not whole 8-byte
 * blocks; ALLPADDING always 0x80 then zeros (ISO/IEC 9797-1 method 2). Same names as
 * {@link com.prineno.tsm.fw.common.script.PADDING}.
 */
public enum PADDING {
    NOPADDING, PADDING, ALLPADDING
}
