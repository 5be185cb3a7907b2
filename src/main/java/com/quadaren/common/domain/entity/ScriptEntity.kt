/*
 * Mutable holder whose every property defaults to an empty string or empty list, so it can be
 * built without arguments.
 */
package com.quadaren.common.domain.entity

import androidx.annotation.Keep

/**
 * Keep marks this class to be retained when the build shrinks code.
 */
@Keep
data class ScriptEntity(
    var agent: String = "",
    var title: String = "",
    var scrolltop: String = "",
    var list: List<UrlPatternScriptEntity> = listOf(),
    var buyurl: List<BuyUrlEntity> = listOf(),
    var loadingurl: List<LoadingUrlEntity> = listOf(),
    var dhLogo: String = "",
    var dhFavorite: String = "",
    var dhMenu: List<DhMenuEntity> = listOf(),
    var sslAllow: List<String> = listOf(),
)
