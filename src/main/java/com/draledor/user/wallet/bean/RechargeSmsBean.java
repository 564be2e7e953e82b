package com.draledor.user.wallet.bean;

import com.draledor.xike.core.base.BaseResultBean;

/**
 * <pre>
 *     desc   : 充值短信验证结果 (/pay-center/lianlian/validationSms, USER_TOPUP); callers only need the call to succeed
 * </pre>
 */
public class RechargeSmsBean extends BaseResultBean {
}
