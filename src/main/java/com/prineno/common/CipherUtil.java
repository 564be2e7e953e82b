package com.prineno.common;

import java.nio.charset.StandardCharsets;

/**
 * Message protection shared by the app and its server: each message carries two random 8-byte factors
 * (deDivisor1, deDivisor2, 16 hex digits each) from which the session keys are diversified under the root key
 * (3DES-ECB of the 16 factor bytes: deDivisor1 || deDivisor2 for the data key, deDivisor2 || deDivisor1 for the
 * MAC key). Data is 3DES-ECB with ISO/IEC 9797-1 padding method 2; the MAC is ISO/IEC 9797-1 algorithm 1 (3DES
 * CBC-MAC, method 2 padding) over hex data, 16 hex digits. The server side must use this class (same root key).
 */
public class CipherUtil {

    /** Double-length root key the session keys come from (the server keeps the same one). */
    private static final String ROOT_KEY = "404142434445464748494A4B4C4D4E4F";

    private static final DesUtil DES = new DesUtil();

    private static String sessionKey(String factor1, String factor2) {
        return DES.DesEnData(ROOT_KEY, factor1 + factor2, DES_TYPE.DES2_ECB, PADDING.NOPADDING, "");
    }

    /** Encrypts the text (UTF-8); the result is hex, "" on bad factors. */
    public static String EnData(String deDivisor1, String deDivisor2, String data) {
        String plain = TransUtil.Bytes2HexString(data.getBytes(StandardCharsets.UTF_8));
        return DES.DesEnData(sessionKey(deDivisor1, deDivisor2), plain, DES_TYPE.DES2_ECB, PADDING.ALLPADDING, "");
    }

    /** Decrypts what EnData gave back to the text; "" when it does not decrypt. */
    public static String DeData(String deDivisor1, String deDivisor2, String enData) {
        String plain = DES.DesDeData(sessionKey(deDivisor1, deDivisor2), enData, DES_TYPE.DES2_ECB, "", PADDING.ALLPADDING);
        return new String(TransUtil.HexString2Bytes(plain), StandardCharsets.UTF_8);
    }

    /** MAC of the hex data (sIV: hex CBC start value, "" for zeros); "" when the factors or data are not hex. */
    public static String CipherMac(String deDivisor1, String deDivisor2, String data, String sIV) {
        try {
            return DES.Mac(sessionKey(deDivisor2, deDivisor1), data, MAC_TYPE.ALG1, sIV, PADDING.ALLPADDING);
        } catch (RuntimeException e) { // the script Mac cuts its result without checking it is there
            return "";
        }
    }

    public static boolean CheckMac(String deDivisor1, String deDivisor2, String data, String sIV, String mac) {
        String own = CipherMac(deDivisor1, deDivisor2, data, sIV);
        return own.length() > 0 && own.equalsIgnoreCase(mac);
    }
}
