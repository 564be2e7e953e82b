package com.draledor.user.wallet.bean;

import com.draledor.xike.core.base.BaseResultBean;

/**
 * <pre>
 *     desc   : 上传身份证照片 (/pay-center/lianlian/uploadPhotos); callers only check that data came back
 * </pre>
 */
public class UploadIdImageBean extends BaseResultBean {

    public static class DataBean {
    }
}
