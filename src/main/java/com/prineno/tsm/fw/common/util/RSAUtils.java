package com.prineno.tsm.fw.common.util;

import java.io.ByteArrayOutputStream;
import java.security.Key;
import java.security.KeyFactory;
import java.security.interfaces.RSAKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA of the licence (see {@link com.prineno.tsm.fw.common.license.LicenseMgr}): keys are Base64 text, the private
 * key PKCS#8 and the public key X.509; PKCS#1 v1.5 padding, the data cut into blocks that fit the key.
 */
public class RSAUtils {
	private static final String CIPHER = "RSA/ECB/PKCS1Padding";

	public static byte[] encryptByPrivateKey(byte[] data, String privateKey) throws Exception {
		Key key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(privateKey)));
		return run(Cipher.ENCRYPT_MODE, key, data, size(key) - 11);
	}

	public static byte[] decryptByPublicKey(byte[] data, String publicKey) throws Exception {
		Key key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey)));
		return run(Cipher.DECRYPT_MODE, key, data, size(key));
	}

	private static int size(Key key) {
		return (((RSAKey) key).getModulus().bitLength() + 7) / 8;
	}

	private static byte[] run(int mode, Key key, byte[] data, int block) throws Exception {
		Cipher cipher = Cipher.getInstance(CIPHER);
		cipher.init(mode, key);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int off = 0; off < data.length; off += block) {
			out.write(cipher.doFinal(data, off, Math.min(block, data.length - off)));
		}
		return out.toByteArray();
	}
}
