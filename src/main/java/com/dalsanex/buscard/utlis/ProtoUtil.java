/*
 * Wraps JSON for exchange with the server. setCipher Base64-encodes the JSON, encrypts it with two
 * random factors, adds a MAC and serialises everything as TxnInfo JSON; getDecipher checks the
 * MAC, decrypts and decodes. Both sides compute the MAC over factor1 + factor2 + encrypted data in
 * that order, so the two methods must stay in step.
 */
package com.dalsanex.buscard.utlis;

import android.util.Log;

import com.prineno.common.CipherUtil;
import com.prineno.common.TransUtil;
import com.prineno.tsm.fw.common.util.Base64;

import java.io.UnsupportedEncodingException;

/**
 * 和服务端通信加解密工具类
 * */

public class ProtoUtil {

    public static String getDecipher(String strJin){
        // Stays a zero-length array when the MAC check fails or Base64 decoding throws, so the
        // method then returns "".
        byte[] decbuffer = new byte[0];
        TxnInfo txnInfo = TransUtils.transToBean(strJin, TxnInfo.class);

        String deDivisor1 = txnInfo.getDeDivisor1(); //因子1
        String deDivisor2 = txnInfo.getDeDivisor2(); //因子2
        String mac = txnInfo.getMac(); //mac
        String enData = txnInfo.getEnData(); //加密过的data数据


        // MAC input order matches setCipher; any change on one side breaks verification of the
        // other's output.
        String data1 = deDivisor1 + deDivisor2 + enData;

        String sMac = "";

        boolean macFlag = CipherUtil.CheckMac(deDivisor1, deDivisor2, data1, sMac, mac);

        if (macFlag) {
            String decDataStr = CipherUtil.DeData(deDivisor1, deDivisor2, enData);
            try {
                decbuffer = Base64.decode(decDataStr);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        Log.i("getDeciphering\uff1a","\u89e3\u5bc6\u540e\u7684\u6570\u636e"+String.valueOf(decbuffer));
        // Uses the platform default charset, which on Android is UTF-8, matching the UTF-8 bytes
        // encoded in setCipher.
        String str = new String(decbuffer);
        return str;
    }

    /**
     * Each call draws fresh factors from TransUtil.GetRan(8), so the same JSON gives different
     * output each time. Encoding or cipher failures propagate as exceptions.
     */
    public static String setCipher(String strJson) throws Exception{
        String deDivisor1 = TransUtil.GetRan(8); //因子1
        String deDivisor2 = TransUtil.GetRan(8); //因子2

        byte[] enByte = strJson.getBytes("UTF-8");
        String data64Str = Base64.encode(enByte);

        String enDataStr = CipherUtil.EnData(deDivisor1, deDivisor2, data64Str);

        String sMac2 = CipherUtil.CipherMac(deDivisor1, deDivisor2, deDivisor1 + deDivisor2 + enDataStr, "");

        TxnInfo txnInfo = new TxnInfo();
        txnInfo.setDeDivisor1(deDivisor1);
        txnInfo.setDeDivisor2(deDivisor2);
        txnInfo.setEnData(enDataStr);
        txnInfo.setMac(sMac2);

        Log.i("getEncryption\uff1a","\u52a0\u5bc6\u540e\u7684\u6570\u636e"+TransUtils.transToJsonStr(txnInfo));

        return TransUtils.transToJsonStr(txnInfo);
    }
}
