/*
 * Turns a ProtectKeyEntity into DES keys and uses them on wallet data. GetProtectedKey XORs slices
 * of the IMEI's SHA-1 with salt plus handshake to get a 32-hex-digit key. GetSessionKey encrypts a
 * block built from salt and handshake under that key with two-key DES in ECB mode to get one of
 * three session keys. The public methods then encrypt, decrypt or re-encrypt data, compute MAC and
 * TAC values from a KeyEntity, and add or check a 6-digit check value on 8-digit amounts. A failed
 * step gives an empty string, not an exception, and the methods suffixed 2 hash the IMEI's hex
 * form instead.
 */
package com.draledor.xike.core.hce;

import com.prineno.common.DES_TYPE;
import com.prineno.common.DesUtil;
import com.prineno.common.MAC_TYPE;
import com.prineno.common.PADDING;
import com.prineno.common.StrUtil;
import com.prineno.common.TransUtil;

public class WalletAlg extends DesUtil {

	private static byte[] PAD = { (byte) 0x80, 0x00, 0x00, 0x00, 0x00, 0x00,
			0x00, 0x00 };
	private static byte[] iv_zero = { 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
			0x00 };

	/**
	 * 计算保护密钥
	 *
	 * @param keyEntity
	 * @return 保护密钥
	 */
	protected String GetProtectedKey(ProtectKeyEntity keyEntity) {
		// Needs a non-empty IMEI and a salt and handshake of exactly 16 characters each; any other
		// input gives an empty string.
		String sResult = "", sTemp = "";

		String sIMEI = keyEntity.getimei();

		// 取保护密钥密文相应的字段
		String sSalt = keyEntity.getsalt();
		String sHandshake = keyEntity.gethandshake();

		if (sIMEI == null || sIMEI.length() == 0) {
			return "";
		}
		if (sSalt.length() != 16 || sHandshake.length() != 16) {
			return "";
		}
		// SHA_1 should give 40 hex digits; this check makes sure both 16-digit slices taken below
		// exist.
		sTemp = SHA_1(sIMEI);
		if (sTemp.length() != 40) {
			return "";
		}

		// 根据版本号算法生成密钥
		switch (keyEntity.getalgversion()) {
			// Version 1 joins the first 16 and last 16 hash digits into 32 and XORs them with the
			// 32 digits of salt plus handshake, giving a double-length key.
			case 1: {
				sTemp = sTemp.substring(0, 16)
						+ sTemp.substring(sTemp.length() - 16);
				sResult = xor(sTemp, sSalt + sHandshake);
				break;
			}
			// Version 2 swaps the two hash slices before the same XOR, so one entity yields a
			// different key; any other version gives an empty key.
			case 2: {
				sTemp = sTemp.substring(sTemp.length() - 16)
						+ sTemp.substring(0, 16);
				sResult = xor(sTemp, sSalt + sHandshake);
				break;
			}
			default:
				sResult = "";
				break;
		}
		return sResult;
	}

