/*
 * Holds a status flag, a message and a results object with token and txnSeqno. Gson fills flag and
 * message from "flag"/"code" and "message"/"msg". The outer token and txnSeqno accessors forward
 * to results.
 */
package com.draledor.user.wallet.bean;

import com.draledor.xike.core.base.BaseResultBean;
import com.google.gson.annotations.SerializedName;

/**
 * <pre>
 *     desc   : 新增银行卡
 * </pre>
 */
public class NewsBlankCordBean extends BaseResultBean {
    @SerializedName(value = "flag",alternate = "code")
    private String flag;
    @SerializedName(value = "message",alternate = "msg")
    private String message;
    /**
     * DataBean is an inner, non-static class here, so each instance belongs to an enclosing
     * NewsBlankCordBean; its fields start as "" so unset values read as empty strings.
     */
    public class DataBean {
        private String token="";
        private String txnSeqno="";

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
    }

    public String isFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }
    /**
     * Created with the bean so getToken, setToken, getTxnSeqno and setTxnSeqno can forward without
     * a null check on a freshly constructed instance.
     */
    public DataBean results=new DataBean();

    public String getToken(){
        return results. getToken();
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
