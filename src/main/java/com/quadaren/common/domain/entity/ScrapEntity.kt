/*
 * Mutable result flag with msg, code and script strings; result defaults to false.
 */
package com.quadaren.common.domain.entity

import androidx.annotation.Keep

@Keep
data class ScrapEntity(
    var result: Boolean = false,
    var msg: String = "",
    var code: String = "",
    var script: String = "",
)
