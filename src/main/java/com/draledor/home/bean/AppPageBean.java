package com.draledor.home.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One bottom tab of the home screen as configured by the server: its kind (type, see
 * HomeTabType), title, icons, text colours, link, and for the main home tab the modules it shows.
 * Serializable because the list is cached on disk.
 */
public class AppPageBean implements Serializable {

    private String pageId;

    private String name;

    /**
     * "1" home, "2" me, "3" cloud card, "4" shop street, "5" life hall, "0" custom H5,
     * "10" WeChat mini program, "11" metro QR.
     */
    private String type;

    private String icon;

    private String selectIcon;

    private String textColor;

    private String selectTextColor;

    private String toUrl;

    /**
     * Modules of the page; only the home tab (type "1") uses them.
     */
    private List<AppModuleBean> appConfigItems;

    public String getPageId() {
        return pageId;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getIcon() {
        return icon;
    }

    public String getSelectIcon() {
        return selectIcon;
    }

    public String getTextColor() {
        return textColor;
    }

    public String getSelectTextColor() {
        return selectTextColor;
    }

    public String getToUrl() {
        return toUrl;
    }

    public List<AppModuleBean> getAppConfigItems() {
        return appConfigItems;
    }
}
