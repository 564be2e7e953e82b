package com.draledor.share.bean;

import com.draledor.entity.ShareActivityBean;
import com.draledor.xike.core.base.BaseResultBean;

import java.util.List;

/**
 * Answer of "active.activity.query" (old method-name envelope): the activities offered for
 * sharing, each with its name and page.
 */
public class ShareInfoBean extends BaseResultBean {

    private List<ShareActivityBean.DataBean> data;

    public List<ShareActivityBean.DataBean> getData() {
        return data;
    }
}
