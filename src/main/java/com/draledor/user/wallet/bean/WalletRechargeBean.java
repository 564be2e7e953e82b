package com.draledor.user.wallet.bean;

import com.draledor.xike.core.base.BaseResultBean;

/**
 * <pre>
 *     desc   : 钱包充值 (/pay-center/lianlian/paymentBankcard): a non-empty token means the bank
 *              sent an SMS code that must be confirmed with txn_seqno
 * </pre>
 */
public class WalletRechargeBean extends BaseResultBean {

    public static class DataBean {
        private String token;
        private String txn_seqno;

        public String getToken() {
            return token;
        }

        public String getTxn_seqno() {
            return txn_seqno;
        }
    }
}
