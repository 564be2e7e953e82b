/*
 * Holds one page state string; getPageState returns "" instead of null.
 */
package com.draledor.xike.core.bean;

public class PageStateBean {


    private String pageState;

    public String getPageState() {
        return pageState == null ? "" : pageState;
    }

    public void setPageState(String pageState) {
        this.pageState = pageState;
    }
}
