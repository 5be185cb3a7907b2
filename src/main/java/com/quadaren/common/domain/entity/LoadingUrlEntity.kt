/*
 * Mutable url and img strings, each defaulted so no arguments are needed.
 */
package com.quadaren.common.domain.entity

import androidx.annotation.Keep

@Keep
data class LoadingUrlEntity(
    var url: String = "",
    var img: String = ""
)