	/**
	 * 生成会话密钥
	 *
	 * @param keyEntity
	 *            保护密钥密文实体
	 * @param sesKeyType
	 *            会话密钥种类，如SESSION_DATA_KEY_E为用于加密数据的密钥
	 * @return 会话密钥
	 */
	protected String GetSessionKey(ProtectKeyEntity keyEntity,
								   SessionKeyEnum sesKeyType) {
		String sResult, sSaltTemp, sHandshakeTemp;
		String sSessionData, sSessionKey, sSessionMoney, sProtectedKey;
		sResult = new String();
		sSaltTemp = keyEntity.getsalt();
		sHandshakeTemp = keyEntity.gethandshake();
		if (sSaltTemp.length() != 16 || sHandshakeTemp.length() != 16) {
			return "";
		}
		// Each block is 32 hex digits: the first 12 of salt, a 4-digit constant, the first 12 of
		// handshake and another 4-digit constant; only the constants change with key type, so the
		// three session keys differ.
		sSessionData = sSaltTemp.substring(0, 12) + "F001"
				+ sHandshakeTemp.substring(0, 12) + "0F01";
		sSessionKey = sSaltTemp.substring(0, 12) + "F002"
				+ sHandshakeTemp.substring(0, 12) + "0F02";
		sSessionMoney = sSaltTemp.substring(0, 12) + "F003"
				+ sHandshakeTemp.substring(0, 12) + "0F03";
		sProtectedKey = GetProtectedKey(keyEntity);

		// An empty protected key, as from an unknown version or a bad IMEI, makes the session key
		// empty as well, which every caller treats as failure.
		if (sProtectedKey.equals("") || sProtectedKey.length() == 0)
			return "";
		switch (sesKeyType) {
			case SESSION_DATA_KEY_E: {
				// The session key is the block encrypted under the protected key, so it is also 32
				// hex digits.
				sResult = DesEnData(sProtectedKey, sSessionData,
						DES_TYPE.DES2_ECB, PADDING.PADDING, "");
				break;
			}
			case SESSION_KEY_KEY_E: {
				sResult = DesEnData(sProtectedKey, sSessionKey,
						DES_TYPE.DES2_ECB, PADDING.PADDING, "");
				break;
			}
			case SESSION_MENOY_KEY_E: {
				sResult = DesEnData(sProtectedKey, sSessionMoney,
						DES_TYPE.DES2_ECB, PADDING.PADDING, "");
				break;
			}
			default:
				sResult = "";
		}
		return sResult;
	}

	/**
	 * 数据解密函数
	 *
	 * @param keyEntity
	 *            保护密钥密文
	 * @param sessionKeyType
	 *            会话密钥类型，如SESSION_DATA_KEY_E为用于数据加密的密钥类型
	 * @param enData
	 *            密文
	 * @return 返回解密后的数据，返回的是原始码，没有经过二次转换
	 */
	public String DeData(ProtectKeyEntity keyEntity,
						 SessionKeyEnum sessionKeyType, String enData) {
		String sResult, sSessionKey, sRes;

		sResult = new String();
		sSessionKey = GetSessionKey(keyEntity, sessionKeyType);

		if (sSessionKey.equals("") || sSessionKey.length() == 0)
			return "";
		sRes = DesDeData(sSessionKey, enData, DES_TYPE.DES2_ECB, "",
				PADDING.ALLPADDING);

		// DesDeData returns hex, which is turned back into bytes and decoded with the platform
		// default charset, undoing EnData's getBytes on the same platform.
		sResult = new String(TransUtil.HexString2Bytes(sRes));
		return sResult;
	}

	/**
	 * 数据加密函数
	 *
	 * @param keyEntity
	 *            保护密钥密文实体
	 * @param sessionKeyType
	 *            会话密钥类型，SESSION_DATA_KEY_E为加密数据的密钥
	 * @param plaData
	 *            明文
	 * @return 返回加密后的密文
	 */
	public String EnData(ProtectKeyEntity keyEntity,
						 SessionKeyEnum sessionKeyType, String plaData) {
		String sResult = new String(), sSessionKey;

		String sRes = "";

		sSessionKey = GetSessionKey(keyEntity, sessionKeyType);
		if (sSessionKey.equals("") || sSessionKey.length() == 0)
			return "";

		// The plaintext is encoded with the default charset and hex-encoded before encryption, so
		// DeData with the same entity and key type gets it back.
		sRes = DesEnData(sSessionKey, TransUtil.Bytes2HexString(plaData.getBytes()),
				DES_TYPE.DES2_ECB, PADDING.ALLPADDING, "");

		sResult = sRes;
		return sResult;
	}

