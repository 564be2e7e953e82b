/*
 * Byte and text helpers: uppercase hex encoding, decoding hex text back to bytes, random hex
 * strings, Gson serialisation, and base64-then-gzip decompression.
 */
package com.draledor.util;

import com.draledor.util.base64.BASE64Decoder;
import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.zip.GZIPInputStream;

public class TransUtil {


    /**
     * Each byte is masked with 0xFF to avoid sign extension and padded to two uppercase digits.
     * For example, -1 becomes "FF" and 10 becomes "0A".
     */
    public static final String Bytes2HexString(byte[] b) {
        String ret = "";
        for (int i = 0; i < b.length; i++) {
            String hex = Integer.toHexString(b[i] & 0xFF);
            if (hex.length() == 1) {
                hex = '0' + hex;
            }
            ret += hex.toUpperCase();
        }
        return ret;
    }

    /**
     * Produces count random bytes from SecureRandom, so the returned string is 2 * count hex
     * characters long.
     */
    public static String GetRan(int count) {
        byte[] strbyte = new byte[count];
        SecureRandom random = new SecureRandom();
        for (int i = 0; i < count; i++) {
            strbyte[i] = (byte) random.nextInt(256);
        }
        return Bytes2HexString(strbyte);
    }




    public static String transToJsonStr(Object t){
        Gson gson = new Gson();
        String result = gson.toJson(t);
        return result;
    }

    public static byte[] stringtohex(String str)
    {
        // Every "null" is replaced with "0" first, then characters are paired; an odd final
        // character is ignored. For example, "1A2b" becomes {0x1A, 0x2B}.
        str = str.replaceAll("null","0");
        byte[] ary = new byte[str.length()/2];
        byte[] e = str.getBytes();
        for (int i = 0; i < str.length()/2; i++)
        {
            ary[i] = uniteBytes(e[i*2], e[i*2+1]);
        }
        return ary;
    }

    /**
     * Each character is parsed as one hex digit with Byte.decode, so a non-hex character throws
     * NumberFormatException. For example, 'A' and '5' give 0xA0 ^ 0x05 = 0xA5.
     */
    public static byte uniteBytes(byte src0, byte src1) {
        byte b0 = Byte.decode("0x" + new String(new byte[]{src0})).byteValue();
        b0 = (byte) (b0 << 4);
        byte b1 = Byte.decode("0x" + new String(new byte[]{src1})).byteValue();
        byte ret = (byte) (b0 ^ b1);
        return ret;
    }

    /**
     * Decodes base64, inflates the gzip stream in 1024-byte chunks, and converts the bytes with
     * the platform default charset. It returns null for null input or when an IOException occurs.
     */
    public static String gunzip(String compressedStr) {
        if (compressedStr == null) {
            return null;
        }
        ByteArrayOutputStream bao = new ByteArrayOutputStream();
        byte[] bs,bs2;
        int len = 0;
        ByteArrayInputStream bais = null;
        GZIPInputStream gzin = null;
        String decompressed = null;
        try {
            bs = new BASE64Decoder().decodeBuffer(compressedStr);

            bais = new ByteArrayInputStream(bs);
            gzin = new GZIPInputStream(bais);
            bs2 = new byte[1024];
            while ((len = gzin.read(bs2)) != -1) {
                bao.write(bs2, 0, len);
            }
            decompressed = bao.toString();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (gzin != null) {
                    gzin.close();
                }
                if (bais != null) {
                    bais.close();
                }
                bao.close();
            } catch (IOException e) {
            }
        }
        return decompressed;
    }


}
