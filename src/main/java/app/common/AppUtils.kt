/*
 * Declares device, build and URL-text helpers; only requestStoragePermission answers through a
 * callback, while every other member returns its String directly to the caller.
 */
package app.common

/**
 * Device and text helpers, as DeviceInfoImpl implements them.
 */
interface AppUtils {
    fun requestStoragePermission(callback: (Boolean) -> Unit)

    fun osVersion(): String

    fun appVersion(): String

    fun urlDecode(str: String): String

    fun urlEncode(str: String): String

    fun deviceId(): String

    fun ipAddress(useIPv4: Boolean): String

    fun getBuildId(full: Boolean): String

    fun deviceModel(): String

    fun buildUrl(url: String): String
}
