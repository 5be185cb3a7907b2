/*
 * Holds a toolbar entry's image number, name, url and event type, defaulting to CHILDWEBVIEW.
 */
package com.quadaren.common.data.data

import androidx.annotation.Keep

@Keep
data class ToolbarData(
    val image: Int = 0,
    val name: String = "",
    val url: String = "",
    val eventType: EventType = EventType.CHILDWEBVIEW
)
