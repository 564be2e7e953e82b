package com.draledor.xike.core.hce;

/**
 * 密钥密文类，用于分解或生成密钥密文
 *
 */
public class KeyEntity {
	/**
	 * 离线交易序列号
	 */
	private String offlinesn;
	/**
	 * 随机数
	 */
	private String random;
	/**
	 * 密钥版本号
	 */
	private String version;
	/**
	 * 标志位
	 */
	private String flag;
	/**
	 * 加密后的密钥
	 */
	private String enkey;

	public KeyEntity() {
	}

	/**
	 * 根据密钥密文重组KeyEntity
	 * 
	 * @param sKeyEntity
	 *            密钥密文
	 */
	public KeyEntity(String sKeyEntity) {
		offlinesn = sKeyEntity.substring(0, 4);
		random = sKeyEntity.substring(4, 12);
		version = sKeyEntity.substring(12, 14);
		flag = sKeyEntity.substring(14, 16);
		enkey = sKeyEntity.substring(16);
	}

	/**
	 * 获取密钥密文信息
	 * 
	 * @return
	 */
	public String getKeyEntity() {
		return offlinesn + random + version + flag + enkey;
	}

	/**
	 * 获取加密后的密钥
	 * 
	 * @return 密钥
	 */
	public String getenkey() {
		return enkey;
	}

	/**
	 * 设置加密后的密钥
	 * 
	 * @param enkey
	 *            加密后的密钥
	 */
	public void setenkey(String enkey) {
		this.enkey = enkey;
	}

	/**
	 * 获取离线交易序列号
	 * 
	 * @return 离线交易序列号
	 */
	public String getofflinesn() {
		return offlinesn;
	}

	/**
	 * 设置离线交易序列号
	 * 
	 * @param offlineSn
	 *            离线交易序列号
	 */
	public void setofflinesn(String offlineSn) {
		this.offlinesn = offlineSn;
	}

	/**
	 * 获取随机数
	 * 
	 * @return 随机数
	 */
	public String getrandom() {
		return random;
	}

	/**
	 * 设置随机数
	 * 
	 * @param random
	 *            随机数
	 */
	public void setrandom(String random) {
		this.random = random;
	}

	/**
	 * 获取标志位
	 * 
	 * @return 标志位
	 */
	public String getFlag() {
		return flag;
	}

	/**
	 * 设置标志位
	 * 
	 * @param flag
	 *            标志位
	 */
	public void setFlag(String flag) {
		this.flag = flag;
	}

	/**
	 * 获得密钥版本号
	 * 
	 * @return 密钥版本号
	 */
	public String getVersion() {
		return version;
	}

	/**
	 * 设置密钥版本号
	 * 
	 * @param version
	 *            密钥版本号
	 */
	public void setVersion(String version) {
		this.version = version;
	}

	/**
	 * 未实现，始终返回 false
	 * 
	 * @param sKeyEntity
	 * @return
	 */
	public boolean Init(String sKeyEntity) {
		return false;
	}

	@Override
	public void finalize() throws Throwable {

	}
}
