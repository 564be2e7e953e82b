/*
 * Carries three string values for a card request, a credit user id, a user id and a close reason,
 * read and written through plain accessors with no checks. toString lists all three in quotes, so
 * an unset field shows as 'null'.
 */
package com.draledor.pay.http;

public class HceCardRequestStr {

    private String creditUserid;
    private String userId;
    private String creditCloseReason;

    public String getCreditCloseReason() {
        return creditCloseReason;
    }

    public void setCreditCloseReason(String creditCloseReason) {
        this.creditCloseReason = creditCloseReason;
    }

    public String getCreditUserid() {
        return creditUserid;
    }

    public void setCreditUserid(String creditUserid) {
        this.creditUserid = creditUserid;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        return "HceCardRequestStr{" +
                "creditUserid='" + creditUserid + '\'' +
                ", userId='" + userId + '\'' +
                ", creditCloseReason='" + creditCloseReason + '\'' +
                '}';
    }
}
