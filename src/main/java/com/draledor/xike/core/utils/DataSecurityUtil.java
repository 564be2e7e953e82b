/*
 * Wraps strings in a JSON envelope encrypted and authenticated through CipherUtil, and unwraps
 * such envelopes. Encryption draws two random hex divisors, encrypts the data with them and
 * computes a MAC over divisor1 + divisor2 + ciphertext, storing all four values in JSON.
 * Decryption verifies that MAC in the same order before decrypting and Base64-decoding the
 * payload. No state is shared between calls.
 */
package com.draledor.xike.core.utils;

import com.prineno.common.CipherUtil;
import com.prineno.common.TransUtil;
import com.prineno.tsm.fw.common.util.Base64;

import java.io.UnsupportedEncodingException;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class DataSecurityUtil {
    //解密
    public static String decryption(String TransUtilData) {
        // Returns the UTF-8 plaintext on success, the literal "mac_error" when the MAC does not
        // match, and null when a JSON field is missing or any other exception occurs, so callers
        // must tell these three results apart.
        try {
            LogUtil.d("decryption ===== input length :" + (TransUtilData == null ? 0 : TransUtilData.length()));

            //返回参数解析
            JSONObject jsonObject = new JSONObject(TransUtilData);
            String deDivisor1 = jsonObject.getString("deDivisor1");
            LogUtil.d("decryption ===== deDivisor1 received");

            String deDivisor2 = jsonObject.getString("deDivisor2");
            LogUtil.d("decryption ===== deDivisor2 received");

            String enData = jsonObject.getString("enData");
            LogUtil.d("decryption ===== enData :" + enData);

            String mac = jsonObject.getString("mac");

            // The MAC input must be concatenated in exactly the order encryption used, or valid
            // envelopes fail the check.
            boolean isMac = CipherUtil.CheckMac(deDivisor1, deDivisor2, deDivisor1 + deDivisor2 + enData, "", mac);

            if (isMac) {
                String deData = CipherUtil.DeData(deDivisor1, deDivisor2, enData);

                try {
                    // The decrypted text is expected to be Base64; the decoded bytes are read as
                    // UTF-8.
                    deData = new String(Base64.decode(deData), "UTF-8");
                    LogUtil.d("decryption =====解密后 deData length :" + deData.length());
                } catch (UnsupportedEncodingException e) {
                    LogUtil.d("decryption ==== The error msg : " + e.getMessage());
                    deData = null;
                }
                System.out.println("deData===" + (deData == null ? "null" : "ok"));
                return deData;
            } else {
                LogUtil.d("decryption ===== mac ver check error ! " + mac);
                return "mac_error";
            }

        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
        return null;
    }

    //加密
    public static String encryption(String data) {
        try {
            JSONObject jo = new JSONObject();

            // Fresh divisors per call; they travel in clear in the JSON so the receiver can pass
            // the same values to CheckMac and DeData.
            String deDivisor1 = GetRan(8);
            LogUtil.d("encryption ===== deDivisor1 :" + deDivisor1);

            String deDivisor2 = GetRan(8);
            LogUtil.d("encryption ===== deDivisor2 :" + deDivisor2);

            // data goes to EnData as given, with no Base64 step, unlike DataUtils.getEncryption.
            String enData = CipherUtil.EnData(deDivisor1, deDivisor2, data);
            LogUtil.d("encryption ===== sEnData :" + enData);

            String mac = CipherUtil.CipherMac(deDivisor1, deDivisor2, deDivisor1 + deDivisor2 + enData, "");
            LogUtil.d("encryption ===== Mac :" + mac);

            jo.put("deDivisor1", deDivisor1);
            jo.put("deDivisor2", deDivisor2);
            jo.put("mac", mac);
            jo.put("enData", enData);
            return jo.toString();
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
        return null;
    }

    /**
     * Builds the same envelope as encryption plus a plain sellerPhone field; JSON errors propagate
     * to the caller instead of becoming null.
     */
    public static String encryptionPhone(String data,String phone) throws JSONException {
        JSONObject jo = new JSONObject();

        String deDivisor1 = GetRan(8);
        LogUtil.d("encryption ===== deDivisor1 :" + deDivisor1);

        String deDivisor2 = GetRan(8);
        LogUtil.d("encryption ===== deDivisor2 :" + deDivisor2);

        String enData = CipherUtil.EnData(deDivisor1, deDivisor2, data);
        LogUtil.d("encryption ===== sEnData :" + enData);

        String mac = CipherUtil.CipherMac(deDivisor1, deDivisor2, deDivisor1 + deDivisor2 + enData, "");
        LogUtil.d("encryption ===== Mac :" + mac);

        jo.put("deDivisor1", deDivisor1);
        jo.put("deDivisor2", deDivisor2);
        jo.put("mac", mac);
        jo.put("sellerPhone", phone);
        jo.put("enData", enData);
        LogUtil.d("encryptionPhone ===== data :" + jo.toString());
        return jo.toString();
    }

    /**
     * 生成指定字节数的随机数，返回十六进制字符串
     */
    public static String GetRan(int len) {
        byte bytes[] = new byte[len];
        Random random = new Random();
        for (int i = 0; i < len; i++) {
            // nextInt(256) yields 0..255, which the byte cast maps to -128..127, covering every
            // byte value.
            bytes[i] = (byte) random.nextInt(0xff + 1);
        }
        return TransUtil.Bytes2HexString(bytes);
    }
}
