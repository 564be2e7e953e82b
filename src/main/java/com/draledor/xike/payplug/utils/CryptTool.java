/*
 * Hex and MD5 helpers. `byteArrayToHexString` turns each byte into two uppercase hex digits.
 * `md5Digest(String)` chains the raw digest into that encoder, while `encryption` hashes UTF-8
 * bytes with its own lowercase table and uppercases the result.
 */
package com.draledor.xike.payplug.utils;

import android.text.TextUtils;

import java.security.MessageDigest;

public class CryptTool {

    /**
     * Indexed by a nibble value 0–15, so uppercase hex digits come out.
     */
    private static final String[] hexDigits = {"0", "1", "2", "3", "4", "5",
            "6", "7", "8", "9", "A", "B", "C", "D", "E", "F"};

    /**
     * 把字节数组转换成16进制字符串
     *
     * @param bArray 字节数组
     * @return 字符串
     */
    public static String byteArrayToHexString(byte[] bArray) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < bArray.length; i++) {
            sb.append(byteToHexString(bArray[i]));
        }
        return sb.toString();
    }

    private static String byteToHexString(byte b) {
        // Java bytes are signed, so negatives are shifted into 0–255 first. Example: byte -1
        // becomes 255, giving d1=15 and d2=15, which is "FF".
        int n = b;
        if (n < 0)
            n += 256;
        int d1 = n / 16;
        int d2 = n % 16;
        return hexDigits[d1] + hexDigits[d2];
    }

    /**
     * MD5加密
     *
     * @param pKey 待加密数据
     * @return 加密后数据
     * @throws Exception
     */
    public static byte[] md5Digest(byte[] pKey) throws Exception {
        MessageDigest messagedigest = null;
        // `getInstance` throws `NoSuchAlgorithmException` if MD5 is unavailable, and this method
        // passes it on to the caller.
        messagedigest = MessageDigest.getInstance("MD5");

        return messagedigest.digest(pKey);
    }

    /**
     * MD5加密
     *
     * @param pKey 待加密字符串
     * @return 加密后字符串
     * @throws Exception
     */
    public static String md5Digest(String pKey) throws Exception {
        // `getBytes()` uses the platform default charset, unlike `encryption`, which asks for
        // UTF-8 explicitly. The result is 32 uppercase hex characters for the 16-byte digest.
        return byteArrayToHexString(md5Digest(pKey.getBytes()));
    }

    /**
     * 将任意字符串转换成大写的MD5码，出错时返回原字符串
     *
     * @param strObj
     * @return String
     */
    public static String encryption(String strObj) {
        // Null or empty input is returned unchanged rather than hashed.
        if (!TextUtils.isEmpty(strObj)) {
            try {
                // Create MD5 Hash
                MessageDigest digest = java.security.MessageDigest
                        .getInstance("MD5");
                char[] Digits = new char[16];
                Digits[0] = '0';
                Digits[1] = '1';
                Digits[2] = '2';
                Digits[3] = '3';
                Digits[4] = '4';
                Digits[5] = '5';
                Digits[6] = '6';
                Digits[7] = '7';
                Digits[8] = '8';
                Digits[9] = '9';
                Digits[10] = 'a';
                Digits[11] = 'b';
                Digits[12] = 'c';
                Digits[13] = 'd';
                Digits[14] = 'e';
                Digits[15] = 'f';
                digest.update(strObj.getBytes("UTF8"));
                byte[] messageDigest = digest.digest();
                // Create Hex String
                StringBuffer hexString = new StringBuffer();
                for (int i = 0; i < messageDigest.length; i++) {
                    // Masking with 0xff gives 0–255; dividing by 16 gives the high nibble and
                    // modulo 16 the low nibble.
                    hexString.append(Digits[(messageDigest[i] & 0xff) / 16]);
                    hexString.append(Digits[(messageDigest[i] & 0xff) % 16]);
                }
                // The lowercase table above is uppercased here, so the output matches the format
                // of `byteArrayToHexString`.
                return hexString.toString().toUpperCase();
            } catch (Exception nsae) {
                // Any failure, such as a missing algorithm or encoding, returns the input itself
                // instead of a hash.
                return strObj;
            }
        } else {
            return strObj;
        }
    }
}
