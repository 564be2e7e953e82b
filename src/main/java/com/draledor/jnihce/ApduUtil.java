/*
 * Wraps a native library's token setup, parameter setting, APDU processing, card-data reading and
 * semi-offline purchase calls so that each call is also written to a log file. Each public method
 * calls its private native counterpart first, then logs the call with sensitive strings reduced to
 * their lengths, then returns the native result unchanged. getInstance attempts to load the
 * library on every call and creates one shared instance on first use.
 */
package com.draledor.jnihce;

import com.draledor.util.ProcessApduUtil;
import com.draledor.xike.core.base.BaseApplication;

public class ApduUtil {

    private static ApduUtil apduUtil;

    public static ApduUtil getInstance() {

        try {
            System.loadLibrary("hcecos");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Created lazily after the load attempt, so later calls return the same object.
        if (apduUtil == null)
            apduUtil = new ApduUtil();

        return apduUtil;
    }

    private native void InitToken(String appkey, int bytes);

    private native int SetParam(String key, String snd, String trd);

    private native String ProcessApdu(String inPDU);

    private native String GetCardData(int iIndex);

    private native String PurchaseSemioffline(String sSerailNr, String MAC);

    public void InitTokenWithLog(String appkey, int bytes) {
        InitToken(appkey, bytes);

        writeLog("InitToken(" + mask(appkey) + "," + bytes + ")");
    }

    public int SetParamWithLog(String key, String snd, String trd) {
        int res = SetParam(key, snd, trd);

        writeLog("SetParam(" + mask(key) + "," + mask(snd) + "," + mask(trd) + ")=" + res);

        return res;
    }

    public String ProcessApduWithLog(String inPDU) {
        String res = ProcessApdu(inPDU);

        writeLog("ProcessApdu(" + mask(inPDU) + ")=" + mask(res));

        return res;
    }

    public String GetCardDataWithLog(int iIndex) {
        String res = GetCardData(iIndex);

        writeLog("GetCardData(" + iIndex + ")=" + mask(res));

        return res;
    }

    public String PurchaseSemiofflineWithLog(String sSerailNr, String MAC) {
        String res = PurchaseSemioffline(sSerailNr, MAC);

        // The serial number is logged as given; only the MAC and the result are masked.
        writeLog("PurchaseSemioffline(" + sSerailNr + "," + mask(MAC) + ")=" + mask(res));

        return res;
    }

    /**
     * Keeps only the length of a value, so "abcd" is logged as ***(4) and null is logged as the
     * text null.
     */
    private static String mask(String value) {
        return value == null ? "null" : "***(" + value.length() + ")";
    }

    private void writeLog(String info) {
        ProcessApduUtil.getInstance(BaseApplication.getContext()).writeFile("###native调用:" + info, true);
    }
}
