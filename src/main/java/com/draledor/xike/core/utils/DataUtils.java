/*
 * Gathers app-level helpers: a transaction envelope encrypted through CipherUtil and serialized
 * from a TxnInfo bean, a device fingerprint hashed from hardware and identifier strings, and
 * counters and deletion for message rows in the application's xUtils database. The envelope puts
 * the Base64 of the plaintext through EnData and protects divisor1 + divisor2 + ciphertext with a
 * MAC. getDeciphering reverses those steps in the opposite order. The database helpers use
 * BaseApplication's shared dbManager and catch database errors instead of propagating them.
 */
package com.draledor.xike.core.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import com.prineno.common.CipherUtil;
import com.prineno.common.TransUtil;
import com.prineno.tsm.fw.common.util.Base64;
import com.draledor.xike.core.base.BaseApplication;
import com.draledor.xike.core.bean.NotifiMsg;
import com.draledor.xike.core.bean.SuggestMsg;
import com.draledor.xike.core.bean.TxnInfo;
import com.draledor.xike.newcore.datapersist.CoreUser;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

import org.xutils.ex.DbException;

public class DataUtils {

    /**
     * 数据加密
     *
     * @param data 加密数据
     * @return
     */
    public static String getEncryption(String data) {
        // Fresh divisors per call, stored in the envelope next to the ciphertext.
        String decryptDivisor1 = TransUtil.GetRan(8);
        String decryptDivisor2 = TransUtil.GetRan(8);
        // The plaintext bytes (platform default charset) are Base64-encoded before encryption,
        // which getDeciphering undoes after decrypting.
        String enData = CipherUtil.EnData(decryptDivisor1, decryptDivisor2, Base64.encode(data.getBytes()));
        // The MAC covers divisor1 + divisor2 + ciphertext, in the order getDeciphering rebuilds
        // for CheckMac.
        String mac = CipherUtil.CipherMac(decryptDivisor1, decryptDivisor2, decryptDivisor1 + decryptDivisor2 + enData, "");

        TxnInfo txnInfo = new TxnInfo();
        txnInfo.setDeDivisor1(decryptDivisor1);
        txnInfo.setDeDivisor2(decryptDivisor2);
        txnInfo.setEnData(enData);
        txnInfo.setMac(mac);
        Log.i("getEncryption：", "加密后的数据长度" + enData.length());
        return GsonTransUtils.transToJsonStr(txnInfo);
    }

    /**
     * 数据解密
     *
     * @param desData 解密数据
     * @return
     */
    public static String getDeciphering(String desData) {
        byte[] decbuf = new byte[0];
        String decryptDivisor1;
        String decryptDivisor2;
        String Mac;
        String EnData;
        // Three outcomes: "" when the envelope cannot be parsed (including a null bean, whose
        // getter call throws NullPointerException), null when the MAC check or Base64 decoding
        // fails, and the decoded text otherwise.
        try {

            TxnInfo txnInfo = GsonTransUtils.transToBean(desData, TxnInfo.class);
            decryptDivisor1 = txnInfo.getDeDivisor1();
            decryptDivisor2 = txnInfo.getDeDivisor2();
            Mac = txnInfo.getMac();
            EnData = txnInfo.getEnData();
        } catch (RuntimeException  e) {
            return "";
        }
        boolean ismac = CipherUtil.CheckMac(decryptDivisor1, decryptDivisor2, decryptDivisor1 + decryptDivisor2 + EnData, "", Mac);
        if (ismac) {
            String deData = CipherUtil.DeData(decryptDivisor1, decryptDivisor2, EnData);
            try {
                decbuf = Base64.decode(deData);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                return null;
            }
        } else {
            return null;
        }
        Log.i("getDeciphering：", "解密后的数据" + decbuf.toString());
        // Decoded bytes are read with the platform default charset, matching data.getBytes() in
        // getEncryption.
        String result = new String(decbuf);
        Log.i("getDeciphering：", "解密后的数据长度" + result.length());
        Log.i("getDeciphering：", "解密后的数据长度" + result.length());
        return result;

    }

