package com.draledor.home.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Home page configuration from /ApplicationCenterService/appConfig/appDynamicConfig. The server
 * reply's data is a {@link DataBean} ({"appConfigAppResp":{"appConfigPages":[...]}}); the bundled
 * fallback files (AppConfigDef.json, AppConfig.json) hold the same pages under "response"
 * ({"response":{"appConfigPages":[...]}}).
 */
public class AppDynamicConfigBean implements Serializable {

    private AppConfigAppResp response;

    public AppConfigAppResp getResponse() {
        return response;
    }

    /**
     * The data part of the server reply.
     */
    public static class DataBean implements Serializable {

        private AppConfigAppResp appConfigAppResp;

        public AppConfigAppResp getAppConfigAppResp() {
            return appConfigAppResp;
        }
    }

    /**
     * The bottom tabs, one page each, in the order they are shown.
     */
    public static class AppConfigAppResp implements Serializable {

        private List<AppPageBean> appConfigPages;

        public List<AppPageBean> getAppConfigPages() {
            return appConfigPages;
        }
    }
}
