/*
 * Data class carrying a title with its original and present price strings.
 */
package com.dalsanex.gztong.bean

data class ChoicenessBean(
    var originalPrice: String,
    var presentPrice: String,
    var title: String
)
