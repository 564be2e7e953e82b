package com.prineno.tsm.fw.common.module;

import com.prineno.tsm.fw.common.script.DES_TYPE;
import com.prineno.tsm.fw.common.script.DesUtil;
import com.prineno.tsm.fw.common.script.MAC_TYPE;
import com.prineno.tsm.fw.common.script.PADDING;

/**
 * 加解密组件
 */
public class CryptoModule {
	/**
	 * 加密
	 * @param hci 密码机相关对象
	 */
	public String EnData(HsmCmdInfo hci) {
		KeyInfo key = hci.GetDekKey(); // 加密密钥对象
		String index = key.GetKeyIndex(); // 密钥索引
		int mode = key.GetMode(); // 加密模式
		// The key is diversified before GetEnType runs, so the cipher type follows the derived
		// key's length.
		index = KeyDiv(index, key.GetDiv());

		return EnData(index, hci.GetData(), GetEnType(index, mode), key.getPad(), hci.GetIv());
	}

	/**
	 * 解密
	 * @param hci 密码机相关对象
	 */
	public String DeData(HsmCmdInfo hci) {
		KeyInfo key = hci.GetDekKey(); // 加密密钥对象
		String index = key.GetKeyIndex(); // 密钥索引
		int mode = key.GetMode(); // 加密模式
		index = KeyDiv(index, key.GetDiv());

		return DeData(index, hci.GetData(), GetEnType(index, mode), hci.GetIv());
	}
	
	/**
	 * 计算MAC
	 * @param hci 密码机相关对象
	 */
	public String Mac(HsmCmdInfo hci) {
		KeyInfo key = hci.GetMacKey(); // MAC密钥对象
		String index = key.GetKeyIndex(); // 密钥索引
		index = KeyDiv(index, key.GetDiv());

		return Mac(index, hci.GetData(), key.getMacalg(), hci.GetIv(), key.getPad());
	}

	/**
	 * 密钥分散
	 * @param index 密钥索引
	 * @param divdata 分散因子
	 * @return 分散后的密钥
	 */
	protected String KeyDiv(String index, String divdata) {
		String tmp = index;

		if(divdata.isEmpty())
			return index;
		
		// 按密钥长度逐段用分散因子加密
		for (int i = 0; i < divdata.length() / tmp.length(); i++, tmp = EnData(tmp, divdata.substring(tmp.length() * (i - 1), tmp.length() * i), GetDivType(tmp), 0, "")) {}

		return tmp;
	}

	/**
	 * 获取密钥分散加密方式
	 * @param key 密钥数据
	 * @return 加密方式
	 */
	protected int GetDivType(String key) {
		// Lengths are hex characters: 16 is an 8-byte key, 32 a 16-byte key. Any other length
		// gives -1.
		switch (key.length()) {
		case 16: // 单倍长
			return 1;
		case 32: // 双倍长
			return 3;
		default:
			return -1;
		}
	}

	/**
	 * 获取密钥数据加解密加密方式
	 * @param key 密钥数据
	 * @param mode 加密方式
	 * @return 加密方式
	 */
	protected int GetEnType(String key, int mode) {
		// Mode 0 gives the same values as GetDivType, so key diversification always uses the
		// mode-0 mapping.
		switch (key.length()) {
		case 16: // 单倍长
			switch (mode) {
			case 0:
				return 1;
			case 1:
				return 0;
			default:
				return -1;
			}
		case 32: // 双倍长
			switch (mode) {
			case 0:
				return 3;
			case 1:
				return 2;
			default:
				return -1;
			}
		default:
			return -1;
		}
	}

	/**
	 * 数据加密
	 * @param key 密钥数据
	 * @param data 待加密数据
	 * @param mode 加密方式
	 * @param pad 填充类型
	 * @param iv 向量
	 * @return 加密数据
	 */
	protected String EnData(String key, String data, int mode, int pad, String iv) {
		DesUtil des = new DesUtil();
		return des.DesEnData(key, data, DES_TYPE.valueOf(mode), PADDING.valueOf(pad), iv);
	}

	/**
	 * 数据解密
	 * @param key 密钥数据
	 * @param data 待解密数据
	 * @param mode 解密方式
	 * @param iv 向量
	 * @return 解密数据
	 */
	protected String DeData(String key, String data, int mode, String iv) {
		DesUtil des = new DesUtil();
		return des.DesDeData(key, data, DES_TYPE.valueOf(mode), iv);
	}

	/**
	 * 计算MAC
	 * @param key 密钥数据
	 * @param data 待计算数据
	 * @param mode MAC算法
	 * @param iv 向量
	 * @param pad 填充类型
	 * @return MAC值
	 */
	protected String Mac(String key, String data, int mode, String iv, int pad) {
		DesUtil des = new DesUtil();
		return des.Mac(key, data, MAC_TYPE.valueOf(mode), iv, PADDING.valueOf(pad));
	}
}
