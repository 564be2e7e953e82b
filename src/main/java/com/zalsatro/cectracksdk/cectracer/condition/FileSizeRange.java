/*
 * Stores a minimum and a maximum byte size in TrackSp storage, with defaults of 10 KB and 50 KB
 * when nothing is stored. Each setter clamps its input against the other stored bound before
 * saving it.
 */
package com.zalsatro.cectracksdk.cectracer.condition;

import com.zalsatro.cectracksdk.cectracer.util.TrackSp;

public class FileSizeRange {

    public static final String SP_FILE_SIZE_MIN = "SP_FILE_SIZE_MIN";
    public static final String SP_FILE_SIZE_MAX = "SP_FILE_SIZE_MAX";

    //默认10K
    public static final long DEF_FILE_SIZE_MIN = 1024 * 10;
    //默认50K
    public static final long DEF_FILE_SIZE_MAX = 1024 * 50;


    /**
     * file_size_min 文件大小最小值，不能超过最大值，
     * 默认10k
     *
     * @param min 输入最小值
     */
    public static void setFileSizeMin(long min) {
        long fileMax = getFileSizeMax();
        // A stored maximum of 0 is treated as having no upper bound, so the minimum is kept as
        // given. Otherwise a larger minimum is cut down: 61440 with the default maximum of 51200
        // is stored as 51200.
        if (fileMax != 0 && min > fileMax) {
            min = fileMax;
        }
        TrackSp.getInstance().put(SP_FILE_SIZE_MIN, min);
    }

    /**
     * 输入最大值，不能比最小值小
     *
     * @param max 输入最大值
     */
    public static void setFileSizeMax(long max) {
        long fileMax = getFileSizeMin();
        // A maximum below the stored minimum is raised to that minimum. For example, 5120 with the
        // default minimum of 10240 is stored as 10240.
        max = Math.max(fileMax, max);
        TrackSp.getInstance().put(SP_FILE_SIZE_MAX, max);
    }

    /**
     * 获取最小值
     *
     * @return 长整型字节，默认10K
     */
    public static long getFileSizeMin() {
        return TrackSp.getInstance().get(SP_FILE_SIZE_MIN, DEF_FILE_SIZE_MIN);
    }

    /**
     * 获取最大值
     *
     * @return 长整型字节，默认50K
     */
    public static long getFileSizeMax() {
        return TrackSp.getInstance().get(SP_FILE_SIZE_MAX, DEF_FILE_SIZE_MAX);
    }
}
