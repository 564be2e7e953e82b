package com.draledor.xike.payplug.bean;

import java.io.Serializable;

/**
 * Response of /pay-center/lianlian/wxunifiedorder. An empty token means the wallet payment is done;
 * otherwise token and txn_seqno go with the SMS code to validationSms (WalletSMSActivity, which
 * receives the results as an Intent extra).
 */
public class WalletPayBean {

    public static class ResultsBean implements Serializable {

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