	/**
	 * 数据解密再加密函数
	 *
	 * @param enData
	 *            密文数据
	 * @param keyEntity1
	 *            原保护密钥密文
	 * @param sessionKeyType1
	 *            原会话密钥类型
	 * @param keyEntity2
	 *            要替换的保护密钥密文
	 * @param sessionKeyType2
	 *            要替换的会话密钥密文
	 * @return 返回再次加密后的密文
	 */
	public String TransDes(String enData, ProtectKeyEntity keyEntity1,
						   SessionKeyEnum sessionKeyType1, ProtectKeyEntity keyEntity2,
						   SessionKeyEnum sessionKeyType2) {
		String sRes;

		// An empty decryption, from a bad key entity or an empty plaintext, stops here; otherwise
		// the plaintext is encrypted again under the second entity's session key of the second
		// type.
		sRes = DeData(keyEntity1, sessionKeyType1, enData);
		if (sRes.length() == 0)
			return "";
		return EnData(keyEntity2, sessionKeyType2, sRes);
	}

	/**
	 * 计算MAC函数
	 *
	 * @param keyEntity
	 *            保护密钥密文实体
	 * @param keyE
	 *            密钥密文
	 * @param money
	 *            交易金额
	 * @param info
	 *            其它数据，MF-TransversePackV2
	 * @return 返回MAC值
	 */
	public String Mac(ProtectKeyEntity keyEntity, KeyEntity keyE, String money,
					  String info) {
		String sMAC = "", sRes = "";
		// The KeyEntity's encrypted key is unwrapped with the key-encryption session key, and that
		// plaintext is then used as a DES key.
		String sKey = DeData(keyEntity, SessionKeyEnum.SESSION_KEY_KEY_E,
				keyE.getenkey());

		sRes = new String();

		// The amount is encrypted under that key to form the MAC key only when TransUtil.Judge
		// accepts it; otherwise sRes stays empty.
		if (TransUtil.Judge(money)) {
			sRes = DesEnData(sKey, money, DES_TYPE.DES2_ECB, PADDING.PADDING,
					"");
		}

		// The inherited five-argument Mac runs over info, and only the first 8 hex digits, four
		// bytes, are returned.
		sMAC = Mac(sRes, info, MAC_TYPE.ALG1, "", PADDING.ALLPADDING);
		return sMAC.substring(0, 8);
	}

	/**
	 * 数据解密函数
	 *
	 * @param keyEntity
	 *            保护密钥密文
	 * @param sessionKeyType
	 *            会话密钥类型，如SESSION_DATA_KEY_E为用于数据加密的密钥类型
	 * @param enData
	 *            密文
	 * @return 返回解密后的数据，返回的是原始码，没有经过二次转换
	 */
	public String DeData2(ProtectKeyEntity keyEntity,
						  SessionKeyEnum sessionKeyType, String enData) {
		String sResult, sSessionKey, sRes;

		sResult = new String();
		// The same flow as DeData, but GetSessionKey2 hashes the IMEI in hex form, so its keys
		// differ from DeData's for the same entity.
		sSessionKey = GetSessionKey2(keyEntity, sessionKeyType);

		if (sSessionKey.equals("") || sSessionKey.length() == 0)
			return "";
		sRes = DesDeData(sSessionKey, enData, DES_TYPE.DES2_ECB, "",
				PADDING.ALLPADDING);

		sResult = new String(TransUtil.HexString2Bytes(sRes));
		return sResult;
	}

