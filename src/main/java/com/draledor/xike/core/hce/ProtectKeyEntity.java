/*
 * Holds the parts of a protection-key ciphertext that WalletAlg uses: an algorithm version, a
 * 16-character salt, a 16-character handshake and an IMEI. It is built from these parts or parsed
 * from, and written back to, one fixed-layout string.
 */
package com.draledor.xike.core.hce;

/**
 * 保护密钥密文类
 * 
 * 
 */
public class ProtectKeyEntity {
	private int algversion;

	public int getalgversion() {
		return algversion;
	}

	public void setalgversion(int algversion) {
		this.algversion = algversion;
	}

	private String salt;
	private String handshake;
	private String imei;

	public ProtectKeyEntity() {
	}

	/**
	 * Layout is 2 decimal version digits, then 16 salt, then 16 handshake, with the rest as IMEI;
	 * input under 34 characters or a non-numeric version throws.
	 */
	public ProtectKeyEntity(String sKeyEntity) {
		algversion = Integer.parseInt(sKeyEntity.substring(0, 2));
		salt = sKeyEntity.substring(2, 18);
		handshake = sKeyEntity.substring(18, 34);
		imei = sKeyEntity.substring(34);
	}

	/**
	 * 生成版本号为非0的密文
	 * 
	 * @param alg
	 *            加密算法
	 * @param salt
	 *            秘钥因子
	 * @param handshake
	 *            握手密钥
	 * @param imei
	 *            设备号
	 */
	public ProtectKeyEntity(int alg, String salt, String handshake, String imei) {
		this.algversion = alg;
		this.salt = salt;
		this.handshake = handshake;
		this.imei = imei;
	}

	/**
	 * 生成保护密钥密文
	 * 
	 * @param RA
	 *            应用分散因子
	 * @param RB
	 *            密钥生成因子中的RB，是A、B协商密钥的因子
	 * @param RB1
	 *            密钥生成因子中的RB1，没有和应用发生关系，生成保护密钥时使用
	 * @param RB2
	 *            密钥生成因子中的RB2，没有和应用发生关系，生成保护密钥时使用
	 * @param imei
	 *            设备号
	 */
	public ProtectKeyEntity(String RA, String RB, String RB1, String RB2,
			String imei) {
		// Fixes version 1; WalletAlg accepts the result only when the four factors total 16
		// characters.
		this.algversion = 1;
		this.salt = RA + RB + RB1 + RB2;
		this.handshake = RB2 + RA + RB1 + RB;
		this.imei = imei;
	}

	public String getKeyEntity() {
		// The leading "0" pads the version to the two digits the parsing constructor reads, which
		// holds for versions 0 to 9.
		return "0" + algversion + salt + handshake + imei;
	}

	public String getsalt() {
		return salt;
	}

	public void setsalt(String salt) {
		this.salt = salt;
	}

	public String gethandshake() {
		return handshake;
	}

	public void sethandshake(String handshake) {
		this.handshake = handshake;
	}

	public String getimei() {
		return imei;
	}

	public void setimei(String imei) {
		this.imei = imei;
	}

	@Override
	public void finalize() throws Throwable {

	}
}
