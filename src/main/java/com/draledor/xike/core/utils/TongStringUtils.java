/*
 * Holds one shared string constant, a customer-service phone number, for other code.
 */
package com.draledor.xike.core.utils;

public class TongStringUtils {

    /**
     * 客服电话
     */
    public static final String Tong_CUSTOM_SERVICE_PHONE = "4000000000";
}
