/*
 * Mutable url and pattern strings; defaults allow building it without arguments.
 */
package com.quadaren.common.domain.entity

import androidx.annotation.Keep

@Keep
data class BuyUrlEntity(
    var url: String = "",
    var pattern: String = ""
)
