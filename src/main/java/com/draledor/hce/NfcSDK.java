/*
 * Keeps NFC/HCE state in preferences through SPUtil: a lock flag, a reload flag, a mode and a card
 * sequence. Flags for card info and balance are keyed by the current user id, so each user gets
 * separate values, while the lock, reload flag and mode are shared across users. The card sequence
 * is kept both in preferences and in a per-user file, and the getter falls back from one to the
 * other. logout uploads pending data, and changeCity clears stored keys and deletes cached card
 * files.
 */
package com.draledor.hce;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.draledor.jnihce.ApduUtil;
import com.draledor.util.ProcessApduUtil;
import com.draledor.xike.core.base.BaseApplication;
import com.draledor.xike.core.utils.FileUtils;
import com.draledor.xike.core.utils.LogUtil;
import com.draledor.xike.newcore.datapersist.CoreUser;

public class NfcSDK {

    public static String versionName = "";

    public static void setNfcLock(Boolean isLock) {
        SPUtil.saveBoolean("nfc_lock", isLock);
    }

    public static boolean getNfcLock() {
        return SPUtil.getBoolean("nfc_lock", false);
    }


    //是否需要立即重新加载hce中的数据,默认否
    public static void setHceReloadStatus(Boolean isReload) {
        SPUtil.saveBoolean("must_reload_hce_info", isReload);
    }

    public static boolean getHceReloadStatus() {
        return SPUtil.getBoolean("must_reload_hce_info", false);
    }


    public static void setIfSetCardInfo(Boolean result) {
        // The key is the user id plus a fixed suffix, so the value read back depends on which user
        // id CoreUser reports at read time.
        SPUtil.saveBoolean(CoreUser.getUserId() + "nfc_if_set_cardinfo", result);
    }

    public static boolean getIfSetCardInfo() {
        return SPUtil.getBoolean(CoreUser.getUserId() + "nfc_if_set_cardinfo", false);
    }

    //查询余额是否正常
    public static void setIfGetBalanceOk(Boolean result) {
        SPUtil.saveBoolean(CoreUser.getUserId() + "nfc_if_get_balance_ok", result);
    }


    public static boolean getIfGetBalanceOk() {
        return SPUtil.getBoolean(CoreUser.getUserId() + "nfc_if_get_balance_ok", false);
    }

    //设置nfcMode模式，默认1
    public static void setNfcMode(int mode) {
        SPUtil.saveInt("nfc_mode", mode);
    }

    public static int getNfcMode() {
        // Returns 1 when no mode has been saved.
        return SPUtil.getInt("nfc_mode", 1);
    }


    public static void setCardSeq(String cardSeq) {
        SPUtil.saveString("card_seq", cardSeq);
        // The file gets data from ProcessApduUtil.getCardData with 2, not the cardSeq argument. It
        // is stored under the card-sequence path plus the user id.
        FileUtils.saveToFile(ProcessApduUtil.getInstance(BaseApplication.getContext()).getCardSeqPath() + CoreUser.getUserId() + ".txt", ProcessApduUtil.getInstance(BaseApplication.getContext()).getCardData(ApduUtil.getInstance(), 2));

    }

    public static String getCardSeq() {
        // The preference default "0" is treated like an empty value, so either one triggers the
        // file fallback. If the file is also empty, the result is "0".
        String cardSeq = SPUtil.getString("card_seq", "0");

        if (TextUtils.isEmpty(cardSeq) || cardSeq.equals("0")) {
            cardSeq = FileUtils.readFiles(ProcessApduUtil.getInstance(BaseApplication.getContext()).getCardSeqPath() + CoreUser.getUserId() + ".txt");

            if (TextUtils.isEmpty(cardSeq)) {
                return "0";
            }
        }

        LogUtil.e("cardSeq = " + cardSeq);
        return cardSeq;
    }


    public static String getUserToken() {
        return CoreUser.getToken();
    }

    public static void init(Context context) {
    }


    /**
     * Clears the token, the card sequence and several flags, then removes four cached files from
     * the app's files directory. A file that does not exist is skipped.
     */
    public static void changeCity(Context context) {
        SPUtil.saveBoolean("offcard_info",false);
        SPUtil.saveString("hcetoken", "");
        SPUtil.saveString("card_seq", "");
        SPUtil.saveBoolean("hce_pay_success", false);

        setIfSetCardInfo(false);


        deleteFile(context, "nfcdata.hce");
        deleteFile(context, "File18.rec");
        deleteFile(context, "File1E.rec");
        deleteFile(context, "File1A.rec");


    }

    private static void deleteFile(Context context, String fileName) {
        String filePath = context.getFilesDir().getPath();
        boolean exist = FileUtils.exist(filePath + "/" + fileName);
        Log.e("HCE_写文件", "文件（" + filePath + "/" + fileName + "）存在=" + exist);
        if (exist) {
            boolean delete = FileUtils.deleteFile(filePath + "/" + fileName);
            Log.e("HCE_写文件", "文件（" + filePath + "/" + fileName + "）删除=" + (delete ? "成功" : "失败"));
        }

    }

    /**
     * The reload flag and last user id are saved and the upload is started before any city data is
     * cleared.
     */
    public static void logout(Context context, boolean ifClearCurrentCity) {
        setHceReloadStatus(true);
        SPUtil.saveString("last_user_id", CoreUser.getUserId());
        ProcessApduUtil.getInstance(context).uploadFileNow(context);
        if(ifClearCurrentCity){
            changeCity(context);
        }
    }
}