	/**
	 * 生成会话密钥
	 *
	 * @param keyEntity
	 *            保护密钥密文实体
	 * @param sesKeyType
	 *            会话密钥类型，如SESSION_DATA_KEY_E为用于加密数据的密钥
	 * @return 会话密钥
	 */
	private String GetSessionKey2(ProtectKeyEntity keyEntity,
								  SessionKeyEnum sesKeyType) {
		String sResult, sSaltTemp, sHandshakeTemp;
		String sSessionData, sSessionKey, sSessionMoney, sProtectedKey;
		sSaltTemp = keyEntity.getsalt();
		sHandshakeTemp = keyEntity.gethandshake();
		// Unlike GetSessionKey, this also returns empty for a null salt.
		if (sSaltTemp == null || sSaltTemp.length() != 16
				|| sHandshakeTemp.length() != 16)
			return "";
		sSessionData = sSaltTemp.substring(0, 12) + "F001"
				+ sHandshakeTemp.substring(0, 12) + "0F01";
		sSessionKey = sSaltTemp.substring(0, 12) + "F002"
				+ sHandshakeTemp.substring(0, 12) + "0F02";
		sSessionMoney = sSaltTemp.substring(0, 12) + "F003"
				+ sHandshakeTemp.substring(0, 12) + "0F03";
		sProtectedKey = GetProtectedKey2(keyEntity);
		if (sProtectedKey.equals("") || sProtectedKey.length() == 0)
			return "";
		switch (sesKeyType) {
			case SESSION_DATA_KEY_E: {
				sResult = DesEnData(sProtectedKey, sSessionData,
						DES_TYPE.DES2_ECB, PADDING.PADDING, "");
				break;
			}
			case SESSION_KEY_KEY_E: {
				sResult = DesEnData(sProtectedKey, sSessionKey,
						DES_TYPE.DES2_ECB, PADDING.PADDING, "");
				break;
			}
			case SESSION_MENOY_KEY_E: {
				sResult = DesEnData(sProtectedKey, sSessionMoney,
						DES_TYPE.DES2_ECB, PADDING.PADDING, "");
				break;
			}
			default:
				return "";
		}
		return sResult;
	}

	/**
	 * 保护密钥计算，先将IMEI转为十六进制串再计算SHA-1
	 *
	 * @param keyEntity
	 * @return 保护密钥
	 */
	private String GetProtectedKey2(ProtectKeyEntity keyEntity) {
		String sResult = "", sTemp = "";

		String sIMEI = keyEntity.getimei();

		// 取保护密钥密文相应的字段
		String sSalt = keyEntity.getsalt();
		String sHandshake = keyEntity.gethandshake();

		if (sIMEI == null || sIMEI.length() == 0) {
			return "";
		}
		if (sSalt.length() != 16 || sHandshake.length() != 16) {
			return "";
		}
		// The IMEI's bytes are hex-encoded before hashing, so an IMEI "12" is hashed as "3132";
		// this is the only difference from GetProtectedKey.
		sTemp = SHA_1(StrUtil.bytes2HexString(sIMEI.getBytes()));
		if (sTemp.length() != 40) {
			return "";
		}

		// 根据版本号算法生成密钥
		switch (keyEntity.getalgversion()) {
			case 1: {
				sTemp = sTemp.substring(0, 16)
						+ sTemp.substring(sTemp.length() - 16);
				sResult = xor(sTemp, sSalt + sHandshake);
				break;
			}
			case 2: {
				sTemp = sTemp.substring(sTemp.length() - 16)
						+ sTemp.substring(0, 16);
				sResult = xor(sTemp, sSalt + sHandshake);
				break;
			}
			default:
				sResult = "";
				break;
		}
		return sResult;
	}

	/**
	 * 用于返回TacCode
	 *
	 * @param keyEntry
	 *            保护密钥密文实体
	 * @param keyE
	 *            密钥密文实体
	 * @param data0E
	 *            数据密文0E
	 * @return 返回8位Mac值
	 */
	public String Tac(ProtectKeyEntity keyEntry, KeyEntity keyE, String data0E) {
		String sMAC = "";
		String sKey = DeData(keyEntry, SessionKeyEnum.SESSION_KEY_KEY_E,
				keyE.getenkey());
		// The unwrapped key's first 16 hex digits are XORed with the rest, folding a 32-digit key
		// into a 16-digit single-DES key for the MAC over data0E; only the first 8 hex digits are
		// returned.
		sMAC = Mac(xor(sKey.substring(0, 16), sKey.substring(16)), data0E,
				MAC_TYPE.ALG1, "", PADDING.ALLPADDING);
		return sMAC.substring(0, 8);
	}

