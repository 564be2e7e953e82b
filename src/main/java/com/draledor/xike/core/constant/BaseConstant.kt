/*
 * Shares app-wide constants: preference file name, token key, and secret and app keys taken from
 * UrlSum when the companion initializes.
 */
package com.draledor.xike.core.constant

import com.draledor.xike.core.http.UrlSum

/**
 * 常量
 *
 */
class BaseConstant {
    companion object{
        var SHAREPREFERENCENAME: String = "xikesp"
            private set
        var HJCTOKEN: String = "HJCTOKEN"
            private set
        val SECRET_KEY: String = UrlSum.getSecret()
        val APP_KEY: String = UrlSum.getKey()
    }
}
