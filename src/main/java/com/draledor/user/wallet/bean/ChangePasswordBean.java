package com.draledor.user.wallet.bean;

import com.draledor.xike.core.base.BaseResultBean;

/**
 * <pre>
 *     desc   : 修改支付密码 (/pay-center/lianlian/changePassword); callers only need the call to succeed
 * </pre>
 */
public class ChangePasswordBean extends BaseResultBean {

    public static class DataBean {
    }
}
