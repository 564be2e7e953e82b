/*
 * Defines string status codes: REQUEST_SUCCESS is "200" and REQUEST_FAIL is "500".
 */
package com.draledor.xike.payplug.base;

public class ResultCode {

    public static final String REQUEST_SUCCESS = "200";
    public static final String REQUEST_FAIL = "500";
}
