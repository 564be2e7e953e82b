package com.draledor.hce.nfcOnline;

/**
 * Decrypted answer of the consume paths: status "0" is success; r1 carries the process key
 * that addConsumeInfo issues.
 */
public class RespOnlineConsume {

    private String status;
    private String r1;

    public String getStatus() {
        return status;
    }

    public String getR1() {
        return r1;
    }
}
