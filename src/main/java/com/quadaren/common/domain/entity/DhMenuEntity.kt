/*
 * Mutable button and script strings; @Keep stops shrinking tools removing the class.
 */
package com.quadaren.common.domain.entity

import androidx.annotation.Keep

@Keep
data class DhMenuEntity(
    var button: String="",
    var script:String=""
)
