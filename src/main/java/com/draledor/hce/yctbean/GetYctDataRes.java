/*
 * Read-only holder for the decrypted answer: thirty-six string fields, each with a getter and none
 * with a setter, so values arrive only by reflective filling and any key missing from the answer
 * reads null. Nothing here checks status, so a caller must look at it before using the r values.
 */
package com.draledor.hce.yctbean;

/**
 * Decrypted answer of getCardInfoByCardNo: status "0" and the card's offline data r1..r34
 * (r1, r2 session keys; r13..r15 the encrypted record files 18, 1A and 1E).
 */
public class GetYctDataRes {

    private String status;
    /**
     * error is independent of status here; nothing ties one to the other.
     */
    private String error;
    /**
     * r1 to r34 are opaque strings; no length or format is checked, and none is decoded in this
     * class.
     */
    private String r1;
    private String r2;
    private String r3;
    private String r4;
    private String r5;
    private String r6;
    private String r7;
    private String r8;
    private String r9;
    private String r10;
    private String r11;
    private String r12;
    /**
     * r13 to r15 stay encrypted as received; decrypting them is left to the caller.
     */
    private String r13;
    private String r14;
    private String r15;
    private String r16;
    private String r17;
    private String r18;
    private String r19;
    private String r20;
    private String r21;
    private String r22;
    private String r23;
    private String r24;
    private String r25;
    private String r26;
    private String r27;
    private String r28;
    private String r29;
    private String r30;
    private String r31;
    private String r32;
    private String r33;
    private String r34;

    /**
     * Returns null when the answer has no status, so "0".equals(getStatus()) avoids a
     * NullPointerException where getStatus().equals("0") would throw.
     */
    public String getStatus() {
        return status;
    }

    public String getError() {
        return error;
    }

    /**
     * getR1 and getR2 return the session keys as stored, with no check.
     */
    public String getR1() {
        return r1;
    }

    public String getR2() {
        return r2;
    }

    public String getR3() {
        return r3;
    }

    public String getR4() {
        return r4;
    }

    public String getR5() {
        return r5;
    }

    public String getR6() {
        return r6;
    }

    public String getR7() {
        return r7;
    }

    public String getR8() {
        return r8;
    }

    public String getR9() {
        return r9;
    }

    public String getR10() {
        return r10;
    }

    public String getR11() {
        return r11;
    }

    public String getR12() {
        return r12;
    }

    public String getR13() {
        return r13;
    }

    public String getR14() {
        return r14;
    }

    public String getR15() {
        return r15;
    }

    public String getR16() {
        return r16;
    }

    public String getR17() {
        return r17;
    }

    public String getR18() {
        return r18;
    }

    public String getR19() {
        return r19;
    }

    public String getR20() {
        return r20;
    }

    public String getR21() {
        return r21;
    }

    public String getR22() {
        return r22;
    }

    public String getR23() {
        return r23;
    }

    public String getR24() {
        return r24;
    }

    public String getR25() {
        return r25;
    }

    public String getR26() {
        return r26;
    }

    public String getR27() {
        return r27;
    }

    public String getR28() {
        return r28;
    }

    public String getR29() {
        return r29;
    }

    public String getR30() {
        return r30;
    }

    public String getR31() {
        return r31;
    }

    public String getR32() {
        return r32;
    }

    public String getR33() {
        return r33;
    }

    /**
     * The getters cover r1 to r34 without a gap, one for each field.
     */
    public String getR34() {
        return r34;
    }
}
