/*
 * Five public string fields describing one app, each null until assigned.
 */
package com.draledor.home.bean;

public class HomeAppSearchBean {

    public String appCompany;
    public String appExplain;
    public String appName;
    public String appType;
    public String url;

}
