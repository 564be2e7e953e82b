/*
 * Holds two separate lists of AppTypeBean groups, data and datas, on top of BaseResultBean; each
 * getter returns only its own field, and either may be null.
 */
package com.draledor.home.bean;

import com.draledor.xike.core.base.BaseResultBean;

import java.util.List;

public class HomeAPPBean extends BaseResultBean {

    private List<AppTypeBean> data;
    private List<AppTypeBean> datas;

    public List<AppTypeBean> getDatas() {
        return datas;
    }

    public void setDatas(List<AppTypeBean> datas) {
        this.datas = datas;
    }

    public List<AppTypeBean> getData() {
        return data;
    }

    public void setData(List<AppTypeBean> data) {
        this.data = data;
    }
}
