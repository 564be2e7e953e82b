/*
 * Carries a status flag, a message and a results object holding token and txnSeqno, with outer
 * accessors that forward into results. Gson fills flag and message from "flag"/"code" and
 * "message"/"msg", writing them back under the first name of each pair.
 */
package com.draledor.user.wallet.bean;

import com.draledor.xike.core.base.BaseResultBean;
import com.google.gson.annotations.SerializedName;

public class OpenBlankCordBean extends BaseResultBean {
    @SerializedName(alternate = "code", value = "flag")
    private String flag;
    @SerializedName(alternate = "msg", value = "message")
    private String message;
    /**
     * Created with the bean, so the forwarding accessors below start from a non-null results.
     */
    public OpenBlankCordBean.DataBean results = new OpenBlankCordBean.DataBean();
    public static class DataBean {
        /**
         * These two have no default value, so getToken and getTxnSeqno return null until a value
         * is set or parsed, unlike the "" defaults in the other beans.
         */
        private String token;
        private String txnSeqno;

        public void setToken(String  token) {
            this.token = token;
        }

        public void setTxnSeqno(String  txnSeqno) {
            this.txnSeqno = txnSeqno;
        }

        public String  getToken() {
            return token;
        }

        public String  getTxnSeqno() {
            return txnSeqno;
        }
    }
    public String isFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getToken() {
        return results.getToken();
    }

    public void setToken(String token) {
        results.setToken(token);
    }

    public String getTxnSeqno() {
        return results.getTxnSeqno();
    }

    public void setTxnSeqno(String txnSeqno) {
        results.setTxnSeqno(txnSeqno);
    }
}
