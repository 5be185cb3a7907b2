/*
 * Suspending permission request that reports either a full grant or the denied permission names.
 */
package com.zendelio.module.imagepicker2.delegate

interface PermissionDelegate {
    sealed class Result {
        object Granted : Result()
        data class Denied(val list: List<String>) : Result()
    }

    suspend fun requestPermissions(permissions: Array<String>): Result
}
