package com.draledor.entity;

/**
 * An unpaid withholding record of the wallet (getUnpaidRecord); callers count those of an area.
 */
public class UnPayOrderBean {
    private String areaCode;

    public String getAreaCode() {
        return areaCode;
    }
}