    /**
     * Hashes the device identifier, fifteen Build fields and ANDROID_ID into a 32-character
     * uppercase hex MD5 string.
     */
    public static String createFingerprint(Context context) {

        // 获取imei信息
        long starttime = System.currentTimeMillis();
        String deviceId = PhoneUtil.getIdentifier();
        Log.i("DateUtils", "imei=" + deviceId);
        // 获取硬件信息
        String str = "";
        str += Build.ID;
        str += Build.DISPLAY;
        str += Build.PRODUCT;
        str += Build.DEVICE;
        str += Build.BOARD;
        str += Build.MANUFACTURER;
        str += Build.BRAND;
        str += Build.MODEL;
        str += Build.BOOTLOADER;
        str += Build.HARDWARE;
        str += Build.TYPE;
        str += Build.TAGS;
        str += Build.FINGERPRINT;
        str += Build.HOST;
        str += Build.USER;

        Log.i("DateUtils", "hardward info=" + str);

        // android id
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        Log.i("DateUtils", "android_id=" + androidId);

        // The concatenation order determines the hash, so reordering changes the fingerprint of
        // existing devices; a null ANDROID_ID is appended as the text null.
        deviceId += str;
        deviceId += androidId;

        Log.i("DateUtils", "deviceId=" + deviceId);


        MessageDigest messageDigest = null;
        try {
            messageDigest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        messageDigest.update(deviceId.getBytes(), 0, deviceId.length());

        byte[] mback = messageDigest.digest();
        String strfinger = new String();
        int j = 0;
        for (int i = 0; i < mback.length; i++) {
            j = ((int) mback[i]) & 0xff;
            // Pads single-digit values: 0x0A gives "0" + "a", later uppercased to "0A", so each
            // byte contributes two characters.
            if (j <= 0xf) {
                strfinger += "0";
            }
            strfinger += Integer.toHexString(j);
        }
        strfinger = strfinger.toUpperCase();
        Log.d("DateUtils", "生成的设备指纹：" + strfinger);
        Log.e("DateUtils", "生成DeviceId 耗时：" + (System.currentTimeMillis() - starttime));

        return strfinger;


    }

    /**
     * 获取新消息的个数
     */
    public static int getMsgNumber() {
        String userId = CoreUser.getUserName();
        List<NotifiMsg> notifiMsgList;
        int num = 0;
        // Counts unread NotifiMsg rows belonging to the current user name; a database error, an
        // empty result or a null result all give 0.
        try {
            notifiMsgList = BaseApplication.getInstance().dbManager.selector(NotifiMsg.class)
                    .where("userId", "=", userId).and("isRead", "=", false).findAll();
            if (notifiMsgList != null && notifiMsgList.size() > 0) {
                num = notifiMsgList.size();
            }
        } catch (Exception e) {
        }

        return num;
    }

    /**
     * 意见反馈通知的个数
     */
    public static int getSuggestMsgNumber() {
        String userId = CoreUser.getUserName();
        List<SuggestMsg> suggestMsgList;
        int num = 0;
        try {
            // Counts every SuggestMsg row, with no user or read-state filter; errors give 0.
            suggestMsgList = BaseApplication.getInstance().dbManager.findAll(SuggestMsg.class);
            if (suggestMsgList != null && suggestMsgList.size() > 0) {
                num = suggestMsgList.size();
            }
        } catch (Exception e) {
        }

        return num;
    }

    /**
     * 删除消息
     * @param clazz
     */
    public static void deletMsg(Class<?> clazz){
        try {
            // Only the entity class is passed, so no condition narrows which rows are deleted; a
            // DbException is printed and ignored.
            BaseApplication.getInstance().dbManager.delete(clazz);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

}
