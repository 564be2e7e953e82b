/*
 * Collects string helpers: a 12-character MAC built from an MD5 hex string encrypted by DesUtil in
 * DES2_CBC mode without padding, an ampersand joiner, and three MD5 hex digest variants. md5 is
 * the base digest routine; md5ToUpperCase and md5ToLowerCase post-process its result, and MD5
 * repeats it with uppercase output. validateMac recomputes the MAC and compares it with the one
 * given.
 */
package com.draledor.xike.core.utils;

import com.prineno.common.DES_TYPE;
import com.prineno.common.DesUtil;
import com.prineno.common.PADDING;

import java.security.MessageDigest;

public class DataUtil {

    private static String getMac(String str) {

        String md5Str= MD5.MD5Encode(str);
        // The first 16 and last 16 characters of the MD5 string form the DES input.
        String data=md5Str.substring(0,16)+md5Str.substring(md5Str.length()-16);
        DesUtil des=new DesUtil();
        String EnStr=des.DesEnData(data,"0000000000000000",DES_TYPE.DES2_CBC, PADDING.NOPADDING,"");
        // Keeps the first 6 and last 6 characters of the ciphertext, giving a 12-character MAC.
        return EnStr.substring(0,6)+EnStr.substring(EnStr.length()-6);
    }

    public static boolean validateMac(String str, String mac) {
        String mac2 = getMac(str);
        // The comparison is exact and case-sensitive.
        return mac2.equals(mac);
    }

    public static String concat(String... strings) {
        StringBuffer postData = new StringBuffer();
        for (String s : strings) {
            // The separator depends on what is already buffered, not on position, so empty strings
            // shift it: concat("", "a") gives "a", and concat("a", "", "b") gives "a&&b".
            if (postData.length() > 0) {
                postData.append("&" + s);
            } else {
                postData.append(s);
            }
        }
        return postData.toString();
    }


    public static String md5(String password) {
        /**
         * 编码
         */
        char[] HEX = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b',
                'c', 'd', 'e', 'f' };

        // Bytes use the platform default charset; a null password or any exception yields null.
        try {

            /**
             * 获得字节
             */
            byte[] bytes = password.getBytes();

            /**
             * 生成 MessageDigest 摘要对象
             */
            MessageDigest md;
            md = MessageDigest.getInstance("MD5");

            /**
             * 传递原始字节数组更新摘要
             */
            md.update(bytes);

            /**
             * 计算摘要
             */
            byte[] digest = md.digest();

            /**
             * 32位的字符串
             */
            char[] arrayChars = new char[32];

            /**
             * 索引
             */
            int index = 0;

            // b is sign-extended to int, so the mask after >>>4 is needed: for 0xA5 it yields 0xA,
            // then b & 0xf gives 5, producing "a5".
            for (byte b : digest) {
                arrayChars[index++] = HEX[b >>>4 & 0xf];
                arrayChars[index++] = HEX[b & 0xf];
            }

            return new String(arrayChars);

        } catch (Exception e) {
            return null;
        }
    }

    public static String md5ToUpperCase(String password){
        // A null from md5 is passed through unchanged.
        String passStr = md5(password);
        if(passStr != null){
            return passStr.toUpperCase();
        }
        return null;
    }

    public static String md5ToLowerCase(String password){
        String passStr = md5(password);

        if(passStr != null){
            return passStr.toLowerCase();
        }
        return null;
    }

    /**
     * Computes the same digest as md5 but returns it in uppercase, so it equals md5ToUpperCase for
     * the same input.
     */
    public static final String MD5(String password) {
        /**
         * 编码
         */
        char[] HEX = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b',
                'c', 'd', 'e', 'f' };

        try {

            /**
             * 获得字节
             */
            byte[] bytes = password.getBytes();

            /**
             * 生成 MessageDigest 摘要对象
             */
            MessageDigest md;
            md = MessageDigest.getInstance("MD5");

            /**
             * 传递原始字节数组更新摘要
             */
            md.update(bytes);

            /**
             * 计算摘要
             */
            byte[] digest = md.digest();

            /**
             * 32位的字符串
             */
            char[] arrayChars = new char[32];

            /**
             * 索引
             */
            int index = 0;

            for (byte b : digest) {
                arrayChars[index++] = HEX[b >>>4 & 0xf];
                arrayChars[index++] = HEX[b & 0xf];
            }

            /**
             * 返回大写结果字符串
             */
            return new String(arrayChars).toUpperCase();

        } catch (Exception e) {
            return null;
        }
    }
}
