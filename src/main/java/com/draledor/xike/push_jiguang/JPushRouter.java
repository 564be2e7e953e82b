/*
 * Holds the ARouter path used to look up the IJPushApi provider.
 */
package com.draledor.xike.push_jiguang;

public class JPushRouter {
    public static final String J_PUSH_API = "/push_jiguang/push_api";

}
