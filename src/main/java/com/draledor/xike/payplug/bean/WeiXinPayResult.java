package com.draledor.xike.payplug.bean;

import com.draledor.xike.core.bean.pay.PayResultBean;

/**
 * Wraps a single PayResultBean, null until set. The sample above shows a response shape, not this
 * class's own fields.
 */
public class WeiXinPayResult{


    /**
     *
     {
     "code": "000000",
     "msg": "成功",
     "results": {
     "appid": "YOUR_WECHAT_APP_ID",
     "partnerid": "YOUR_PARTNER_ID",
     "prepayid": "...",
     "package": "Sign=WXPay",
     "noncestr": "...",
     "timestamp": "...",
     "sign": "..."
     }
     }
     */

    private PayResultBean payResultBean;

    public PayResultBean getPayResultBean() {
        return payResultBean;
    }

    public void setPayResultBean(PayResultBean payResultBean) {
        this.payResultBean = payResultBean;
    }
}
