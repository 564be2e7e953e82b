package com.prineno.tsm.fw.common.license;

/**
 * A licence as {@link LicenseMgr} reads it: the licence text (Base64 of the RSA-encrypted conditions), the public key
 * that decrypts it (Base64 of an X.509 key), and the conditions that LicenseMgr.setLic decrypts from it: the date and
 * MAC address of the machine it was issued for and the numbers of applications and HSMs it allows.
 */
public class License {
	private String lic;
	private String pub;
	private String date;
	private String mac;
	private int appcount;
	private int hsmcount;

	public License(String lic, String pub) {
		this.lic = lic;
		this.pub = pub;
	}

	public String getLic() {
		return lic;
	}

	public String getPub() {
		return pub;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getMac() {
		return mac;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public int getAppcount() {
		return appcount;
	}

	public void setAppcount(int appcount) {
		this.appcount = appcount;
	}

	public int getHsmcount() {
		return hsmcount;
	}

	public void setHsmcount(int hsmcount) {
		this.hsmcount = hsmcount;
	}
}
