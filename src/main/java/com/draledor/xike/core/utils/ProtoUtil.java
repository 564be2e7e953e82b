/*
 * Wraps data into a JSON TxnInfo envelope and unwraps it, and separately encrypts short strings
 * with a key derived from the current user id. setCipher and getDecipher are inverses: two divisor
 * values, the encrypted Base64 text and a MAC over their concatenation travel together. EnData and
 * DeData use DesUtil in DES2_ECB mode with ALLPADDING, keyed by the MD5 of CoreUser.getUserId().
 */
package com.draledor.xike.core.utils;

import android.util.Log;

import com.prineno.common.CipherUtil;
import com.prineno.common.DES_TYPE;
import com.prineno.common.DesUtil;
import com.prineno.common.PADDING;
import com.prineno.common.TransUtil;
import com.prineno.tsm.fw.common.util.Base64;
import com.draledor.xike.core.bean.TxnInfo;
import com.draledor.xike.newcore.datapersist.CoreUser;

import java.io.UnsupportedEncodingException;

public class ProtoUtil {

    public static String getDecipher(String txnInfo) {
        TxnInfo tx = GsonTransUtils.transToBean(txnInfo, TxnInfo.class);
        String mDeDivisor1 = tx.getDeDivisor1();
        String mDeDivisor2 = tx.getDeDivisor2();
        String mac = tx.getMac();
        String EnData = tx.getEnData();
        byte[] Data = {};
        // The MAC covers mDeDivisor1 + mDeDivisor2 + EnData, the same concatenation setCipher
        // signs. On a mismatch the method returns null without decrypting.
        boolean result = CipherUtil.CheckMac(mDeDivisor1, mDeDivisor2, mDeDivisor1 + mDeDivisor2 + EnData, "", mac);

        if (result) {
            String tmpData = CipherUtil.DeData(mDeDivisor1, mDeDivisor2, EnData);

            try {
                // The decrypted text is Base64; if decoding fails, the method also returns null.
                Data = Base64.decode(tmpData);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                return null;
            }
        } else {
            return null;
        }
        Log.i("getDeciphering：", "解密后的数据" + Data.toString());
        return new String(Data);
    }


    public static String setCipher(String data) throws Exception {
        // Two new values from TransUtil.GetRan(8) are made on every call and stored in the
        // envelope, so getDecipher can reuse them for both decryption and the MAC.
        String mDeDivisor1 = TransUtil.GetRan(8);
        String mDeDivisor2 = TransUtil.GetRan(8);
        String EnData;
        // The input is turned into UTF-8 bytes and then Base64 before encryption; getDecipher
        // reverses both steps.
        EnData = CipherUtil.EnData(mDeDivisor1, mDeDivisor2, Base64.encode(data.getBytes("UTF-8")));

        String mMac = CipherUtil.CipherMac(mDeDivisor1, mDeDivisor2, mDeDivisor1 + mDeDivisor2 + EnData, "");
        TxnInfo txnInfo = new TxnInfo();
        txnInfo.setDeDivisor1(mDeDivisor1);
        txnInfo.setDeDivisor2(mDeDivisor2);
        txnInfo.setEnData(EnData);
        txnInfo.setMac(mMac);
        Log.i("getEncryption：", "加密后的数据" + GsonTransUtils.transToJsonStr(txnInfo));
        return GsonTransUtils.transToJsonStr(txnInfo);
    }

    /**
     * des加密
     *
     * @param plainInfo 明文信息（字符串格式.如：1234）
     * @return 返回加密后结果 des
     */
    public static String EnData(String plainInfo) {
        String result = "";
        // The key comes from the current user id, so text encrypted under one id decrypts only
        // while the same id is current. An empty key or empty input returns an empty string.
        String mDesDivisor = MD5.MD5Encode(CoreUser.getUserId());
        if (TransUtil.IsEmpty(mDesDivisor)) {
            return result;
        }

        if (TransUtil.IsEmpty(plainInfo)) {
            return result;
        }

        String EnData;
        DesUtil des = new DesUtil();
        // The plain text's bytes, in the default charset, are hex-encoded before encryption; an
        // empty cipher result gives an empty string.
        EnData = des.DesEnData(mDesDivisor, TransUtil.Bytes2HexString(plainInfo.getBytes()), DES_TYPE.DES2_ECB, PADDING.ALLPADDING, "");
        if (!TransUtil.IsEmpty(EnData)) {
            result = EnData;
        }

        return result;
    }

    /**
     * @param encryData des加密信息
     * @return String 返回解密结果数据
     */
    public static String DeData(String encryData) {
        String result = "";
        String mDesDivisor = MD5.MD5Encode(CoreUser.getUserId());
        if (TransUtil.IsEmpty(mDesDivisor)) {
            return result;
        }

        if (TransUtil.IsEmpty(encryData)) {
            return result;
        }
        String mcDePlain = "";

        DesUtil des = new DesUtil();

        mcDePlain = des.DesDeData(mDesDivisor, encryData, DES_TYPE.DES2_ECB, "", PADDING.ALLPADDING);

        if (TransUtil.IsEmpty(mcDePlain)) {
            return result;
        }

        // The decrypted hex is turned back into bytes and then text, undoing the encoding in
        // EnData; empty decryption output returns an empty string.
        result = new String(TransUtil.HexString2Bytes(mcDePlain));

        return result;
    }
}
