/*
 * Callback a WheelView calls with the old and new index when its selection changes.
 */
package com.draledor.xike.core.view.wheelview;

/**
 * 滚轮选中项变化的回调。
 */
public interface OnWheelChangedListener {

    void onChanged(WheelView wheel, int oldIndex, int newIndex);
}
