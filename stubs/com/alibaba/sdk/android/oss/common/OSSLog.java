// Stand-in for the Alibaba Cloud OSS Android SDK (com.aliyun.dpa:oss-android-sdk), which no registry here serves: its log
// switch, off.
package com.alibaba.sdk.android.oss.common;

public class OSSLog {
    public static boolean isEnableLog() {
        return false;
    }
}
