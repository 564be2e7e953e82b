package com.zalsatro.cectracksdk.cectracer.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The tracker's worker threads. The pool grows on demand, since a task may wait for tasks it
 * submitted itself.
 */
public class TrackPoolExecutor {
    private static final TrackPoolExecutor instance = new TrackPoolExecutor();
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public static TrackPoolExecutor getInstance() {
        return instance;
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
