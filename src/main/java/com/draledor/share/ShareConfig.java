package com.draledor.share;

import com.draledor.xike.core.config.CoreBuildConfig;

/**
 * 分享配置
 */
public class ShareConfig {

    /**
     * 微信开放平台appId
     */
    public static final String WX_APP_ID = CoreBuildConfig.WX_APP_ID;

    /**
     * qq开放平台appId
     */
    public static final String QQ_APP_ID = CoreBuildConfig.QQ_APP_ID;

}
