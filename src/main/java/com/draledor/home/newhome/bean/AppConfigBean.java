package com.draledor.home.newhome.bean;

/**
 * One key/value entry of the app configuration list (ApplicationCenterService/appConfig/getConfigList),
 * e.g. IS_GRAY = "TRUE" or AD_LOAD_INTERVAL = seconds.
 */
public class AppConfigBean {

    private String configKey;

    private String configValue;

    public String getConfigKey() {
        return configKey;
    }

    public String getConfigValue() {
        return configValue;
    }
}
