/*
 * Lists three event kinds, with names kept under shrinking by @Keep.
 */
package com.quadaren.common.data.data

import androidx.annotation.Keep

@Keep
enum class EventType {
    CAPTURE,
    SUBWEBVIEW,
    CHILDWEBVIEW
}
