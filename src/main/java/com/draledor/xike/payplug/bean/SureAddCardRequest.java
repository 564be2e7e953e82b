/*
 * Carries sMSValidationCode and txSNBinding as public strings, set together by the single
 * two-argument constructor.
 */
package com.draledor.xike.payplug.bean;

public class SureAddCardRequest {
    public String sMSValidationCode;
    public String txSNBinding;

    public SureAddCardRequest(String sMSValidationCode, String txSNBinding) {
        this.sMSValidationCode = sMSValidationCode;
        this.txSNBinding = txSNBinding;
    }
}
