package com.draledor.home.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One module of the home page (banner, message, bus, app grid, hot grid, ad, news, H5 ...) as
 * configured by the server. type picks the view (ModuleViewFactory constants), order the place on
 * the page, and appConfigItems are the tiles the module shows.
 */
public class AppModuleBean implements Serializable {

    private String modelId;

    /**
     * Ad position name, used by the banner and ad modules.
     */
    public String positId;

    private int type;

    private int order;

    /**
     * For the H5 module this is the page it loads; "" when the server sends none.
     */
    private String backgroundImg = "";

    private List<AppItemBean> appConfigItems;

    public String getModelId() {
        return modelId;
    }

    public int getType() {
        return type;
    }

    public int getOrder() {
        return order;
    }

    public String getBackgroundImg() {
        return backgroundImg;
    }

    public List<AppItemBean> getAppConfigItems() {
        return appConfigItems;
    }
}
