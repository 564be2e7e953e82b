package com.draledor.user.wallet.bean;

import com.draledor.xike.core.base.BaseResultBean;

/**
 * <pre>
 *     desc   : 萨怡付用户信息 (/pay-center/lianlian/queryUserInfo): account state (0 not opened,
 *              1 in review, 2 opened, 3 unavailable), seller type (INNERUSER, INNERCOMPANY...) and
 *              the linked account name
 * </pre>
 */
public class UserInfoBean extends BaseResultBean {

    public static class DataBean {
        private int state;
        private String sellerType;
        private String linkedAcctname;

        public int getState() {
            return state;
        }

        public String getSellerType() {
            return sellerType;
        }

        public String getLinkedAcctname() {
            return linkedAcctname;
        }
    }
}
