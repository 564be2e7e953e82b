package com.draledor.share.interfaces;

public interface PlatformActionListener {

    /**
     * 分享成功
     */
    void shareSuccess();

    /**
     * 分享失败
     * @param errorCode
     * @param errReason
     */
    void shareFail(int errorCode,String errReason);

    /**
     * 取消分享
     */
    void shareCancel();

}
