package com.dalsanex.tsm.object;

/**
 * 密钥信息: one KeyInfo element of the key update answer (its KeyIndex attribute and its text).
 */
public class KeyInfo {

	private String keyIndex;
	private String value;

	public void setKeyIndex(String keyIndex) {
		this.keyIndex = keyIndex;
	}

	public void setValue(String value) {
		this.value = value;
	}

	@Override
	public String toString() {
		return "KeyInfo [keyIndex=" + keyIndex + ", value=" + value + "]";
	}
}
