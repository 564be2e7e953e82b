/*
 * Holds one shared license record and checks it against the running machine. GetConditionCode
 * Base64-encodes the current date and MAC address, joined by "#!#". CreateLicense adds app and
 * device counts to such a code and encrypts the result with an RSA private key. setLic reverses
 * this with the public key and fills the License fields. Verfiy needs a successful setLic first,
 * then compares those fields with this machine and with the appcount and hsmcount set on this
 * object.
 */
package com.prineno.tsm.fw.common.license;

import com.prineno.tsm.fw.common.util.Base64;
import com.prineno.tsm.fw.common.util.RSAUtils;
import com.prineno.tsm.fw.common.util.SystemUtil;
import com.prineno.tsm.fw.common.util.TimeUtil;
import com.prineno.tsm.fw.common.util.TransUtil;

/**
 * 系统授权管理类
 */
public class LicenseMgr {
	/**
	 * getInstance creates the object on first use; after freeInstance the next call builds a new
	 * one, with both counts back at 0 and no license.
	 */
	protected static LicenseMgr instance = null; // 授权管理对象单件
	protected License lic = null;
	protected int appcount;
	protected int hsmcount;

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

	/** 获取授权管理对象 */
	public static LicenseMgr getInstance() {
		if (instance == null)
			instance = new LicenseMgr();
		return instance;
	}

	/** 释放授权管理对象 */
	public static void freeInstance() {
		if (instance != null)
			instance = null;
	}

	/**
	 * 获取应用上送条件码
	 * @return  条件码
	 */
	public String GetConditionCode(){
		String date = SystemUtil.getCurDate();
		String mac = SystemUtil.getMacAddress();
		String conditioncode = date + "#!#" + mac;
		return Base64.encode(conditioncode.getBytes());
	}
	
	/** 获取授权数据
	 * @return 授权数据
	 */
	public License getLic() {
		return lic;
	}

	/** 设置授权数据，同时解析授权内容
	 * @param lic 授权数据
	 */
	public void setLic(License lic) {
		// On any failure this.lic is reset to null, so getLic returns null and Verfiy returns
		// false. This covers a null argument, a bad decode, a count that is not a number, or a
		// field count other than four. Example: "D#!#M#!#5#!#2" sets appcount 5 and hsmcount 2.
		this.lic = lic;
		byte[] buffer;
		try {
			buffer = Base64.decode(lic.getLic());
			byte[] bytes = RSAUtils.decryptByPublicKey(buffer, lic.getPub());
			String license = TransUtil.ascii2string(TransUtil.Bytes2HexString(bytes));
			String[] str = license.split("#!#");
			if (str.length != 4) {
				this.lic = null;
				return;
			}
			this.lic.setDate(str[0]);
			this.lic.setMac(str[1]);
			this.lic.setAppcount(Integer.parseInt(str[2]));
			this.lic.setHsmcount(Integer.parseInt(str[3]));
		} catch (Exception e) {
			e.printStackTrace();
			this.lic = null;
		}
	}

	public String CreateLicense(String cc, int appcount, int hsmcount, String pri) {
		try {
			// Returns "" on any failure; the decoded condition code plus "#!#5#!#2" gives the
			// four-field text that setLic splits.
			String str = new String(Base64.decode(cc));

			str += "#!#" + appcount + "#!#" + hsmcount;

			byte[] bytes3 = RSAUtils.encryptByPrivateKey(str.getBytes(), pri);
			return Base64.encode(bytes3);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/** 验证License
	 * @return 验证结果
	 */
	public boolean Verfiy() {
		if (lic == null)
			return false;

		try {
			// The checks run in order and stop at the first false; an exception from any of them
			// also yields false.
			if (!VerfiyDate())
				return false;

			if (!VerfiyMac())
				return false;

			if (!VerfiyAppCount())
				return false;

			if (!VerfiyHsmCount())
				return false;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/** 验证日期
	 * @return 验证结果
	 */
	protected boolean VerfiyDate() {
		return TimeUtil.DiffDate(lic.getDate(), SystemUtil.getCurDate());
	}

	/** 验证MAC地址是否相容
	 * @return 验证结果
	 */
	protected boolean VerfiyMac() {
		String mac = SystemUtil.getMacAddress();
		// The comparison is exact and case-sensitive.
		if (!mac.equals(lic.getMac()))
			return false;
		return true;
	}

	/** 验证应用个数
	 * @return 验证结果
	 */
	protected boolean VerfiyAppCount() {
		// Equal counts pass: 5 against a licensed 5 is true, 6 is false.
		return appcount <= lic.getAppcount();
	}

	/** 验证设备个数
	 * @return 验证结果
	 */
	protected boolean VerfiyHsmCount() {
		return hsmcount <= lic.getHsmcount();
	}
}
