package com.draledor.xike.newcore.widgets.floatball;

/**
 * Callbacks of the floating ad ball: a tap on the ball, or a tap on its close mark.
 */
public interface OnFloatBallDragListener {

    void onOpenActivity();

    void onCloseFloatBall();
}
