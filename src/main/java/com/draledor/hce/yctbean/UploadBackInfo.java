package com.draledor.hce.yctbean;

/**
 * Decrypted answer of appLogReport: status "0" means the log was kept.
 */
public class UploadBackInfo {

    private String status;

    public String getStatus() {
        return status;
    }
}
