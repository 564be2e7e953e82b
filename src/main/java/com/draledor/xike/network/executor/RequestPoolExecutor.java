/*
 * Shared wrapper, created on first use, around one cached thread pool that runs submitted
 * Runnables.
 */
package com.draledor.xike.network.executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RequestPoolExecutor {
    //线程池
    private ExecutorService mExecutor;

    /**
     * Volatile so that other threads see a fully built instance under double-checked locking.
     */
    private static volatile RequestPoolExecutor instance;

    /**
     * Public, so other instances can still be created, each with its own separate pool.
     */
    public RequestPoolExecutor() {
        mExecutor = Executors.newCachedThreadPool();
    }

    public static RequestPoolExecutor getInstance() {

        // The outer check avoids locking once the instance exists. The inner check stops two
        // threads that both saw null from creating two pools.
        if (instance == null) {
            synchronized (RequestPoolExecutor.class) {
                if (instance == null) {
                    instance = new RequestPoolExecutor();
                }
            }
        }

        return instance;
    }

    public void execute(Runnable runnable) {
        mExecutor.execute(runnable);
    }



}
