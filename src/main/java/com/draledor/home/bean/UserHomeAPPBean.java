/*
 * Response bean for a user's app list: the base result fields plus a data list of apps, each with
 * an id, a Chinese name and a server status, as the sample shows.
 */
package com.draledor.home.bean;

import com.draledor.xike.core.base.BaseResultBean;

import java.util.List;

/**
 * 用户应用列表
 */
public class UserHomeAPPBean extends BaseResultBean {

    /**
     * result_code : 1
     * result_des : xxxxxx
     * data : [{"id":1,"ccAppChname":"切纸机","cciServerStatus":true}]
     */
    private List<AppListBean> data;

    public List<AppListBean> getData() {
        return data;
    }

    public void setData(List<AppListBean> data) {
        this.data = data;
    }
}
