package com.draledor.user.wallet.bean;

import com.draledor.xike.core.base.BaseResultBean;

/**
 * <pre>
 *     desc   : 找回支付密码 (/pay-center/lianlian/findPassword): the token that ties the later
 *              findPasswordVerify call to this SMS request
 * </pre>
 */
public class ForgetPasswordBean extends BaseResultBean {

    public static class DataBean {
        private String token;

        public String getToken() {
            return token;
        }
    }
}
