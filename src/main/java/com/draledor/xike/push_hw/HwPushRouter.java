/*
 * Holds the ARouter path used to look up the IHwPushApi provider.
 */
package com.draledor.xike.push_hw;

public class HwPushRouter {
    public static final String HW_PUSH_API = "/push_hw/push_api";

}
