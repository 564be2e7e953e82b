/*
 * Callbacks for touch gestures: a press, a release with the boolean ifTouchEvent, and fling
 * velocities or scroll distances between two motion events.
 */
package com.draledor.xike.newcore.widgets.refreshlayout.tkrefreshlayout;

import android.view.MotionEvent;

public interface OnGestureListener {
    void onDown(MotionEvent ev);

    void onUp(MotionEvent ev, boolean ifTouchEvent);

    void onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);

    void onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY);
}
