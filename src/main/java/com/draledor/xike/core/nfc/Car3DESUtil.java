package com.draledor.xike.core.nfc;

import com.draledor.xike.core.http.UrlSum;
import com.draledor.xike.network.util.DesUtil;
import com.draledor.xike.network.util.MD5Util;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Token that identifies the user and device to H5 card pages: the JSON {"userId","imei"} in
 * 3DES-CBC with the app's envelope key (MD5 of APP_KEY), like the encrypted request data.
 */
public class Car3DESUtil {

    public static String genCarToken(String userId, String imei) throws UnsupportedEncodingException {
        Map<String, String> plain = new LinkedHashMap<>();
        plain.put("userId", userId);
        plain.put("imei", imei);
        try {
            return DesUtil.des3EncodeCBC(MD5Util.MD5Encode(UrlSum.getKey()), new Gson().toJson(plain));
        } catch (Exception e) {
            throw new UnsupportedEncodingException("3DES failed: " + e);
        }
    }
}
