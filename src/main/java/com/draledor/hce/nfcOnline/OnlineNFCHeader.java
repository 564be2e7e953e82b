/*
 * Holds the header of an online NFC request, and its constructor fills every field. The algorithm
 * version is set to "1", the handshake and the salt each come from `GsonTransUtils.GetRan(8)`, and
 * the device identifier, the current time and the app version name fill the rest. The salt,
 * handshake and imei held here are what `OnlineNFCReq.enData` passes into the key entity for
 * encryption, so each header gives one set of key inputs.
 */
package com.draledor.hce.nfcOnline;

import com.draledor.xike.core.utils.GsonTransUtils;
import com.draledor.xike.core.utils.PhoneUtil;
import com.draledor.xike.core.utils.TimeUtil;

import java.io.Serializable;

public class OnlineNFCHeader implements Serializable {
	protected String version = "1.0.1";//版本号 随APP
	protected String time;
	protected String imei;
	protected String salt;// 8字节随机因子
	protected String algversion;//算法版本号
	protected String handshake;// 8字节随机数
	
	public OnlineNFCHeader() {
		this.setAlgversion("1");
		// The handshake and the salt are drawn by two separate `GetRan(8)` calls.
		this.setHandshake(GsonTransUtils.GetRan(8));
		this.setImei(PhoneUtil.getIdentifier());
		this.setSalt(GsonTransUtils.GetRan(8));
		this.setTime(TimeUtil.getCurrentWholeDateEx());
		// This overwrites the field default "1.0.1", so any header built through this constructor
		// carries the app's version name instead.
		this.setVersion(PhoneUtil.getVersionName());
	}

	public String getVersion() {
		return version;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getImei() {
		return imei;
	}
	public void setImei(String imei) {
		this.imei = imei;
	}
	public String getSalt() {
		return salt;
	}
	public void setSalt(String salt) {
		this.salt = salt;
	}
	public String getAlgversion() {
		return algversion;
	}
	public void setAlgversion(String algversion) {
		this.algversion = algversion;
	}
	public String getHandshake() {
		return handshake;
	}
	public void setHandshake(String handshake) {
		this.handshake = handshake;
	}

}
