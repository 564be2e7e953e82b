/*
 * Shared static state: a Context, a debug flag, and an open flag that starts as true.
 */
package com.zalsatro.cectracksdk.cectracer;

import android.content.Context;

public class TrackCore {
    public static Context context;
    public static boolean isDebug;
    public static boolean isOpen = true;
}
