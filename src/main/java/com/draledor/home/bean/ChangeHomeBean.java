package com.draledor.home.bean;

import java.util.List;

/**
 * Payload of "app.common.update": the user's chosen home apps (app ids in order) for an
 * organisation and city.
 */
public class ChangeHomeBean {

    private String userId;

    private List<String> appList;

    private String orgId;

    private String cityId;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setAppList(List<String> appList) {
        this.appList = appList;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }
}
