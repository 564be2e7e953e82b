/*
 * Wraps one OderInfo object with a getter and setter; it is null until setOderInfo is called.
 */
package com.draledor.xike.payplug.bean;

import com.draledor.xike.core.bean.pay.OderInfo;

public class OrderInfoResult {


    private OderInfo oderInfo;

    public OderInfo getOderInfo() {
        return oderInfo;
    }

    public void setOderInfo(OderInfo oderInfo) {
        this.oderInfo = oderInfo;
    }
}
