/*
 * Contract for a suspending permission request that resumes with Granted or with a Denied list of
 * permission names.
 */
package com.zendelio.module.photogallery2.delegate

interface PermissionDelegate {
    sealed class Result{
        object Granted : Result()
        data class Denied(val list: List<String>): Result()
    }
    suspend fun requestPermissions(permissions: Array<String>): Result
}
