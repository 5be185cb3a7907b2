/*
 * Contract for writing a bitmap to a cache file and for creating and removing temp files by uri.
 */
package com.zendelio.module.photogallery2.delegate

import android.graphics.Bitmap
import android.net.Uri

interface FileDelegate {
    fun createCacheFile(bitmap: Bitmap): Uri?
    fun createTempFile(): Uri?
    fun removeTempFile(uri: Uri)
}
