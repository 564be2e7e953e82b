/*
 * Static helpers for the BeiZi integration, with no shared state. init starts the BeiZi SDK for an
 * app id. encode and decode run AES in CBC mode with PKCS5 padding and a fixed IV, carrying the
 * cipher text as Base64. getHubKey returns a Base64-decoded constant as a string.
 */
package com.yd.saas.adhub.config;

import android.content.Context;
import android.util.Base64;

import com.beizi.fusion.BeiZis;
import com.yd.saas.config.utils.LogcatUtil;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AdhubAdManagerHolder {

    public static void init(Context context, String appId) {
        try {
            BeiZis.init(context, appId);
            LogcatUtil.d("YdSDK-ADHUB", "init");
        } catch (Exception e) {
            // An init failure is printed and swallowed, so callers are not told that the SDK
            // failed to start.
            e.printStackTrace();
        }
    }

    // 加密
    public static String encode(String key, String cleartext) {
        try{
            String vector = "abcdefghijk1mnop";
            IvParameterSpec iv = new IvParameterSpec(vector.getBytes("UTF-8"));
            // The UTF-8 bytes of key are used directly as the AES key, so they must be 16, 24 or
            // 32 bytes long. Any other length makes cipher.init throw, and the method then returns
            // null.
            SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes("UTF-8"), "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);
            byte[] encrypttextStr = cipher.doFinal(cleartext.getBytes());
            return Base64.encodeToString(encrypttextStr, Base64.NO_WRAP);
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }

    // 解密
    public static String decode(String key, String encrypted) {

        try{
            String vector = "abcdefghijk1mnop";
            IvParameterSpec iv = new IvParameterSpec(vector.getBytes("UTF-8"));
            SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes("UTF-8"), "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);
            // Base64 DEFAULT decoding also accepts the NO_WRAP output that encode produces.
            byte[] textByte = Base64.decode(encrypted, Base64.DEFAULT);

            byte[] encodedBytes = cipher.doFinal(textByte);

            String str = new String(encodedBytes);
            return str;
        }catch (Exception e){
            e.printStackTrace();
            // Any failure, such as a wrong key, bad padding or malformed Base64, returns null
            // instead of throwing.
            return null;
        }
    }

    public static String getHubKey(){
        String key = "OGl1YUtjdC5QTU4zOCEhMQ";
        return new String(Base64.decode(key,Base64.DEFAULT));
    }
    public static void setDownloadDirect(boolean bool){

    }
}
