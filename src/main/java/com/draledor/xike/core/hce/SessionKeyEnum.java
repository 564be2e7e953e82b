package com.draledor.xike.core.hce;

/**
 * Selects which constant-tagged block GetSessionKey encrypts.
 */
public enum SessionKeyEnum {
	/**
	 * 用于加密数据的密钥
	 */
	SESSION_DATA_KEY_E,
	/**
	 * 用于加密密钥的密钥
	 */
	SESSION_KEY_KEY_E,
	/**
	 * 用于加密纯金额密文的密钥
	 */
	SESSION_MENOY_KEY_E
}
