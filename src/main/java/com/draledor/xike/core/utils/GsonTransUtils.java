package com.draledor.xike.core.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.security.SecureRandom;
import java.util.List;

/**
 * Bean/JSON conversion with a plain Gson, and the small hex helpers of the NFC code.
 */
public class GsonTransUtils {
    private static final Gson GSON = new Gson();
    private static final SecureRandom RANDOM = new SecureRandom();

    public static String transToJsonStr(Object object) {
        return GSON.toJson(object);
    }

    /**
     * null when json is empty or does not parse as clazz.
     */
    public static <T> T transToBean(String json, Class<T> clazz) {
        try {
            return GSON.fromJson(json, clazz);
        } catch (JsonParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A JSON array as a list of clazz; null when json is empty or does not parse.
     */
    public static <T> List<T> fromJsonList(String json, Class<T> clazz) {
        try {
            return GSON.fromJson(json, TypeToken.getParameterized(List.class, clazz).getType());
        } catch (JsonParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static <T> List<T> fromJsonToList(String json, Class<T> clazz) {
        return fromJsonList(json, clazz);
    }

    /**
     * true when the string has content (not null, "" or "null").
     */
    public static boolean Judge(String str) {
        return !TextUtils.isEmpty(str) && !"null".equals(str);
    }

    /**
     * count random bytes as upper-case hex (2 * count characters).
     */
    public static String GetRan(int count) {
        byte[] bytes = new byte[count];
        RANDOM.nextBytes(bytes);
        return Bytes2HexString(bytes);
    }

    public static String Bytes2HexString(byte[] bytes) {
        return StringUtils.bytes2HexString(bytes);
    }

    /**
     * Byte-wise XOR of two hex strings of the same length, as upper-case hex.
     */
    public static String xor(String hex1, String hex2) {
        byte[] a = StringUtils.hexString2Bytes(hex1);
        byte[] b = StringUtils.hexString2Bytes(hex2);
        for (int i = 0; i < a.length; i++) {
            a[i] ^= b[i];
        }
        return Bytes2HexString(a);
    }
}
