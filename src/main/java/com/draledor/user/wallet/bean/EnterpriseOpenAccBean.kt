/*
 * Holds a response code and message, both mutable and non-null.
 */
package com.draledor.user.wallet.bean

data class EnterpriseOpenAccBean constructor(
    var code: String ,
    var msg: String
)
