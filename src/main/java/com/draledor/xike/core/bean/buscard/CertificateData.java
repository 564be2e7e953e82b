/*
 * Wraps a list of cloud card configurations. toString prints the list through its own string form,
 * which shows null when no list was set.
 */
package com.draledor.xike.core.bean.buscard;

import java.util.List;

public class CertificateData {

    private List<CloudCardConfig> cloudCardMsg;

    public List<CloudCardConfig> getCloudCardMsg() {
        return cloudCardMsg;
    }

    public void setCloudCardMsg(List<CloudCardConfig> cloudCardMsg) {
        this.cloudCardMsg = cloudCardMsg;
    }

    @Override
    public String toString() {
        return "CertificateData{" +
                "cloudCardMsg=" + cloudCardMsg +
                '}';
    }
}
