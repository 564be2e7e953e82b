/*
 * Wraps a list of MsgGroupReadState entries in the BaseResultBean result envelope, and exposes it
 * through a plain getter and setter.
 */
package com.draledor.user.msgcenter.bean;

import com.draledor.xike.core.base.BaseResultBean;

import java.io.Serializable;
import java.util.List;

public class MsgGroupReadStateList extends BaseResultBean implements Serializable {

    private List<MsgGroupReadState> data;

    public List<MsgGroupReadState> getData() {
        return data;
    }

    public void setData(List<MsgGroupReadState> data) {
        this.data = data;
    }
}
