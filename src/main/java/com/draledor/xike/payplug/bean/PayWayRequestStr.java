/*
 * Carries sellerNumber, userName and version through plain getters and setters.
 */
package com.draledor.xike.payplug.bean;

public class PayWayRequestStr {

    private String sellerNumber;
    private String userName;

    private String version;

    /**
     * Returns "" instead of null, so a caller gets a usable string even when version was never
     * set.
     */
    public String getVersion() {
        return version == null?"":version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getSellerNumber() {
        return sellerNumber;
    }

    public void setSellerNumber(String sellerNumber) {
        this.sellerNumber = sellerNumber;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Prints sellerNumber and userName only; version is left out.
     */
    @Override
    public String toString() {
        return "PayWayRequestStr{" +
                "sellerNumber='" + sellerNumber + '\'' +
                ", userName='" + userName + '\'' +
                '}';
    }
}