	/**
	 * 检验金额
	 *
	 * @param sMoneyE14
	 *            14位金额密文
	 * @return 返回8位金额
	 */
	public String CheckMoney(String sMoneyE14) {
		String sResult = new String();
		String sPlaMoney, sMoneyE8, sRes;
		if (sMoneyE14.length() != 14) {
			return "";
		}
		// Input is 8 hex digits of amount followed by 6 check digits; any other length gives an
		// empty string.
		sPlaMoney = sMoneyE14.substring(0, 8);
		sMoneyE8 = sMoneyE14.substring(8, 14);
		sResult = "0";
		// The check value comes from using the amount, padded to 16 hex digits, as a single-DES
		// key to encrypt a zero block and keeping 6 digits; a match returns the amount and a
		// mismatch returns "0".
		sRes = DesEnData(sPlaMoney + "00000000", "0000000000000000",
				DES_TYPE.DES_ECB, PADDING.PADDING, "");
		if (sRes.substring(0, 6).equals(sMoneyE8))
			sResult = sPlaMoney;

		return sResult;
	}

	/**
	 * 8位金额后附加6位校验值
	 *
	 * @param sMoney
	 * @return
	 */
	public String StoreMoney(String sMoney) {
		String sResult = "";
		String sRes;
		if (sMoney.length() != 8) {
			return "";
		}
		// This computes the same check value CheckMoney tests, so the 14-character result passes
		// CheckMoney and gives back the original 8 digits.
		sRes = DesEnData(sMoney + "00000000", "0000000000000000",
				DES_TYPE.DES_ECB, PADDING.PADDING, "");
		sResult = sMoney + sRes.substring(0, 6);
		return sResult;
	}

	public String StoreMoney(int sMoney) {
		String sResult = "";
		String Value;
		String sRes;

		// The amount is written as 8 lowercase hex digits, so 100 becomes 00000064, and then gets
		// the same 6-digit check value as the string form.
		Value = String.format("%08x", sMoney);
		sRes = DesEnData(Value + "00000000", "0000000000000000", DES_TYPE.DES_ECB,
				PADDING.PADDING, "");
		sResult = Value + sRes.substring(0, 6);
		return sResult;
	}

	/**
	 * ToMoney
	 *
	 * @param sMoney
	 * @return
	 */
	public String ToMoney(String sMoney) {
		String sResult = new String();
		String smoney;

		// Parses decimal minor units and puts a point before the last two digits: 0 gives 0.00, 5
		// gives 0.05, 42 gives 0.42 and 1234 gives 12.34.
		int mon = Integer.parseInt(sMoney);
		if (mon == 0)
			sResult = "0.00";
		else if (mon < 100)
			sResult = "0." + (mon < 10 ? "0" : "") + mon;
		else {
			smoney = "" + mon;
			sResult = smoney.substring(0, smoney.length() - 2) + "."
					+ smoney.substring(smoney.length() - 2);
		}
		return sResult;
	}


	/**
	 * Formats the same way as the string overload but skips the parsing.
	 */
	public String ToMoney(int mon) {
		String sResult = new String();
		String smoney;


		if (mon == 0)
			sResult = "0.00";
		else if (mon < 100)
			sResult = "0." + (mon < 10 ? "0" : "") + mon;
		else {
			smoney = "" + mon;
			sResult = smoney.substring(0, smoney.length() - 2) + "."
					+ smoney.substring(smoney.length() - 2);
		}
		return sResult;
	}
	/**
	 * ToDate
	 * @param sDate
	 * @return
	 */
	public String ToDate(String sDate)
	{
		String sResult;
		// Needs at least 14 characters, and shorter input throws; the first 8 form groups of 4, 2
		// and 2 joined by slashes, the next 6 form three pairs joined by colons, and anything past
		// 14 is dropped.
		sResult = sDate.substring(0, 4) + "/" + sDate.substring(4, 6) + "/" + sDate.substring(6, 8)+" "+
				sDate.substring(8, 10)+":"+ sDate.substring(10, 12)+":"+ sDate.substring(12,14);

		return sResult;
	}

}
