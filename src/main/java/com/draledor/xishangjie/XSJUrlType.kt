/*
 * Holds the service type strings for land, red packet, seller and order, and the private setters
 * let other code read them but not reassign them.
 */
package com.draledor.xishangjie

object XSJUrlType {
    /**
     * 土地的type
     */
    var XSJLAND: String = "XSJLAND-SERVICE"
        private set

    /**
     * 红包type
     */
    var REDPACKET: String = "XSJREDPACKET-SERVICE"
        private set


    /**
     *商户的type
     */
    var XSJSELLER: String = "XSJSELLER-SERVICE"
        private set

    /**
     * 订单的type
     */
    var XSJORDER: String = "XSJORDER-SERVICE"
        private set
}
