/*
 * Enumerates the two address-set choices, PRODUCTION and BJTEST.
 */
package com.draledor.xike.payplug.http;

public enum UrlType {
    PRODUCTION,
    BJTEST,
}
