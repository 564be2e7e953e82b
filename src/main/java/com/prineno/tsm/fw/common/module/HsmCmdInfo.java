package com.prineno.tsm.fw.common.module;

/**
 * One request to {@link CryptoModule}: the data (hex), the CBC vector (hex, "" for zeros), and the keys to use: the
 * data key for EnData / DeData, the MAC key for Mac.
 */
public class HsmCmdInfo {
	protected KeyInfo dekKey;
	protected KeyInfo macKey;
	protected String data;
	protected String iv;

	public HsmCmdInfo(KeyInfo dekKey, KeyInfo macKey, String data, String iv) {
		this.dekKey = dekKey;
		this.macKey = macKey;
		this.data = data;
		this.iv = iv;
	}

	public KeyInfo GetDekKey() {
		return dekKey;
	}

	public KeyInfo GetMacKey() {
		return macKey;
	}

	public String GetData() {
		return data;
	}

	public String GetIv() {
		return iv;
	}
}
