package com.draledor.hce.yctbean;

/**
 * Answer of getConsumeMac: status "0", r1 the gzipped list of "counter=key" entries and the
 * random number the card uses with them.
 */
public class ConsumeMac {

    private String status;
    private String r1;
    private String random;

    public String getStatus() {
        return status;
    }

    public String getR1() {
        return r1;
    }

    public String getRandom() {
        return random;
    }
}
