/*
 * Bridges the callback-based CcPermission check into a suspend call by resuming a continuation
 * from its denied or granted callback.
 */
package com.zendelio.module.imagepicker2.delegate

import android.content.Context
import com.zendelio.module.common.permission.CcPermission
import com.zendelio.module.common.permission.CcPermissionManager
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class PermissionDelegateImpl(private val context: Context): PermissionDelegate {
    override suspend fun requestPermissions(permissions: Array<String>): PermissionDelegate.Result {
        // suspendCoroutine allows only one resume. If the target callbacks fired twice, the second
        // resume would throw IllegalStateException.
        return suspendCoroutine { continuation->
            CcPermission.with(context).apply {
                permissions.forEach {
                    add(it)
                }
            }.into(object : CcPermissionManager.Target {
                override fun onDenied(deniedPermissions: ArrayList<String>) {
                    continuation.resume(
                        PermissionDelegate.Result.Denied(deniedPermissions)
                    )
                }

                override fun onGranted() {
                    continuation.resume(
                        PermissionDelegate.Result.Granted
                    )
                }
            }).check()
        }
    }
}
