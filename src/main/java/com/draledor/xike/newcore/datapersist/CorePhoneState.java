/*
 * Stores device identifiers as strings in a DataHolder named after this class, each under its own
 * fixed key. Every getter passes an empty string as the default for a key that has not been set
 * yet.
 */
package com.draledor.xike.newcore.datapersist;

import com.draledor.xike.newcore.utils.DataHolder;

/**
 * 存储机型信息
 */

public class CorePhoneState {
    /**
     * Shared by all getters and setters. Each identifier has its own key, so putting one never
     * changes another.
     */
    private static DataHolder mHolder = DataHolder.getInstance(CorePhoneState.class.getSimpleName());

    public static String getIccId() {
        return mHolder.get("IccId", "");
    }

    public static void putIccId(String iccId) {
        mHolder.put("IccId", iccId);
    }

    public static String getMeId() {
        return mHolder.get("MeId", "");
    }

    public static void putMeId(String meId) {
        mHolder.put("MeId", meId);
    }

    public static String getDeviceId() {
        return mHolder.get("DeviceId", "");
    }

    public static void putDeviceId(String deviceId) {
        mHolder.put("DeviceId", deviceId);
    }

    public static String getImei() {
        return mHolder.get("Imei", "");
    }

    public static void putImei(String imei) {
        mHolder.put("Imei", imei);
    }

    public static String getImei2() {
        return mHolder.get("Imei2", "");
    }

    public static void putImei2(String imei2) {
        mHolder.put("Imei2", imei2);
    }

    public static void putIdentifier(String identifier) {
        mHolder.put("Identifier", identifier);
    }

    public static String getIdentifier() {
        return mHolder.get("Identifier", "");
    }


}
