/*
 * Supplies one shared thread pool sized from the CPU count, created on first request and discarded
 * by destory. Also reads a process name from its pid. Both pool methods are synchronized, so
 * creation and shutdown never interleave.
 */
package com.draledor.xike.core.utils;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 *      创建线程池工具类
 *      获取进程名称
 */
public class ThreadExecutorUtils {
    /**
     * 空闲线程存活时长
     */
    private static final int KEEP_ALIVE = 1;

    /**
     * CPU数量
     */
    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();

    private ThreadExecutorUtils() {

    }

    /**
     * 核心线程池大小
     */
    private static final int CORE_POOL_SIZE = CPU_COUNT + 1;
    /**
     * 最大线程池大小
     */
    private static final int MAXIMUM_POOL_SIZE = CPU_COUNT * 2 + 1;

    private static ExecutorService executorService;

    public static synchronized ExecutorService getInstance() {
        if (executorService == null) {
            // With an unbounded queue, the pool never adds threads beyond the core size, because
            // threads above core start only when the queue refuses a task. On 4 CPUs that means 5
            // threads, not 9. The one-second keep-alive applies only to threads above core.
            executorService = new ThreadPoolExecutor(
                    CORE_POOL_SIZE, MAXIMUM_POOL_SIZE,
                    KEEP_ALIVE, TimeUnit.SECONDS,
                    new LinkedBlockingQueue<Runnable>()

            );
        }
        return executorService;
    }

    /**
     * 关闭线程池
     */
    public static synchronized void destory() {
        // The reference is cleared after shutdown, so a later getInstance() call creates a new
        // pool.
        if (executorService != null) {
            // shutdown lets already queued tasks finish but rejects new ones on this pool.
            executorService.shutdown();
            executorService = null;
        }
    }


    /**
     * 获取进程名称
     *
     * @param pId
     * @return String  进程名称
     */
    public static String getProcessName(int pId) {
        String processName = null;
        BufferedReader reader = null;
        try {
            // cmdline separates arguments with NUL characters, and trim removes trailing ones
            // because it strips every char up to a space. Any read failure leaves the result null.
            reader = new BufferedReader(new FileReader("/proc/" + pId + "/cmdline"));
            processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        return processName;
    }


}
