/*
 * Holds a status flag and message plus a results object with linked_agrtno and accp_txno, exposed
 * through outer accessors that forward to results. Gson fills flag and message from either
 * "flag"/"code" or "message"/"msg".
 */
package com.draledor.user.wallet.bean;

import com.draledor.xike.core.base.BaseResultBean;
import com.google.gson.annotations.SerializedName;

public class YanNewsCordBean extends BaseResultBean {
    @SerializedName(value = "flag",alternate = "code")
    private String flag;
    @SerializedName(value = "message",alternate = "msg")
    private String message;
    public static class DataBean {

        private String linked_agrtno="";
        private String accp_txno="";

        public String getLinked_agrtno() {
            return linked_agrtno;
        }

        public void setLinked_agrtno(String linked_agrtno) {
            this.linked_agrtno = linked_agrtno;
        }

        public String getAccp_txno() {
            return accp_txno;
        }

        public void setAccp_txno(String accp_txno) {
            this.accp_txno = accp_txno;
        }
    }

    public String isFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }
    /**
     * Made at construction, so the forwarding getters and setters below work on it without a null
     * check.
     */
    public DataBean results=new DataBean();

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String  getLinked_agrtno(){
        return results. getLinked_agrtno();
    }
    public void setLinked_agrtno(String  linked_agrtno){
         results.setLinked_agrtno(linked_agrtno);
    }
    public String getAccp_txno(){
        return results.getAccp_txno();
    }
    public void setAccp_txno(String  accp_txno){
        results.setAccp_txno(accp_txno);
    }
}
