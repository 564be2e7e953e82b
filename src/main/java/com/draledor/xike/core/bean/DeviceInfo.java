package com.draledor.xike.core.bean;

/**
 * Device identity handed to H5 pages as JSON: ime (device identifier) and uuid (fingerprint).
 */
public class DeviceInfo {
    private String ime;
    private String uuid;

    public void setIme(String ime) {
        this.ime = ime;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
