/*
 * Computes SHA-1 digests of strings and renders them as text in two forms. getSHA hashes the
 * platform-default encoding of the input and joins the signed decimal value of each digest byte.
 * getSha1 hashes the UTF-8 bytes and returns forty lowercase hex characters, or null for null,
 * empty or failing input.
 */
package com.draledor.xike.core.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Sha {
    public static String getSHA(String content) throws NoSuchAlgorithmException {

        //指定sha1算法
        MessageDigest messageDigest = null;
        messageDigest = MessageDigest.getInstance("SHA-1");

        messageDigest.update(content.getBytes());

        //完成哈希运算并且返回结果
        byte[] digest = messageDigest.digest();
        return getString(digest);
    }

    /**
     * Java bytes are signed, so a byte 0xAB appends -85; the output has no separators and no fixed
     * length.
     */
    private static String getString(byte[] bs) {
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < bs.length; i++) {
            // 逐个字节按十进制数值拼接
            stringBuffer.append(bs[i]);
        }
        return stringBuffer.toString();
    }

    public static String getSha1(String str) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        if (str == null || str.length() == 0) {
            return null;
        }
        char hexDigits[] = { '0', '1', '2', '3', '4', '5',
                '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

        try {
            MessageDigest mdTemp = MessageDigest.getInstance("SHA1");
            mdTemp.update(str.getBytes("UTF-8"));

            byte[] md = mdTemp.digest();
            int j = md.length;
            char buf[] = new char[j * 2];
            int k = 0;
            for (int i = 0; i < j; i++) {
                byte byte0 = md[i];
                // The byte widens to a sign-extended int, and the mask keeps only the high nibble:
                // 0xAB gives 0xA, then 0xB, written as 'a' and 'b'.
                buf[k++] = hexDigits[byte0 >>> 4 & 0xf];
                buf[k++] = hexDigits[byte0 & 0xf];
            }
            return  new String(buf);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
