/*
 * Holds the ARouter path used to look up the IMiPushApi provider.
 */
package com.draledor.xike.push_mi;

public class MiPushRouter {
    public static final String MI_PUSH_API = "/push_mi/push_api";

}
