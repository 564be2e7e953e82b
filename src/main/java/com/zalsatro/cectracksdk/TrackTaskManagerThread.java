/*
 * Runs a dispatch loop that takes event tasks from the shared TrackTaskManager and passes each one
 * to a one-thread pool, so tasks run one at a time in the order they were taken. Polling continues
 * until setStop(true); the loop then drains any queued tasks and shuts the pool down.
 */
package com.zalsatro.cectracksdk;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TrackTaskManagerThread implements Runnable {

    private TrackTaskManager mTrackTaskManager;
    //线程池
    private ExecutorService mPool;
    /**
     * Volatile so that a setStop call from another thread is seen by the loop on its next check.
     */
    private volatile boolean isStop = false;
    private static final int POOL_SIZE = 1;
    /**
     * Milliseconds to wait when no task is queued, so an idle queue is polled about three times a
     * second.
     */
    private static final int SLEEP_TIME = 300;

    public TrackTaskManagerThread() {
        try {
            mTrackTaskManager = TrackTaskManager.getInstance();
            mPool = Executors.newFixedThreadPool(POOL_SIZE);
        } catch (Exception e) {
            TrackLog.printStackTrace(e);
        }
    }

    @Override
    public void run() {
        TrackLog.e("taskRun" , "taskRun");
        try {
            while (!isStop) {
                Runnable trackEventTask = mTrackTaskManager.getTrackEventTask();
                if (trackEventTask != null) {
                    mPool.execute(trackEventTask);
                } else {
                    try {
                        Thread.sleep(SLEEP_TIME);
                    } catch (InterruptedException e) {
                        TrackLog.printStackTrace(e);
                    }
                }
            }

            if (isStop) {

                // Submits the tasks still queued after stop; shutdown then lets submitted tasks
                // finish but accepts no new ones.
                Runnable trackEventTask = mTrackTaskManager.getTrackEventTask();
                while (trackEventTask != null) {
                    mPool.execute(trackEventTask);
                    trackEventTask = mTrackTaskManager.getTrackEventTask();
                }

                mPool.shutdown();
            }
        } catch (Exception ex) {
            TrackLog.printStackTrace(ex);
        }
    }

    /**
     * 设置停止状态
     *
     * @param isStop 是否停止
     */
    public void setStop(boolean isStop) {
        this.isStop = isStop;
    }
}
