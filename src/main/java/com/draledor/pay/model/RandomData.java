package com.draledor.pay.model;

import com.draledor.xike.payplug.bean.RandomBean;

/**
 * Results of /pay-center/lianlian/getRandom4App as read by the password screens: the cashier's
 * key set plus ret_code, "0000" when the keys are valid.
 */
public class RandomData extends RandomBean.ResultsBean {

    private String ret_code;

    public String getRet_code() {
        return ret_code;
    }
}
