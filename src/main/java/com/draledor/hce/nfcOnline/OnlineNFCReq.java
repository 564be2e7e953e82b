/*
 * Pairs an `OnlineNFCHeader` with a payload string. `enData` encrypts a JSON string with
 * `WalletAlg`, using a key entity built from the header's salt, handshake and imei, and stores the
 * result in `data`.
 */
package com.draledor.hce.nfcOnline;

import com.draledor.util.StrUtil;
import com.draledor.xike.core.hce.ProtectKeyEntity;
import com.draledor.xike.core.hce.SessionKeyEnum;
import com.draledor.xike.core.hce.WalletAlg;

public class OnlineNFCReq {
	protected OnlineNFCHeader head;
	protected String data;//加密后的json数据
	public OnlineNFCHeader getHead() {
		return head;
	}
	public void setHead(OnlineNFCHeader head) {
		this.head = head;
	}
	public String getData() {
		return data;
	}
	public void setData(String data) {
		this.data = data;
	}
	/**
	 * `head` must be set before this call, because it is dereferenced for the key inputs. An empty
	 * JSON string returns false and leaves `data` untouched.
	 */
	public boolean enData(String json) {
		if (StrUtil.isEmpty(json)) {
			return false;
		}
		WalletAlg alg = new WalletAlg();
		String strTemp = alg.EnData(
				new ProtectKeyEntity(
						1,
						this.head.getSalt(), 
						this.head.getHandshake(), 
						this.head.getImei()), 
				SessionKeyEnum.SESSION_DATA_KEY_E,
				json);
		// If encryption yields an empty result, false is returned and any earlier `data` value is
		// kept.
		if (StrUtil.isEmpty(strTemp)) {
			return false;
		}
		data = strTemp;
		return true;
	}

}
