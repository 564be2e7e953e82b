/*
 * Holds a key-update reply: the key set, software version, download URL, force-update flag and
 * description. They are set through the constructor or setters and read back through getters.
 * ForceUpdate is kept as raw text rather than a boolean, and toString prints all five fields for
 * logging.
 */
package com.dalsanex.tsm.object;

/**
 * 密钥更新server返回信息
 *
 */
public class KeyUpdate
{
	private KeySetInfo keySetInfo;

	private String SoftwareVersion;

	private String DownloadURL;

	private String ForceUpdate;

	private String Desc;


	/**
	 * Takes the five values in the order the fields are declared; the call to super() reaches only
	 * Object.
	 */
	public KeyUpdate(KeySetInfo keySetInfo, String softwareVersion,
			String downloadURL, String forceUpdate, String desc) {
		super();
		this.keySetInfo = keySetInfo;
		SoftwareVersion = softwareVersion;
		DownloadURL = downloadURL;
		ForceUpdate = forceUpdate;
		Desc = desc;
	}

	public KeySetInfo getKeySetInfo()
	{
		return keySetInfo;
	}

	public void setKeySetInfo(KeySetInfo keySetInfo)
	{
		this.keySetInfo = keySetInfo;
	}

	public String getSoftwareVersion() {
		return SoftwareVersion;
	}

	public void setSoftwareVersion(String softwareVersion) {
		SoftwareVersion = softwareVersion;
	}

	public String getDownloadURL() {
		return DownloadURL;
	}

	public void setDownloadURL(String downloadURL) {
		DownloadURL = downloadURL;
	}

	public String getForceUpdate() {
		return ForceUpdate;
	}

	public void setForceUpdate(String forceUpdate) {
		ForceUpdate = forceUpdate;
	}

	public String getDesc() {
		return Desc;
	}

	public void setDesc(String desc) {
		Desc = desc;
	}

	@Override
	public String toString() {
		return "KeyUpdate [keySetInfo=" + keySetInfo + ", SoftwareVersion="
				+ SoftwareVersion + ", DownloadURL=" + DownloadURL
				+ ", ForceUpdate=" + ForceUpdate + ", Desc=" + Desc + "]";
	}



}
