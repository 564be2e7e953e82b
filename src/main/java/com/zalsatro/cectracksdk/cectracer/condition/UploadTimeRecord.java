/*
 * Stores a time threshold (default ten minutes) and a last-save timestamp in TrackSp storage. It
 * reports when the time elapsed since that timestamp reaches the threshold.
 */
package com.zalsatro.cectracksdk.cectracer.condition;

import com.zalsatro.cectracksdk.cectracer.util.TrackSp;

/**
 * @Description:
 * 时间条件：距离上次保存的时间如果超过一定阈值，当前数据自动保存到数据库。
 */
public class UploadTimeRecord {

    public static final long DEF_TIME_LIMIT = 1000 * 60 * 10;
    public static final String SP_TIME_LIMIT = "SP_TIME_LIMIT";
    public static final String SP_UPLOAD_TIME = "SP_UPLOAD_TIME";

    /**
     * 设置时间条件：距离上次保存到数据库的时间如果超过一定阈值，当前数据自动保存到数据库
     */
    public static void setTimeLimit(long time) {
        TrackSp.getInstance().put(SP_TIME_LIMIT, time);
    }

    /**
     * 获取时间条件如果超过一定阈值，当前数据自动保存到数据库
     */
    public static long getTimeLimit() {
        return TrackSp.getInstance().get(SP_TIME_LIMIT, DEF_TIME_LIMIT);
    }

    /**
     * 保存一个时间
     */
    public static void saveTime(long time) {
        TrackSp.getInstance().put(SP_UPLOAD_TIME, time);
    }

    /**
     * 获取保存的时间
     */
    public static long getSaveTime() {
        // This defaults to 0 when nothing is saved, so isOverTime returns true until saveTime is
        // first called.
        return TrackSp.getInstance().get(SP_UPLOAD_TIME, 0L);
    }

    /**
     * 判断是否超过时间，超过了要进行数据库存储
     */
    public static boolean isOverTime() {
        // The comparison uses >=, so reaching the limit exactly counts as over. With a time saved
        // at 1000 and a limit of 600000, this is true from 601000 on.
        return (System.currentTimeMillis() - getSaveTime()) >= getTimeLimit();
    }
}
