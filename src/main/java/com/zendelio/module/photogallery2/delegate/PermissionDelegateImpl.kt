/*
 * Turns the callback-based CcPermission request into a suspend call. It adds each requested
 * permission and registers a target. It then runs check and resumes with Granted or Denied.
 */
package com.zendelio.module.photogallery2.delegate

import android.content.Context
import com.zendelio.module.common.permission.CcPermission
import com.zendelio.module.common.permission.CcPermissionManager
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

internal class PermissionDelegateImpl(private val context: Context) : PermissionDelegate {
    /**
     * suspendCoroutine allows exactly one resume, so the target must report exactly one of
     * onDenied or onGranted. Until it does, the caller stays suspended, and the wait cannot be
     * cancelled.
     */
    override suspend fun requestPermissions(permissions: Array<String>): PermissionDelegate.Result = suspendCoroutine { continuation ->
        val permissionRequest = CcPermission.with(context)
        permissions.forEach {
            permissionRequest.add(it)
        }
        permissionRequest
            .into(object : CcPermissionManager.Target {
                override fun onDenied(deniedPermissions: ArrayList<String>) {
                    continuation.resume(PermissionDelegate.Result.Denied(deniedPermissions))
                }

                override fun onGranted() {
                    continuation.resume(PermissionDelegate.Result.Granted)
                }
            })
            .check()
    }
}
