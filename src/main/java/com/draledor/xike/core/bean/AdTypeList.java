/*
 * Groups a list of AdBean entries under one position name, matching AdBean's own adPositName
 * field. It is Serializable, so each list element must be too, and AdBean is.
 */
package com.draledor.xike.core.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 这里主要是的appAdLists
 */

public class AdTypeList implements Serializable{
    //adPositName   位置标识
    private  String adPositName;
    private List<AdBean> appadOrderRespList;

    public List<AdBean> getAppadOrderRespList() {
        return appadOrderRespList;
    }

    public void setAppadOrderRespList(List<AdBean> appadOrderRespList) {
        this.appadOrderRespList = appadOrderRespList;
    }


    public String getAdPositName() {
        return adPositName;
    }

    public void setAdPositName(String adPositName) {
        this.adPositName = adPositName;
    }
}
