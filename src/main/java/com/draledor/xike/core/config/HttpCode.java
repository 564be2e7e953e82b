/*
 * Result codes as strings: "0" for success, "1" for failure.
 */
package com.draledor.xike.core.config;

public class HttpCode {
    public static final String SUCCESS = "0";
    public static final String FAIL = "1";
}
