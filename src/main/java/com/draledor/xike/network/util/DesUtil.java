package com.draledor.xike.network.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * 3DES (DESede/CBC/PKCS5Padding) of the request/response envelope's "data" field.
 * The key is a text key (callers pass MD5Util.MD5Encode(APP_KEY), 32 hex chars) of which the first
 * 24 UTF-8 bytes are the 3DES key; the IV is the bytes 1..8. Plain text is UTF-8, cipher text is
 * Base64 without line breaks.
 */
public class DesUtil {

    private static final byte[] IV = {1, 2, 3, 4, 5, 6, 7, 8};

    public static String des3EncodeCBC(String key, String data) throws Exception {
        byte[] out = cipher(Cipher.ENCRYPT_MODE, key).doFinal(data.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    public static String des3DecodeCBC(String key, String data) throws Exception {
        byte[] out = cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.decode(data, Base64.DEFAULT));
        return new String(out, StandardCharsets.UTF_8);
    }

    private static Cipher cipher(int mode, String key) throws Exception {
        DESedeKeySpec spec = new DESedeKeySpec(key.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
        cipher.init(mode, SecretKeyFactory.getInstance("DESede").generateSecret(spec), new IvParameterSpec(IV));
        return cipher;
    }
}
