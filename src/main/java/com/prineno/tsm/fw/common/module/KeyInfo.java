/*
 * Carries one key's settings: type, index, header, diversification factor, mode, algorithm,
 * padding, MAC algorithm and session. CryptoModule reads the index, factor, mode, padding and MAC
 * algorithm to pick and diversify the key.
 */
package com.prineno.tsm.fw.common.module;

/**
 * 密钥信息类
 */
public class KeyInfo implements Cloneable {
	protected String session; // 会话
	protected Integer nType = 0; // 类型
	protected String sKeyIndex = ""; // 索引
	protected String sKeyHeader = ""; // 技术标
	protected String sDiv = ""; // 分散因子
	protected Integer nMode = 0; // 模式
	protected Integer nAlg = 0; // 算法
	protected Integer pad = 0;// 填充方式
	/**
	 * The constructor leaves pad at 0, macalg at 1 and session at null; only the setters change
	 * them.
	 */
	protected Integer macalg = 1;

	public String getSession() {
		return session;
	}

	public void setSession(String session) {
		this.session = session;
	}

	public Integer getMacalg() {
		return macalg;
	}

	public void setMacalg(Integer macalg) {
		this.macalg = macalg;
	}

	public Integer getPad() {
		return pad;
	}

	public void setPad(Integer pad) {
		this.pad = pad;
	}

	public KeyInfo(Integer type, String keyindex, String keyheader, String div, Integer mode, Integer alg) {
		nType = type;
		sKeyIndex = keyindex;
		sKeyHeader = keyheader;
		sDiv = div;
		nMode = mode;
		nAlg = alg;
	}

	public Object clone() {
		Object o = null;
		try {
			// The copy is shallow, but it shares only String and Integer values, which cannot
			// change.
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			return null;
		}
		return o;
	}

	/**
	 * 获取密钥类型
	 * 
	 * @return 密钥类型标识
	 */
	public Integer GetType() {
		return nType;
	}

	/**
	 * 获取密钥模式
	 * 
	 * @return 密钥模式标识
	 */
	public Integer GetMode() {
		return nMode;
	}

	/**
	 * 获取密钥算法
	 * 
	 * @return 密钥算法标识
	 */
	public Integer GetAlg() {
		return nAlg;
	}

	/**
	 * 获取密钥索引
	 * 
	 * @return 密钥索引
	 */
	public String GetKeyIndex() {
		return sKeyIndex;
	}

	/**
	 * 获取密钥技术标准
	 * 
	 * @return 技术标准
	 */
	public String GetKeyHeader() {
		return sKeyHeader;
	}

	/**
	 * 获取密钥分散因子
	 * 
	 * @return 分散因子
	 */
	public String GetDiv() {
		return sDiv;
	}
}
