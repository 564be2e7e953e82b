/*
 * Holds the ARouter path used to look up the IVivoPushApi provider.
 */
package com.draledor.xike.push_vivo;

public class VivoPushRouter {
    public static final String VIVO_PUSH_API = "/push_vivo/push_api";

}
