/*
 * Bundles eight strings (accountName, identification number and type, accountNumber, phoneNumber,
 * validDate, cvn2 and userIdentity) into a Serializable object filled once by its constructor.
 */
package com.draledor.xike.payplug.bean;

import java.io.Serializable;

/**
 * No getters or setters exist, so the values can be read back only through Java serialization or
 * reflection.
 */
public class AddBankGetCodeRequest implements Serializable {
    private String accountName;
    private String identificationNumber;
    private String identificationType;
    private String accountNumber;
    private String phoneNumber;
    private String validDate;
    private String cvn2;
    private String userIdentity;

    /**
     * All parameters are Strings in field order, so swapping two arguments still compiles and
     * stores values in the wrong fields.
     */
    public AddBankGetCodeRequest(String accountName, String identificationNumber,
                                 String identificationType,  String accountNumber,
                                 String phoneNumber,  String validDate,  String cvn2, String userIdentity) {
        this.accountName = accountName;
        this.identificationNumber = identificationNumber;
        this.identificationType = identificationType;
        this.accountNumber = accountNumber;
        this.phoneNumber = phoneNumber;
        this.validDate = validDate;
        this.cvn2 = cvn2;
        this.userIdentity = userIdentity;
    }
}
