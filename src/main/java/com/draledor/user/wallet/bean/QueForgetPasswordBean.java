package com.draledor.user.wallet.bean;

import com.draledor.xike.core.base.BaseResultBean;

/**
 * <pre>
 *     desc   : 找回支付密码之验证 (/pay-center/lianlian/findPasswordVerify); callers only need the call to succeed
 * </pre>
 */
public class QueForgetPasswordBean extends BaseResultBean {

    public static class DataBean {
    }
}
