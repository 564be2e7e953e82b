/*
 * Serializable holder for a single isArrears value kept as a string, with a plain getter and
 * setter.
 */
package com.draledor.user.account.bean;

import java.io.Serializable;

public class OweInDebtBean implements Serializable {
    private String isArrears;
    public String getIsArrears() {
        return isArrears;
    }

    public void setIsArrears(String isArrears) {
        this.isArrears = isArrears;
    }
}
