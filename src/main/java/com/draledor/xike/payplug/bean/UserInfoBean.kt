/*
 * Mutable holder for a user-info response, with a code and message at the top level and a nested
 * ResultsBean carrying account, card, contact, legal-representative and bank fields. Every
 * property has a default (null for strings, zero for numbers), so an instance can be built empty
 * and filled field by field.
 */
package com.draledor.xike.payplug.bean

class UserInfoBean {
    /**
     * code : 0
     * msg : success
     */

    var code: String? = null
    var msg: String? = null
    var results: ResultsBean? = null

    class ResultsBean {

        var address: String? = null
        var cardExp: String? = null
        var cardNo: String? = null
        var cardType: String? = null
        /**
         * Non-nullable Int defaulting to 0, so an unset id reads as 0, not null.
         */
        var id = 0
        var occupation: String? = null
        var sellerName: String? = null
        var sellerNumber: String? = null
        var sellerPassword: String? = null
        var sellerType: String? = null
        var userId: String? = null
        var userName: String? = null
        var basicacctBankcode: String? = null
        var basicacctNo: String? = null
        var contactsName: String? = null
        var contactsPhone: String? = null
        var state = 0
        var regMail: String? = null
        var legalreptIdno: String? = null
        var legalreptPhone: String? = null
        var linkedAcctname: String? = null
        var linkedAcctno: String? = null
        var linkedBankcode: String? = null
        var linkedBankname: String? = null
        var legalreptName: String? = null
        var platformType = 0
        var regPhone: String? = null
        var shortSellerName: String? = null
        var createTime: Long = 0
        var rate = 0.0
        var linkedBankno: String? = null
        var legalreptIdexp: String? = null
    }
}
