/*
 * Holds the ARouter path used to look up the IOppoPushApi provider.
 */
package com.draledor.xike.push_oppo;

public class OppoPushRouter {
    public static final String OPPO_PUSH_API = "/push_oppo/push_api";

}
