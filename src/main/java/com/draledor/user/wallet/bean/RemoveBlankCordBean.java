package com.draledor.user.wallet.bean;

import com.draledor.xike.core.base.BaseResultBean;

/**
 * <pre>
 *     desc   : 解绑银行卡 (/pay-center/lianlian/removeBindCardIndividual); callers only need the call to succeed
 * </pre>
 */
public class RemoveBlankCordBean extends BaseResultBean {

    public static class DataBean {
    }
}
