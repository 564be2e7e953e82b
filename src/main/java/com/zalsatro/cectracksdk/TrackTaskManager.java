package com.zalsatro.cectracksdk;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * Queue of track tasks: DraledorDataAPI adds them, TrackTaskManagerThread takes them in order.
 */
public class TrackTaskManager {
    private static final TrackTaskManager instance = new TrackTaskManager();
    private final LinkedBlockingQueue<Runnable> tasks = new LinkedBlockingQueue<>();

    public static TrackTaskManager getInstance() {
        return instance;
    }

    public void addTrackEventTask(Runnable task) {
        tasks.add(task);
    }

    /**
     * The oldest waiting task, or null when none waits.
     */
    public Runnable getTrackEventTask() {
        return tasks.poll();
    }
}
