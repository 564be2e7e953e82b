/*
 * Holds a response's status flag and message plus a nested results object carrying token, txnSeqno
 * and isNext. Gson fills flag and message from either of two JSON keys each. The outer getters and
 * setters for the three results values forward straight to results, so callers never touch the
 * nested object.
 */
package com.draledor.user.wallet.bean;

import com.draledor.xike.core.base.BaseResultBean;
import com.google.gson.annotations.SerializedName;

public class GetMoneyBean extends BaseResultBean {
    /**
     * Gson reads this from either a "flag" or a "code" key and writes it back as "flag"; if both
     * keys appear, the one processed last wins.
     */
    @SerializedName(value = "flag",alternate = "code")
    private String flag;
    @SerializedName(value = "message",alternate = "msg")
    private String message;
    /**
     * Forwards to results, which starts as an empty DataBean, so on a freshly constructed bean
     * this returns "" rather than failing on a null results.
     */
    public String getIsNext() {
        return results.getIsNext();
    }

    public void setIsNext(String isNext) {
        results.setIsNext(isNext);
    }

    public DataBean results=new DataBean();
    public static class DataBean {
        /**
         * Empty-string defaults make every DataBean getter return "" instead of null for a value
         * never set or parsed.
         */
        private String token="";
        private String txnSeqno="";
        private String isNext="";

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getTxnSeqno() {
            return txnSeqno;
        }

        public void setTxnSeqno(String txnSeqno) {
            this.txnSeqno = txnSeqno;
        }

        public String getIsNext() {
            return isNext;
        }

        public void setIsNext(String isNext) {
            this.isNext = isNext;
        }
    }


    public String isFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getToken(){
        return results.getToken();
    }
    public void setToken(String token){
        results.setToken(token);
    }
    public String getTxnSeqno(){
        return results.getTxnSeqno();
    }
    public void setTxnSeqno(String txnSeqno){
        results.setTxnSeqno(txnSeqno);
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }


}
