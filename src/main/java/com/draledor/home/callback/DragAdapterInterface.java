package com.draledor.home.callback;

/**
 * 基于Adapter和RecyclerView的拖动接口
 */
public interface DragAdapterInterface {
    /**
     * 更新数据[data更新，item更新]
     *
     * @param fromPosition 开始操作位置
     * @param toPosition   结束操作位置
     */
    void reOrder(int fromPosition, int toPosition);
}
