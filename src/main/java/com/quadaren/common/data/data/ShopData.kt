/*
 * Mutable holder whose defaults (empty strings, false) allow no-argument construction.
 */
package com.quadaren.common.data.data

import androidx.annotation.Keep

@Keep
data class ShopData(
        var url: String = "",
        var shop: String = "",
        var userId: String = "",
        var dh: Boolean = false
)
