package com.dalsanex.tsm.object;

import java.util.List;

/**
 * 密钥集信息: the KeySetInfo element of the key update answer (version and amount attributes, its KeyInfo list).
 */
public class KeySetInfo {

	private String keyVersion;
	private String keyAmount;
	private List<KeyInfo> keyInfos;

	public void setKeyVersion(String keyVersion) {
		this.keyVersion = keyVersion;
	}

	public void setKeyAmount(String keyAmount) {
		this.keyAmount = keyAmount;
	}

	public void setKeyInfos(List<KeyInfo> keyInfos) {
		this.keyInfos = keyInfos;
	}

	@Override
	public String toString() {
		return "KeySetInfo [keyVersion=" + keyVersion + ", keyAmount=" + keyAmount + ", keyInfos=" + keyInfos + "]";
	}
}
