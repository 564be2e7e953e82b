/*
 * Generic response wrapper pairing a code and message with optional results.
 */
package com.draledor.xike.payplug.base

data class BaseResp <T>(
        val code: String,
        val msg: String,
        val results: T?

) {
}
