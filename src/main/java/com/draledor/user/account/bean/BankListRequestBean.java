/*
 * Request holder for a bank list query, carrying the user identity and an organ code; organCode
 * has a setter but no getter.
 */
package com.draledor.user.account.bean;

import java.io.Serializable;

public class BankListRequestBean implements Serializable {
    private String userIdentity;
    private String organCode;

    /**
     * Maps a null identity to an empty string.
     */
    public String getUserId() {
        return userIdentity == null ? "" : userIdentity;
    }

    public void setUserId(String userId) {
        this.userIdentity = userId;
    }

    public BankListRequestBean(String userId) {
        userIdentity = userId;
    }

    public void setOrganCode(String organCode) {
        this.organCode = organCode;
    }
}
