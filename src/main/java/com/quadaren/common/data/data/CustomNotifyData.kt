/*
 * Holds three mutable strings, kept under code shrinking by @Keep.
 */
package com.quadaren.common.data.data

import androidx.annotation.Keep

@Keep
data class CustomNotifyData(
        var addMsg: String,
        var setMsg: String,
        var setFunction: String
)
