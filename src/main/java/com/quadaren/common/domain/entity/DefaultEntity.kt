/*
 * Read-only result flag and message; result is false unless given.
 */
package com.quadaren.common.domain.entity

import androidx.annotation.Keep

@Keep
data class DefaultEntity(val result: Boolean = false, val msg: String = "")
