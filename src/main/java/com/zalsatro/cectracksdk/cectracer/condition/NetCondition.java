/*
 * Stores a network-check interval in TrackSp storage, with a default of one minute. An in-memory
 * timestamp decides whether a check is due now.
 */
package com.zalsatro.cectracksdk.cectracer.condition;

import com.zalsatro.cectracksdk.cectracer.util.TrackSp;

/**
 * @Description: 网络监听方案
 * 默认一分钟检查一次
 */
public class NetCondition {

    public static final String SP_NET_INTERVAL = "SP_NET_INTERVAL";
    public static final String SP_NET_TIME = "SP_NET_TIME";

    //默认一分钟查一次
    public static final long DEF_NET_INTERVAL = 1000 * 60;
    /**
     * This value lives only in memory and starts at 0, so the first isTraceNet call in a process
     * returns true. The time written by saveNetTraceTime is never read back here.
     */
    private static long netWorkRecordTime;

    /**
     * 设置网络检测时间间隔
     */
    public static void setNetTraceInterval(long time) {
        TrackSp.getInstance().put(SP_NET_INTERVAL, time);
    }

    /**
     * 获取网络检测时间间隔
     */
    public static long getNetTraceInterval() {
        return TrackSp.getInstance().get(SP_NET_INTERVAL, DEF_NET_INTERVAL);
    }

    /**
     * 保存网络状态时间
     */
    public static void saveNetTraceTime(long time) {
        TrackSp.getInstance().put(SP_NET_TIME, time);
    }

    /**
     * 这个时间是否有网络监听任务
     */
    public static boolean isTraceNet() {
        boolean isTrace;
        if ((System.currentTimeMillis() - netWorkRecordTime) > getNetTraceInterval()) {
            isTrace = true;
        } else {
            isTrace = false;
        }
        // The timestamp is reset only when a check is due, so calls inside the interval keep
        // returning false. With 60000 ms, a call 30 s after the last true returns false, and so
        // does a call at exactly 60000 ms because the test is strict.
        if (isTrace) {
            netWorkRecordTime = System.currentTimeMillis();
        }
        return isTrace;
    }
}
