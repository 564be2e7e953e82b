package com.prineno.tsm.fw.common.module.impl;

import com.prineno.tsm.fw.common.util.TransUtil;

/**
 * One line of a TXT data file (see {@link com.prineno.tsm.fw.common.module.TxtModule}): a tag, a flag telling
 * {@link com.prineno.tsm.fw.common.module.DgiModule#DgiForData} what it is (1 a template, 0 a tag with its value,
 * 2 a value alone) and the value in hex.
 */
public class TLV {
	protected Integer flag;
	protected String tag;
	protected String value;

	public TLV(Integer flag, String tag, String value) {
		this.flag = flag;
		this.tag = tag;
		this.value = value;
	}

	public Integer getFlag() {
		return flag;
	}

	public String getTag() {
		return tag;
	}

	public String getValue() {
		return value;
	}

	/**
	 * The value's length in bytes as BER length hex: "05" for 5 bytes, "81C8" for 200.
	 */
	public String getHexLen() {
		int len = value.length() / 2;
		if (len < 128)
			return TransUtil.ToHexString(len);
		if (len < 256)
			return "81" + TransUtil.ToHexString(len);
		return String.format("82%04X", len);
	}
}
