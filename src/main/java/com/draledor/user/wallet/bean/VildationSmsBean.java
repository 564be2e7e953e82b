package com.draledor.user.wallet.bean;

import com.draledor.xike.core.base.BaseResultBean;

/**
 * <pre>
 *     desc   : 提现短信验证结果 (/pay-center/lianlian/validationSms, withDrawal); callers only need the call to succeed
 * </pre>
 */
public class VildationSmsBean extends BaseResultBean {
}
