/*
 * Holds a user id, seller number and pay code for one request. The user id starts as
 * CoreUser.getUserName(), read when the object is created; the other two stay null until set.
 */
package com.draledor.xike.core.bean;

import com.draledor.xike.newcore.datapersist.CoreUser;

public class YmfUser {

    /**
     * Taken once at construction, so a later change in CoreUser is not seen unless setUserid is
     * called.
     */
    private String userid = CoreUser.getUserName();
    private String sellernumber;
    private String paycode;

    public String getPaycode() {
        return paycode;
    }

    public void setPaycode(String paycode) {
        this.paycode = paycode;
    }

    public String getSellernumber() {
        return sellernumber;
    }

    public void setSellernumber(String sellernumber) {
        this.sellernumber = sellernumber;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    @Override
    public String toString() {
        // Prints all three fields, with unset ones shown as null.
        return "YmfUser [ userid=" + userid + ", sellernumber=" + sellernumber + ", paycode=" + paycode + "]";
    }

}
