/*
 * Immutable holder of script strings, two flags and an image string.
 */
package com.quadaren.common.data.data

import androidx.annotation.Keep

@Keep
data class PageData (
        val scripts: List<String>,
        val isBuyUrl: Boolean,
        val isSslAllow: Boolean,
        val dhLoadingImg: String
)
