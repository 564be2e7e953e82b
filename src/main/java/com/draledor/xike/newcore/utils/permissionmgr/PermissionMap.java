/*
 * Holds the shared, mutable lookup from Android permission strings to the Chinese labels that
 * PermissionMgr shows when it builds its request and failure texts. PermissionMgr.addPermission
 * writes new entries into this same map. Several permissions share one label, for example both
 * calendar permissions or all the SMS ones, and the text builders keep only the first occurrence
 * of each label.
 */
package com.draledor.xike.newcore.utils.permissionmgr;

import android.Manifest;

import java.util.HashMap;
import java.util.Map;

/**
 * 功能：权限对应名称映射
 */
public class PermissionMap {

    /**
     * 权限对应名称映射
     */
    public static final Map<String, String> map = new HashMap<>();

    static {

        //CALL_LOG
        map.put(Manifest.permission.READ_PHONE_STATE, "电话状态");
        map.put(Manifest.permission.CALL_PHONE, "拨打电话");
        map.put(Manifest.permission.READ_CALL_LOG, "通话记录");
        map.put(Manifest.permission.WRITE_CALL_LOG, "通话记录");
        // Given as a literal string rather than a Manifest constant, so it matches only a request
        // that uses this exact text.
        map.put("com.android.voicemail.permission.ADD_VOICEMAIL","语音邮件");
        map.put(Manifest.permission.USE_SIP, "SIP视频");
        map.put(Manifest.permission.PROCESS_OUTGOING_CALLS, "来电状态");

        //SENSORS
        map.put(Manifest.permission.BODY_SENSORS, "设备传感器");

        //CALENDAR
        map.put(Manifest.permission.READ_CALENDAR, "日历");
        map.put(Manifest.permission.WRITE_CALENDAR, "日历");

        //CAMERA
        map.put(Manifest.permission.CAMERA, "相机");

        //CONTACTS
        map.put(Manifest.permission.READ_CONTACTS, "联系人");
        map.put(Manifest.permission.WRITE_CONTACTS, "联系人");
        map.put(Manifest.permission.GET_ACCOUNTS, "设备账号");

        //LOCATION
        map.put(Manifest.permission.ACCESS_FINE_LOCATION, "定位");
        map.put(Manifest.permission.ACCESS_COARSE_LOCATION, "定位");

        //MICROPHONE
        map.put(Manifest.permission.RECORD_AUDIO, "录音");

        //SMS
        map.put(Manifest.permission.SEND_SMS, "短信");
        map.put(Manifest.permission.RECEIVE_SMS, "短信");
        map.put(Manifest.permission.READ_SMS, "短信");
        // RECEIVE_WAP_PUSH and RECEIVE_MMS reuse the SMS label, so a request for several of these
        // yields a single "短信" in the text.
        map.put(Manifest.permission.RECEIVE_WAP_PUSH, "短信");
        map.put(Manifest.permission.RECEIVE_MMS, "短信");

        //STORAGE
        map.put(Manifest.permission.READ_EXTERNAL_STORAGE, "储存");
        map.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, "储存");
    }

}
