/*
 * Pairs url and pattern strings with a list of script strings, all empty by default.
 */
package com.quadaren.common.domain.entity

import androidx.annotation.Keep

@Keep
data class UrlPatternScriptEntity(
    var url: String = "",
    var pattern: String = "",
    var script: List<String> = listOf()
)
