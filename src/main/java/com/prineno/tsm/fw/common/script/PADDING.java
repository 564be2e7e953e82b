package com.prineno.tsm.fw.common.script;

/**
 * Padding of {@link DesUtil} to whole 8-byte blocks: NOPADDING none; PADDING 0x80 then zeros only when the data is
 * not already whole blocks; ALLPADDING always 0x80 then zeros (ISO/IEC 9797-1 method 2). {@link #valueOf(int)} reads
 * the number of the TSM modules (KeyInfo's pad): 0, 1, 2 in that order.
 */
public enum PADDING {
	NOPADDING, PADDING, ALLPADDING;

	public static PADDING valueOf(int pad) {
		return values()[pad];
	}
}
