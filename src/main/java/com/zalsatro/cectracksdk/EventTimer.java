/*
 * Measures an event's duration on the SystemClock.elapsedRealtime clock and reports it in the
 * chosen TimeUnit as a string with three decimals. The start defaults to the construction time. An
 * end of -1 means still running, so the first call to duration() fixes the end time and later
 * calls reuse it. The accumulated duration is added on top of the span from start to end.
 */
package com.zalsatro.cectracksdk;

import android.os.SystemClock;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

class EventTimer {
    private long startTime;
    private long endTime;
    private final TimeUnit timeUnit;
    private long eventAccumulatedDuration;

    EventTimer(TimeUnit timeUnit) {
        this.startTime = SystemClock.elapsedRealtime();
        this.timeUnit = timeUnit;
        this.eventAccumulatedDuration = 0;
        this.endTime = -1;
    }

    public EventTimer(TimeUnit timeUnit, long startTime,long endTime) {
        this.timeUnit = timeUnit;
        this.startTime = startTime;
        this.endTime = endTime;
        this.eventAccumulatedDuration = 0;
    }

    /**
     * Example: start 1000, end 4500, accumulated 500, unit SECONDS gives 4000 ms, which becomes
     * "4.000". A negative duration or one over 24 hours returns "0". A unit other than
     * milliseconds, seconds, minutes or hours is reported as milliseconds.
     */
    String duration(){
        // 如果此时 endTime 小于 0 则说明没有继续计时结果，就获取当前开机时间间隔
        endTime = endTime < 0 ? SystemClock.elapsedRealtime() : endTime;
        long duration = (endTime - startTime) + eventAccumulatedDuration;
        long MAX_EVENT_DURATION = 1000 * 60 * 60 * 24;

        try {

            if (duration < 0 || duration > MAX_EVENT_DURATION) {
                return String.valueOf(0);
            }

            float durationF = (float) duration;
            if (timeUnit != TimeUnit.MILLISECONDS) {
                if (timeUnit == TimeUnit.SECONDS) {
                    durationF = (float) duration / 1000;
                } else if (timeUnit == TimeUnit.MINUTES) {
                    durationF = (float) duration / 1000 / 60;
                } else if (timeUnit == TimeUnit.HOURS) {
                    durationF = (float) duration / 1000 / 60 / 60;
                }
            }

            if (durationF < 0.0) {
                return String.valueOf(0);
            }

            return String.format(Locale.CHINA, "%.3f", durationF);
        } catch (Exception e) {
            TrackLog.printStackTrace(e);
        }
        return String.valueOf(0);
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEventAccumulatedDuration() {
        return eventAccumulatedDuration;
    }

    public void setStartTime(long startTime){
        this.startTime = startTime;
    }

    public void setEventAccumulatedDuration(long duration){
        this.eventAccumulatedDuration = duration;
    }
}
