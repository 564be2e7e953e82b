package com.draledor.home.callback;

/**
 * 开始滑动和结束滑动
 */
public interface DragCallback {
    /**
     * 开始拖动
     * @param pos
     */
    void startDrag(int pos);

    /**
     * 结束拖动
     * @param pos
     */
    void endDrag(int pos);
}
