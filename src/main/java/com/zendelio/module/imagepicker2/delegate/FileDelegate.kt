/*
 * Contract for caching bitmaps and creating or deleting temporary image files.
 */
package com.zendelio.module.imagepicker2.delegate

import android.graphics.Bitmap
import android.net.Uri

interface FileDelegate {
    fun createCacheFile(bitmap: Bitmap): Uri?
    fun createTempFile(): Uri?
    fun removeTempFile(uri: Uri)
}
