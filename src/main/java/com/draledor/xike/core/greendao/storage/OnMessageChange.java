package com.draledor.xike.core.greendao.storage;

public interface OnMessageChange {

    /**
     * 消息状态发生改变
     * @param tagId
     * @param isRead
     */
     void onChanged(String tagId, boolean isRead);
}
