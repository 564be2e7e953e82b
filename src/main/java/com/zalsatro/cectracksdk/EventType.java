/*
 * Integer codes for the event kinds passed to track(). With SOURCE retention, the annotation is
 * discarded at compile time.
 */
package com.zalsatro.cectracksdk;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface EventType {

    int TRACK_ONCLICK = 1;
    int TRACK_NETWORK = 2;
    int TRACK_FROM_BACK = 3;
    int TRACK_PAGETIME = 4;
}
