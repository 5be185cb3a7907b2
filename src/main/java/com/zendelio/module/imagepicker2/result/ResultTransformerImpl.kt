/*
 * Converts a URI into a Bitmap or passes it through, calling onResult synchronously.
 */
package com.zendelio.module.imagepicker2.result

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri

class ResultTransformerImpl<T>(private val context: Context, private val resultType: Class<T>) : ResultTransformer<T> {

    override var onResult: ((T) -> Unit)? = null

    override fun transform(uri: Uri) {
        when(resultType) {
            Bitmap::class.java -> {
                // If the stream cannot open, onResult is never called. decodeStream returns null
                // for undecodable data, which is then passed on cast to T.
                context.contentResolver.openInputStream(uri)?.use {
                    onResult?.invoke(BitmapFactory.decodeStream(it) as T)
                }
            }
            Uri::class.java -> {
                onResult?.invoke(uri as T)
            }
            else -> {
                throw IllegalStateException("result dispatcher not supported. ${resultType.name}")
            }
        }
    }
}
